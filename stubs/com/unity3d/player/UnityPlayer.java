// Stand-in for the Unity engine's player view, which is not rebuilt. In place of delivering a
// message to the game's scripts, UnitySendMessage writes it to the Android log under the tag
// "UnitySendMessage" as "Object.Method: message", where runs and tests read it.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;

public class UnityPlayer extends View {
    public UnityPlayer(Context context) {
        super(context);
    }

    /** The engine would lay its surface out again; the stand-in has nothing to lay out. */
    public void configurationChanged(Configuration newConfig) {
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("UnitySendMessage", gameObject + "." + methodName + ": " + message);
    }
}
