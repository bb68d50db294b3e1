// Part of the Weibo SDK replacement (see WbSdk).
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
