// Part of the Weibo SDK replacement (see WbSdk): one post, its text and an optional image.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
