// Part of the Weibo SDK replacement (see WbSdk): the app's Weibo registration.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    private final String appKey;

    /**
     * Keeps only appKey and drops context, redirectUrl and scope, unlike the Weibo SDK's AuthInfo,
     * which returns the redirect URL and scope through its getters.
     */
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
