// Part of the Xiaomi game centre stand-in (see MiCommplatform): what a payment is for. The
// stand-in bills nothing, so it keeps none of it.
package com.xiaomi.gamecenter.sdk.entry;

public class MiBuyInfo {
    public void setCpOrderId(String cpOrderId) {
    }

    public void setCpUserInfo(String cpUserInfo) {
    }

    public void setAmount(int amount) {
    }
}
