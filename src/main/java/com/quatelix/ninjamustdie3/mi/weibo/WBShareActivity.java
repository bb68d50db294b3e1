/*
 * onCreate builds one WeiboMultiMessage from the intent extras and hands it to WbShareHandler at
 * once. Weibo's answer returns as a new intent to this same activity, and doResultIntent turns it
 * into one of the three WbShareCallback methods. Each of these reports to Unity through
 * shareResult and then finishes the activity.
 */
package com.quatelix.ninjamustdie3.mi.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shares the game's JSON (extra "data") to Weibo. shareType "image" posts the title and
 * description with the file at imgPath; "text" posts the title, description and url. Weibo's answer
 * arrives through onNewIntent and goes to GameManager.ShareCallback as an Activity result code:
 * RESULT_OK on success, RESULT_CANCELED on cancel or failure.
 */
public class WBShareActivity extends Activity implements WbShareCallback {
    private WbShareHandler shareHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareHandler = new WbShareHandler(this);
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.textObject = new TextObject();
        try {
            JSONObject jsonObj = new JSONObject(getIntent().getStringExtra("data"));
            // The text is the title and description joined by a space; for example, "T" and "D"
            // give "T D".
            message.textObject.text = jsonObj.getString("title") + " " + jsonObj.getString("description");
            // Any other shareType, including a missing one, is treated as a text share and needs a
            // url key.
            if ("image".equals(getIntent().getStringExtra("shareType"))) {
                message.imageObject = new ImageObject();
                message.imageObject.imagePath = jsonObj.getString("imgPath");
            } else {
                message.textObject.text += " " + jsonObj.getString("url");
            }
        } catch (JSONException ex) {
            // A missing key or text that is not JSON ends here with a toast and finish; nothing is
            // shared and ShareCallback is never sent.
            Toast.makeText(this, "Weibo share: " + ex.getMessage(), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        shareHandler.shareMessage(message);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        shareHandler.doResultIntent(intent, this);
    }

    @Override
    public void onWbShareSuccess() {
        shareResult(RESULT_OK);
    }

    @Override
    public void onWbShareCancel() {
        shareResult(RESULT_CANCELED);
    }

    /**
     * Failure reports the same code as cancel, so Unity cannot tell the two apart.
     */
    @Override
    public void onWbShareFail() {
        shareResult(RESULT_CANCELED);
    }

    private void shareResult(int resultCode) {
        // The code is sent as a decimal string: RESULT_OK gives "-1" and RESULT_CANCELED gives
        // "0".
        UnityPlayer.UnitySendMessage("GameManager", "ShareCallback", resultCode + "");
        finish();
    }
}
