// Part of the Weibo SDK replacement (see WbSdk): an image file to post.
package com.sina.weibo.sdk.api;

public class ImageObject {
    public String imagePath;
}
