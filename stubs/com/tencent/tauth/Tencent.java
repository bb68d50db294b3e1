// Small working replacement for the QQ SDK, which is not served. shareToQQ checks the share and
// starts QQ's share screen (package com.tencent.mobileqq, a host program that is not rebuilt) for a
// result; onActivityResultData turns that result into the listener's callback.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int ERROR_PARAM = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    /**
     * Builds a new instance on every call and ignores context, whereas the QQ SDK's createInstance
     * reuses one instance for the same appId.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** req_type 1 shares a web page (title and targetUrl), 5 a local image (imageLocalUrl). */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        String missing;
        switch (params.getInt("req_type")) {
            case 1:
                missing = TextUtils.isEmpty(params.getString("title")) ? "title"
                        : TextUtils.isEmpty(params.getString("targetUrl")) ? "targetUrl" : null;
                break;
            case 5:
                String path = params.getString("imageLocalUrl");
                missing = path == null || !new File(path).isFile() ? "imageLocalUrl" : null;
                break;
            default:
                missing = "req_type";
        }
        if (missing != null) {
            listener.onError(new UiError(ERROR_PARAM, "invalid share", missing));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE)
                .putExtra("appId", appId).putExtras(params);
        activity.startActivityForResult(intent, REQUEST_QQ_SHARE);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            listener.onComplete(data);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        }
        return true;
    }
}
