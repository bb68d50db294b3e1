/*
 * Robolectric tests that drive MainActivity's JPush methods as Unity would and check the results.
 * Tag and alias results are read back from what TagAliasOperatorHelper logged once each result
 * reached the receiver. Tags and alias carry over between calls within one test, so each expected
 * list follows the calls in order. The other tests check the push state, push time, notification
 * clearing and the settings screen against Robolectric's shadows.
 */
package com.quatelix.ninjamustdie3.mi;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JPushTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** What the helper logged of each result that came back, without the sequence numbers. */
    private static List<String> results() {
        // Runs whatever is queued on the main looper, where the broadcast results reach the
        // receiver; without it the log could still be missing results.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> results = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TagAliasOperatorHelper")) {
            // Strips the "sequence 7 " prefix so that the expectations do not depend on how
            // sequences are numbered.
            results.add(item.msg.replaceFirst("sequence \\d+ ", ""));
        }
        return results;
    }

    @Test
    public void tagRequestsComeBackThroughTheReceiver() {
        // The duplicate "a" collapses in the set, giving [a, b]. Adding c gives [a, b, c],
        // deleting a gives [b, c], b is then bound, and clean leaves the empty set that get
        // reports.
        activity.JpushSetTags("[\"a\",\"b\",\"a\"]");
        activity.JpushAddTags("[\"c\"]");
        activity.JpushDeleteTags("[\"a\"]");
        activity.CheckTagBindState("b");
        activity.JpushCleanTags();
        activity.JpushGetAllTags();
        assertEquals(asList("tags set: tags [a, b], errorCode 0", "tags add: tags [a, b, c], errorCode 0",
                "tags delete: tags [b, c], errorCode 0", "tags check: tag b bound true, errorCode 0",
                "tags clean: tags [], errorCode 0", "tags get: tags [], errorCode 0"), results());
    }

    @Test
    public void aliasRequestsComeBackThroughTheReceiver() {
        activity.JpushSetAlias("ninja");
        activity.JpushGetAlias();
        // Deleting stores no alias, so both this result and the following get report "alias null".
        activity.JpushDeleteAlias();
        activity.JpushGetAlias();
        assertEquals(asList("alias set: alias ninja, errorCode 0", "alias get: alias ninja, errorCode 0",
                "alias delete: alias null, errorCode 0", "alias get: alias null, errorCode 0"), results());
    }

    @Test
    public void pushServiceStopsAndResumes() {
        // A non-empty registration id shows that registration already happened during setup.
        assertFalse(activity.JpushGetRegistrationId().isEmpty());
        assertTrue(activity.JpushGetConnectionState());
        activity.stopJpush();
        assertTrue(activity.IsPushStopped());
        assertFalse(activity.JpushGetConnectionState());
        activity.resumeJPush();
        assertFalse(activity.IsPushStopped());
        assertTrue(activity.JpushGetConnectionState());
    }

    @Test
    public void pushTimeTakesDaysWithoutSpaces() {
        // The stored pushDays is the days joined with commas, here exactly as they were given.
        activity.JpushSetPushTime("1,3,5", 8, 22);
        assertEquals("1,3,5", activity.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("pushDays", null));
        // " 3" keeps its space, and parsing it is expected to throw NumberFormatException, as
        // Integer.parseInt does.
        assertThrows(NumberFormatException.class, () -> activity.JpushSetPushTime("1, 3", 8, 22));
    }

    @Test
    public void notificationsAreClearedByIdAndTheirSettingsOpen() {
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        Notification notification = new Notification.Builder(activity, "push").setSmallIcon(android.R.drawable.ic_dialog_info).build();
        manager.notify(1, notification);
        manager.notify(2, notification);
        // Only notification 1 is cancelled; notification 2 must survive.
        activity.JpushClearNotificationById(1);
        assertEquals(1, shadowOf(manager).size());
        assertNotNull(shadowOf(manager).getNotification(2));

        assertTrue(activity.IsNotificationEnabled());
        // Turning notifications off in the shadow manager must flip the activity's answer to
        // false.
        shadowOf(manager).setNotificationsEnabled(false);
        assertFalse(activity.IsNotificationEnabled());

        // The settings screen must open for this package as a new task.
        activity.JumpToNotificationSetting();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(activity.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
