// Small working replacement for the WeChat OpenSDK: it hands share requests to the WeChat app
// (package com.tencent.mm, a host program that is not rebuilt) with an Intent for that package.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class IWXAPI {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final int THUMB_LIMIT = 32 * 1024;

    private final Context context;
    private String appId;

    IWXAPI(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /**
     * Only stores the id and always returns true, whereas the WeChat SDK's registerApp also
     * registers the app with the installed WeChat.
     */
    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    public boolean isWXAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Any installed WeChat takes the requests that this replacement sends. */
    public boolean isWXAppSupportAPI() {
        return isWXAppInstalled();
    }

    public boolean sendReq(SendMessageToWX.Req req) {
        WXMediaMessage msg = req.message;
        if (!isWXAppInstalled() || msg == null || msg.mediaObject == null
                || (msg.thumbData != null && msg.thumbData.length > THUMB_LIMIT)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WECHAT_PACKAGE)
                .putExtra("appId", appId)
                .putExtra("transaction", req.transaction)
                .putExtra("scene", req.scene)
                .putExtra("title", msg.title)
                .putExtra("description", msg.description)
                .putExtra("thumbData", msg.thumbData);
        if (msg.mediaObject instanceof WXImageObject) {
            intent.putExtra("imageData", ((WXImageObject) msg.mediaObject).imageData);
        } else if (msg.mediaObject instanceof WXWebpageObject) {
            intent.putExtra("webpageUrl", ((WXWebpageObject) msg.mediaObject).webpageUrl);
        }
        context.startActivity(intent);
        return true;
    }
}
