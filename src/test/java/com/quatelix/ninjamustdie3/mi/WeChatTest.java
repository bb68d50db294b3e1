/*
 * Robolectric tests for MainActivity's WeChat shares. install registers a package with the shadow
 * package manager, and each share is then read back from the intent that was started. The tests
 * check the scene, title, URL and a JPEG thumbnail decoded with the desktop ImageIO. The WeiboTest
 * and QQTest classes reuse install.
 */
package com.quatelix.ninjamustdie3.mi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Makes the package known to the package manager, as an installed app is. */
    static void install(MainActivity activity, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // A PackageInfo with only a package name is enough for the package to count as installed.
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void isWXAppInstalledFollowsThePackageManager() {
        // Before install, both the install check and the API support check must be false.
        assertFalse(activity.isWXAppInstalled());
        assertFalse(activity.isWXAppSupportAPI());
        install(activity, "com.tencent.mm");
        assertTrue(activity.isWXAppInstalled());
        assertTrue(activity.isWXAppSupportAPI());
    }

    @Test
    public void imageShareSendsTitleSceneAndSquareJpegThumbnail() throws Exception {
        install(activity, "com.tencent.mm");
        File png = new File(activity.getCacheDir(), "shot.png");
        // Writes an 800 by 600 PNG with ImageIO, which a plain JVM test can use.
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", png);
        // false selects the chat-session scene; ShareURLInWechat(true, …) below expects the
        // timeline scene.
        activity.shareWechat(false, "{\"title\":\"T\",\"description\":\"D\",\"imgPath\":\"" + png + "\",\"width\":400,\"height\":300}");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", intent.getPackage());
        assertEquals("T", intent.getStringExtra("title"));
        assertEquals(SendMessageToWX.Req.WXSceneSession, intent.getIntExtra("scene", -1));
        byte[] thumb = intent.getByteArrayExtra("thumbData");
        // Every JPEG starts with the bytes FF D8, so these two bytes show the thumbnail was
        // encoded as JPEG.
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, new byte[] {thumb[0], thumb[1]});
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(thumb));
        // The 800 by 600 source must give a square 30 by 30 thumbnail, not a scaled 4:3 one.
        assertEquals(30, image.getWidth());
        assertEquals(30, image.getHeight());
    }

    @Test
    public void webPageShareSendsTheUrl() {
        install(activity, "com.tencent.mm");
        activity.ShareURLInWechat(true, "{\"title\":\"T\",\"description\":\"D\",\"url\":\"https://example.com\"}");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.com", intent.getStringExtra("webpageUrl"));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, intent.getIntExtra("scene", -1));
    }

    @Test
    public void jsonWithoutAKeyShowsAToastAndSendsNothing() {
        install(activity, "com.tencent.mm");
        // Without url, the share must toast once and start nothing.
        activity.ShareURLInWechat(true, "{\"title\":\"T\",\"description\":\"D\"}");
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
