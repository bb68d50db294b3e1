// Stand-in for the Xiaomi game centre SDK, a sign-in and billing service that is not rebuilt. Each
// call answers its listener at once with the outcome held in the public fields below. Every new
// main activity starts from the defaults: login fails, nothing is paid, real-name verification
// fails and the exit is not confirmed. Only a test's own call may set other outcomes.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class MiCommplatform {
    private static final MiCommplatform instance = new MiCommplatform();

    public int loginCode;
    public MiAccountInfo account;
    public int payCode;
    /** 0: verified, -1: progress closed, anything else: failed. */
    public int realNameCode;
    public int exitCode;

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void onMainActivityCreate(Activity activity) {
        loginCode = -102;
        account = null;
        payCode = -18003;
        realNameCode = -2;
        exitCode = 0;
    }

    public void onMainActivityDestory() {
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        listener.finishLoginProcess(loginCode, loginCode == 0 ? account : null);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        listener.finishPayProcess(payCode);
    }

    public void realNameVerify(Activity activity, OnRealNameVerifyProcessListener listener) {
        if (realNameCode == 0) {
            listener.onSuccess();
        } else if (realNameCode == -1) {
            listener.closeProgress();
        } else {
            listener.onFailure();
        }
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(exitCode);
    }
}
