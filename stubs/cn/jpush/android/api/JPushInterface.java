// Small working replacement for the JPush Android client, which is not served (the JPush server is
// not rebuilt). It keeps this device's registration, push state, time rules, tags and alias in the
// app's SharedPreferences, and delivers each tag or alias result to the app's JPushMessageReceiver
// by broadcast.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_RESULT = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_KIND = "cn.jpush.android.KIND";
    public static final int KIND_TAG = 1;
    public static final int KIND_CHECK_TAG = 2;
    public static final int KIND_ALIAS = 3;
    /** The device has not registered (init has not run), so nothing can be bound to it. */
    public static final int ERROR_NOT_REGISTERED = 1;

    private static boolean debug;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    public static void setDebugMode(boolean enable) {
        debug = enable;
    }

    public static void init(Context context) {
        if (getRegistrationID(context).isEmpty()) {
            prefs(context).edit().putString("registrationId", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        if (debug) {
            Log.d("JPush", "registered " + getRegistrationID(context));
        }
    }

    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registrationId", "");
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    public static boolean getConnectionState(Context context) {
        return !getRegistrationID(context).isEmpty() && !isPushStopped(context);
    }

    /**
     * The real JPush client uses these days and hours to limit when pushes are shown, and treats
     * null weekDays as any time; this stub only stores them, and null makes TextUtils.join throw.
     */
    public static void setPushTime(Context context, Set<Integer> weekDays, int startHour, int endHour) {
        prefs(context).edit().putString("pushDays", TextUtils.join(",", weekDays))
                .putInt("pushStartHour", startHour).putInt("pushEndHour", endHour).apply();
    }

    /**
     * In the real JPush client, notifications in this window arrive without sound or vibration;
     * this stub only stores the two times as minutes after midnight.
     */
    public static void setSilenceTime(Context context, int startHour, int startMinute, int endHour, int endMinute) {
        prefs(context).edit().putInt("silenceStart", startHour * 60 + startMinute)
                .putInt("silenceEnd", endHour * 60 + endMinute).apply();
    }

    public static void clearAllNotifications(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    public static void clearNotificationById(Context context, int notificationId) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        tagResult(context, sequence, new LinkedHashSet<>(tags));
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        Set<String> all = tags(context);
        all.addAll(tags);
        tagResult(context, sequence, all);
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        Set<String> all = tags(context);
        all.removeAll(tags);
        tagResult(context, sequence, all);
    }

    public static void cleanTags(Context context, int sequence) {
        tagResult(context, sequence, new LinkedHashSet<>());
    }

    public static void getAllTags(Context context, int sequence) {
        tagResult(context, sequence, tags(context));
    }

    public static void checkTagBindState(Context context, int sequence, String tag) {
        JPushMessage message = message(context, sequence);
        message.checkTag = tag;
        message.tagCheckStateResult = message.errorCode == 0 && tags(context).contains(tag);
        deliver(context, KIND_CHECK_TAG, message);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        aliasResult(context, sequence, alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        aliasResult(context, sequence, null);
    }

    public static void getAlias(Context context, int sequence) {
        JPushMessage message = message(context, sequence);
        message.alias = prefs(context).getString("alias", null);
        deliver(context, KIND_ALIAS, message);
    }

    private static Set<String> tags(Context context) {
        return new LinkedHashSet<>(prefs(context).getStringSet("tags", new HashSet<>()));
    }

    private static JPushMessage message(Context context, int sequence) {
        JPushMessage message = new JPushMessage();
        message.sequence = sequence;
        message.errorCode = getRegistrationID(context).isEmpty() ? ERROR_NOT_REGISTERED : 0;
        return message;
    }

    private static void tagResult(Context context, int sequence, Set<String> tags) {
        JPushMessage message = message(context, sequence);
        if (message.errorCode == 0) {
            prefs(context).edit().putStringSet("tags", tags).apply();
            message.tags = tags;
        }
        deliver(context, KIND_TAG, message);
    }

    private static void aliasResult(Context context, int sequence, String alias) {
        JPushMessage message = message(context, sequence);
        if (message.errorCode == 0) {
            prefs(context).edit().putString("alias", alias).apply();
            message.alias = alias;
        }
        deliver(context, KIND_ALIAS, message);
    }

    private static void deliver(Context context, int kind, JPushMessage message) {
        context.sendBroadcast(new Intent(ACTION_RESULT).setPackage(context.getPackageName())
                .putExtra(EXTRA_KIND, kind).putExtra(EXTRA_MESSAGE, message));
    }
}
