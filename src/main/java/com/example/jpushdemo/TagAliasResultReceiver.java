/*
 * Each override turns one kind of JPush result into the outcome text that TagAliasOperatorHelper
 * logs: the resulting tags, the checked tag with whether it is bound, or the alias. The helper
 * then matches the text to the request by the message's sequence.
 */
package com.example.jpushdemo;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/** Receives JPush's tag and alias results and hands them to TagAliasOperatorHelper. */
public class TagAliasResultReceiver extends JPushMessageReceiver {
    @Override
    public void onTagOperatorResult(Context context, JPushMessage message) {
        TagAliasOperatorHelper.getInstance().onResult(message, "tags " + message.getTags());
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
        TagAliasOperatorHelper.getInstance().onResult(message,
                "tag " + message.getCheckTag() + " bound " + message.getTagCheckStateResult());
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage message) {
        TagAliasOperatorHelper.getInstance().onResult(message, "alias " + message.getAlias());
    }
}
