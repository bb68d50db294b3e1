/*
 * Robolectric tests for the Xiaomi login, pay, real-name and exit calls. Before each call, the
 * test sets a result code on the MiCommplatform instance, which chooses what the SDK answers. The
 * tests then check what reached Unity, toasts, and whether the process was killed.
 */
package com.quatelix.ninjamustdie3.mi;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XiaomiTest {
    private MainActivity activity;
    private MiCommplatform mi;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        mi = MiCommplatform.getInstance();
    }

    private void login(int code) {
        // The code is set before the call; miLogin's result is only seen after the main looper has
        // been drained.
        mi.loginCode = code;
        activity.miLogin();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginSendsTheAccountOrZero() {
        mi.account = new MiAccountInfo("u1", "s1");
        login(0);
        login(-102);
        login(-1);
        // Three logins give only two messages: code 0 sends uid and session as JSON, one failure
        // code sends "0", and the other sends nothing.
        assertEquals(asList("{\"uid\":\"u1\",\"session\":\"s1\"}", "0"), UnityHost.sent("GameManager.OnChannelLoginEnd"));
    }

    @Test
    public void payReportsTheCodeAndBadJsonNeverReachesTheSdk() {
        String order = "{\"orderID\":\"o1\",\"userInfo\":\"u1\",\"amount\":6}";
        // The first pay runs with the instance's starting payCode and reports -18003.
        activity.miPay(order);
        mi.payCode = 0;
        activity.miPay(order);
        // Without amount, the order is rejected with one toast and "-1" before it reaches the SDK.
        activity.miPay("{\"orderID\":\"o1\",\"userInfo\":\"u1\"}");
        assertEquals(asList("-18003", "0", "-1"), UnityHost.sent("PayManager.PayCallBack"));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void realNameVerificationSendsItsThreeOutcomes() {
        for (int code : new int[] {0, -1, -2}) {
            mi.realNameCode = code;
            activity.miRealNameVerify();
        }
        // Each code arrives wrapped as {"code":n}.
        assertEquals(asList("{\"code\":0}", "{\"code\":-1}", "{\"code\":-2}"), UnityHost.sent("GameManager.MiRealNameVerifyCallback"));
    }

    @Test
    public void exitEndsTheProcessOnlyOn10001() {
        // With the starting exitCode the process survives; only 10001 kills it.
        activity.miGameExit();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        mi.exitCode = 10001;
        activity.miGameExit();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
