/*
 * Holds one activity and changes only that activity's window, so it does its whole job in a single
 * openFullScreenModel call.
 */
package com.quatelix.ninjamustdie3.mi;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Puts the activity's window into full-screen mode with no title. From Android P on, content may
 * also use the display cutout on the short edges. Must run before the activity's super.onCreate.
 */
public class DisplayCutoutUnity {
    private final Activity activity;

    public DisplayCutoutUnity(Activity activity) {
        this.activity = activity;
    }

    public void openFullScreenModel() {
        // Android throws if a window feature is requested after content has been added, which is
        // why this must come first.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = activity.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // layoutInDisplayCutoutMode exists only from API 28, so older devices get full screen
        // without the cutout setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            // The attributes are written back so that the window applies the changed cutout mode.
            window.setAttributes(lp);
        }
    }
}
