/*
 * Robolectric tests for the QQ and QZone shares started from MainActivity. Each share is read back
 * through shared(), which takes the next activity started for a result and checks that it went to
 * QQ with REQUEST_QQ_SHARE. The tests then check the bundle keys, the cflag that tells QQ from
 * QZone, what happens on JSON without a needed key, the result forwarding and the install check.
 */
package com.quatelix.ninjamustdie3.mi;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QQTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Each call consumes one started activity, so a test calls it once per share, in the order the
     * shares were made.
     */
    private Bundle shared() {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.tencent.mobileqq", started.intent.getPackage());
        assertEquals(Tencent.REQUEST_QQ_SHARE, started.requestCode);
        return started.intent.getExtras();
    }

    @Test
    public void webPageSharesCarryTheLinkAndTheirCflag() {
        String page = "{\"title\":\"T\",\"description\":\"D\",\"url\":\"https://example.com\"}";
        activity.ShareURLInQQ(page);
        Bundle qq = shared();
        // The web-page share is expected to carry req_type 1, and the image share in the next test
        // carries 5.
        assertEquals(1, qq.getInt("req_type"));
        assertEquals("T", qq.getString("title"));
        assertEquals("D", qq.getString("summary"));
        assertEquals("https://example.com", qq.getString("targetUrl"));
        assertTrue(qq.containsKey("appName"));
        // The QQ call is expected to carry cflag 2, and its QZone counterpart just below carries
        // 1.
        assertEquals(2, qq.getInt("cflag"));
        activity.ShareURLInQQZone(page);
        assertEquals(1, shared().getInt("cflag"));
    }

    @Test
    public void imageSharesCarryTheLocalFile() throws Exception {
        File image = new File(activity.getCacheDir(), "shot.png");
        assertTrue(image.createNewFile());
        activity.ShareInQQ("{\"imgPath\":\"" + image + "\"}");
        Bundle qq = shared();
        assertEquals(5, qq.getInt("req_type"));
        assertEquals(image.toString(), qq.getString("imageLocalUrl"));
        assertEquals(2, qq.getInt("cflag"));
        activity.ShareInQZone("{\"imgPath\":\"" + image + "\"}");
        assertEquals(1, shared().getInt("cflag"));
    }

    @Test
    public void jsonWithoutAKeyShowsAToastAndStartsNothing() {
        // Without imgPath, the share must show one toast and start nothing at all.
        activity.ShareInQQ("{}");
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void everyActivityResultGoesToShareCallback() {
        activity.onActivityResult(Tencent.REQUEST_QQ_SHARE, Activity.RESULT_OK, null);
        // Even a request code that is not QQ's goes to ShareCallback, so RESULT_OK (-1) and
        // RESULT_CANCELED (0) arrive as "-1" and "0".
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals(asList("-1", "0"), UnityHost.sent("GameManager.ShareCallback"));
    }

    @Test
    public void isQQInstalledFollowsThePackageManager() {
        // Robolectric's package manager starts with QQ absent; WeChatTest.install then registers
        // it.
        assertFalse(activity.isQQInstalled());
        WeChatTest.install(activity, "com.tencent.mobileqq");
        assertTrue(activity.isQQInstalled());
    }
}
