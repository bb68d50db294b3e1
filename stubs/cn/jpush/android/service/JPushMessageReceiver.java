// Part of the JPush client replacement (see JPushInterface). The app's subclass, declared in its
// manifest for JPushInterface.ACTION_RESULT, gets each tag or alias result by broadcast; this base
// class sorts the results into their callbacks.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        JPushMessage message = (JPushMessage) intent.getSerializableExtra(JPushInterface.EXTRA_MESSAGE);
        switch (intent.getIntExtra(JPushInterface.EXTRA_KIND, 0)) {
            case JPushInterface.KIND_TAG:
                onTagOperatorResult(context, message);
                break;
            case JPushInterface.KIND_CHECK_TAG:
                onCheckTagOperatorResult(context, message);
                break;
            case JPushInterface.KIND_ALIAS:
                onAliasOperatorResult(context, message);
                break;
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }
}
