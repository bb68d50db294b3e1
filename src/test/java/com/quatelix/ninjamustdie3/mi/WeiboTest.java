/*
 * Robolectric tests for the Weibo share in two steps. First, MainActivity must start
 * WBShareActivity with the JSON untouched and a shareType. Then WBShareActivity, built directly
 * from such an intent, must pass the parsed text and image to Weibo and report Weibo's answer to
 * GameManager.ShareCallback.
 */
package com.quatelix.ninjamustdie3.mi;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quatelix.ninjamustdie3.mi.weibo.WBShareActivity;
import com.sina.weibo.sdk.share.WbShareHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WeiboTest {
    private static final String IMAGE = "{\"title\":\"T\",\"description\":\"D\",\"imgPath\":\"/sdcard/shot.png\"}";

    @Test
    public void sharesStartTheShareScreenWithTheRawJsonAndType() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(activity.isWbInstall());
        WeChatTest.install(activity, "com.sina.weibo");
        assertTrue(activity.isWbInstall());
        activity.ShareWeibo(IMAGE);
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals(WBShareActivity.class.getName(), image.getComponent().getClassName());
        // MainActivity passes the JSON through unparsed; only WBShareActivity reads its keys.
        assertEquals(IMAGE, image.getStringExtra("data"));
        assertEquals("image", image.getStringExtra("shareType"));
        // Even "{}" starts the share screen, because nothing is parsed at this step; only the type
        // differs.
        activity.ShareURLInWeibo("{}");
        assertEquals("text", shadowOf(activity).getNextStartedActivity().getStringExtra("shareType"));
    }

    private static ActivityController<WBShareActivity> share(String data, String type) {
        Intent intent = new Intent().putExtra("data", data).putExtra("shareType", type);
        // setup runs onCreate, which builds the message and starts Weibo at once.
        return Robolectric.buildActivity(WBShareActivity.class, intent).setup();
    }

    @Test
    public void imageShareHandsWeiboTheTextAndImageAndReportsTheAnswer() {
        ActivityController<WBShareActivity> controller = share(IMAGE, "image");
        Intent weibo = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("com.sina.weibo", weibo.getPackage());
        // The title and description arrive joined as "T D".
        assertEquals("T D", weibo.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("/sdcard/shot.png", weibo.getStringExtra("imagePath"));
        // The new intent goes through doResultIntent to the success callback, which sends "-1" and
        // finishes.
        controller.newIntent(new Intent().putExtra(WbShareHandler.RESULT_CODE, WbShareHandler.RESULT_OK));
        assertTrue(controller.get().isFinishing());

        // A second share answered with cancel adds "0" after the first share's "-1".
        share("{\"title\":\"T\",\"description\":\"D\",\"url\":\"u\"}", "text")
                .newIntent(new Intent().putExtra(WbShareHandler.RESULT_CODE, WbShareHandler.RESULT_CANCEL));
        assertEquals(asList("-1", "0"), UnityHost.sent("GameManager.ShareCallback"));
    }

    @Test
    public void badJsonSharesNothing() {
        // Without description, the JSON fails to parse, so nothing is started and the activity
        // finishes.
        ActivityController<WBShareActivity> controller = share("{\"title\":\"T\"}", "image");
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertTrue(controller.get().isFinishing());
    }
}
