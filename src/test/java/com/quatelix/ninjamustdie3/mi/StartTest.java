/*
 * Robolectric tests for MainActivity's start-up and helpers. They check that the window is full
 * screen with the short-edge cutout mode and that a UnityPlayer is the content view. They also
 * check the screen size sent to GameManager at start, on request and after rotation, as well as
 * dip2px rounding and toasts. Qualifiers in @Config fix the screen size and density that the
 * expected numbers come from.
 */
package com.quatelix.ninjamustdie3.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startShowsThePlayerFullScreenAndDestroys() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        assertTrue((attributes.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // This mode is set only from API 28, so the check holds only when Robolectric runs on SDK
        // 28 or later.
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, attributes.layoutInDisplayCutoutMode);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof com.unity3d.player.UnityPlayer);
        // Takes the activity through the rest of its lifecycle to show that teardown does not
        // throw.
        controller.pause().stop().destroy();
        assertTrue(activity.isDestroyed());
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp-xhdpi")
    public void screenResolutionIsSentTwiceAndOnConfigurationChange() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // One message is already sent during setup, and this call adds the second, identical one.
        controller.get().GetScreenResolution();
        List<String> sent = UnityHost.sent("GameManager.SetResolutionOnChanged");
        assertEquals(2, sent.size());
        assertEquals(sent.get(0), sent.get(1));
        JSONObject json = new JSONObject(sent.get(0));
        // 400dp by 800dp at xhdpi (2x) gives 800 by 1600 pixels.
        assertEquals(800, json.getInt("width"));
        assertEquals(1600, json.getInt("height"));

        // Switching to landscape swaps the sides, and the configuration change sends two more
        // messages, the last with width 1600.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        sent = UnityHost.sent("GameManager.SetResolutionOnChanged");
        assertEquals(4, sent.size());
        assertEquals(1600, new JSONObject(sent.get(3)).getInt("width"));
    }

    @Test
    @Config(qualifiers = "440dpi")
    public void dip2pxRoundsToTheNearestPixelAndToastsShow() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 440dpi is a density of 2.75: 10 × 2.75 = 27.5 rounds to 28, and 9.9 × 2.75 = 27.225
        // rounds to 27.
        assertEquals(28, activity.dip2px(10));
        assertEquals(27, activity.dip2px(9.9f));
        activity.showToastTips("tip");
        assertEquals("tip", ShadowToast.getTextOfLatestToast());
    }
}
