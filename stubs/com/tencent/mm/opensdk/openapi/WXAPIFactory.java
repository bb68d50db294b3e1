// Small working replacement for the WeChat OpenSDK (the served AARs lack isWXAppSupportAPI).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    /**
     * checkSignature is ignored here, while the WeChat SDK uses it to check the installed WeChat's
     * signing certificate before it sends requests.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI(context, appId);
    }
}
