// Part of the Weibo SDK replacement (see WbSdk). shareMessage hands the post to the Weibo app with
// an Intent for its package; the app answers with an Intent back to the sharing activity, whose
// extra RESULT_CODE holds RESULT_OK, RESULT_CANCEL or RESULT_FAIL, and doResultIntent reads it.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    public static final String RESULT_CODE = "com.sina.weibo.sdk.resultCode";
    public static final int RESULT_OK = 0;
    public static final int RESULT_CANCEL = 1;
    public static final int RESULT_FAIL = 2;

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public void shareMessage(WeiboMultiMessage message) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WbSdk.WEIBO_PACKAGE)
                .putExtra("appKey", WbSdk.getAuthInfo() == null ? null : WbSdk.getAuthInfo().getAppKey())
                .putExtra("callerPackage", activity.getPackageName())
                .putExtra(Intent.EXTRA_TEXT, message.textObject == null ? null : message.textObject.text);
        if (message.imageObject != null) {
            intent.putExtra("imagePath", message.imageObject.imagePath);
        }
        // If the Weibo app is not installed, startActivity throws ActivityNotFoundException,
        // because this stub has no web fallback like the one the Weibo SDK's share offers.
        activity.startActivity(intent);
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        switch (intent.getIntExtra(RESULT_CODE, RESULT_FAIL)) {
            case RESULT_OK:
                callback.onWbShareSuccess();
                break;
            case RESULT_CANCEL:
                callback.onWbShareCancel();
                break;
            default:
                callback.onWbShareFail();
        }
    }
}
