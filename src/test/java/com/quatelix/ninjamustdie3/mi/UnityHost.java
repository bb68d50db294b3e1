/*
 * run reads the whole calls file before the first call and finds each method by name and argument
 * count. It converts the arguments by parameter type, invokes the method and drains the main
 * looper. report then prints only what is new since the previous report, using messagesSeen and
 * toastsSeen as cursors into Robolectric's log and toast records.
 */
package com.quatelix.ninjamustdie3.mi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the Unity engine's part: starts MainActivity, then calls its public methods by name, one
 * line of the file that -Dcalls names at a time (the method name, then its arguments,
 * tab-separated), and prints what each call returned and caused: UnitySendMessage calls, toasts
 * and started activities. Surefire's default includes skip it; run it with
 * mvn -B -q test -Dtest=UnityHost -Dcalls=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    /**
     * How many UnitySendMessage log items and toasts have been printed already, so each report
     * prints only newer ones.
     */
    private int messagesSeen;
    private int toastsSeen;

    /** The messages that UnitySendMessage sent to target, such as "GameManager.ShareCallback". */
    static List<String> sent(String target) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnitySendMessage")) {
            if (item.msg.startsWith(target + ": ")) {
                // Logged lines have the form "target: message"; skipping the target plus two
                // characters drops ": ", so "GameManager.ShareCallback: -1" gives "-1".
                messages.add(item.msg.substring(target.length() + 2));
            }
        }
        return messages;
    }

    @Test
    public void run() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The first report prints what start-up alone caused.
        report(activity);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // Blank lines are skipped; String.isBlank needs Java 11.
            if (line.isBlank()) {
                continue;
            }
            // String.split drops trailing empty strings, so a line that ends in an empty argument,
            // such as "ShareInQQ" followed by a tab, is looked up with one argument fewer.
            String[] parts = line.split("\t");
            // With overloads of the same arity, the first one that getMethods returns wins, and
            // that order is not specified.
            Method method = find(parts[0], parts.length - 1);
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                // For example, "dip2px" with the argument "9.9" becomes the float 9.9f.
                args[i] = convert(types[i], parts[i + 1]);
            }
            System.out.println("> " + line.replace('\t', ' '));
            // An exception thrown by the called method arrives wrapped in
            // InvocationTargetException and ends the run.
            Object result = method.invoke(activity, args);
            // Lets work posted by the call, such as broadcasts, run before the report.
            shadowOf(Looper.getMainLooper()).idle();
            if (method.getReturnType() != void.class) {
                System.out.println("  returned " + result);
            }
            report(activity);
        }
        controller.pause().stop().destroy();
    }

    private static Method find(String name, int arguments) {
        for (Method method : MainActivity.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == arguments) {
                return method;
            }
        }
        throw new IllegalArgumentException("MainActivity has no public " + name + " with " + arguments + " arguments");
    }

    /**
     * A type that is not int, float or boolean gets the raw text; Boolean.parseBoolean gives false
     * for anything but "true" in any case, and the number parsers throw on bad text.
     */
    private static Object convert(Class<?> type, String value) {
        if (type == int.class) {
            return Integer.parseInt(value);
        } else if (type == float.class) {
            return Float.parseFloat(value);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(value);
        }
        return value;
    }

    private void report(MainActivity activity) {
        List<ShadowLog.LogItem> messages = ShadowLog.getLogsForTag("UnitySendMessage");
        for (; messagesSeen < messages.size(); messagesSeen++) {
            System.out.println("  UnitySendMessage " + messages.get(messagesSeen).msg);
        }
        // If one call shows several toasts, the count moves past all of them but only the latest
        // text is printed.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("  toast " + ShadowToast.getTextOfLatestToast());
        }
        // getNextStartedActivity removes each intent it returns, so this loop prints every started
        // activity exactly once.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("  started " + intent + " " + intent.getExtras());
        }
    }
}
