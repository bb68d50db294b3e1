/*
 * handleAction records each request's bean in the shared map under its sequence and then calls the
 * matching JPushInterface method. The answer comes back later, through TagAliasResultReceiver, to
 * onResult, which finds the bean by that sequence, logs it and drops it, so each sequence is
 * logged once. The map lives in the single instance, so requests and results must both go through
 * getInstance. Callers choose the sequence numbers themselves, and the map is keyed by nothing
 * else.
 */
package com.example.jpushdemo;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/**
 * Sends the game's tag and alias requests to JPush, each under its own sequence number, and logs
 * the result that TagAliasResultReceiver hands back for that sequence.
 */
public class TagAliasOperatorHelper {
    private static final String TAG = "TagAliasOperatorHelper";
    public static final int ACTION_ADD = 1;
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    public static final int ACTION_CLEAN = 4;
    public static final int ACTION_GET = 5;
    public static final int ACTION_CHECK = 6;
    /**
     * Indexed by action code, so entry 0 is a placeholder for the unused code 0; ACTION_CLEAN (4),
     * for example, logs as "clean".
     */
    private static final String[] ACTION_NAMES = {"", "add", "set", "delete", "clean", "get", "check"};

    public static int sequence = 1;
    private static final TagAliasOperatorHelper instance = new TagAliasOperatorHelper();
    /**
     * Keyed by sequence; a second request on a sequence still waiting for its answer replaces the
     * first bean.
     */
    private final SparseArray<TagAliasBean> requests = new SparseArray<>();

    public static TagAliasOperatorHelper getInstance() {
        return instance;
    }

    public static class TagAliasBean {
        public int action;
        public Set<String> tags;
        public String alias;
        public boolean isAliasAction;
    }

    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        // Stored before the request goes out, because the answer carries only the sequence and is
        // tied back to this bean by it.
        requests.put(sequence, tagAliasBean);
        // Alias requests support only SET, DELETE and GET; ADD, CLEAN or CHECK with isAliasAction
        // set fall through to the unsupported path below.
        if (tagAliasBean.isAliasAction) {
            switch (tagAliasBean.action) {
                case ACTION_SET:
                    JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
                    return;
                case ACTION_DELETE:
                    JPushInterface.deleteAlias(context, sequence);
                    return;
                case ACTION_GET:
                    JPushInterface.getAlias(context, sequence);
                    return;
            }
        } else {
            switch (tagAliasBean.action) {
                case ACTION_ADD:
                    JPushInterface.addTags(context, sequence, tagAliasBean.tags);
                    return;
                case ACTION_SET:
                    JPushInterface.setTags(context, sequence, tagAliasBean.tags);
                    return;
                case ACTION_DELETE:
                    JPushInterface.deleteTags(context, sequence, tagAliasBean.tags);
                    return;
                case ACTION_CLEAN:
                    JPushInterface.cleanTags(context, sequence);
                    return;
                case ACTION_GET:
                    JPushInterface.getAllTags(context, sequence);
                    return;
                case ACTION_CHECK:
                    // Checks only the first tag that the set's iterator yields; an empty set
                    // throws NoSuchElementException here.
                    JPushInterface.checkTagBindState(context, sequence, tagAliasBean.tags.iterator().next());
                    return;
            }
        }
        // Reached only when no case returned, so the stored entry is removed again and no result
        // will be expected for this sequence.
        requests.remove(sequence);
        Log.w(TAG, "unsupported action " + tagAliasBean.action);
    }

    /** Logs the result of the request sent under the message's sequence; outcome describes it. */
    void onResult(JPushMessage message, String outcome) {
        // A sequence that was never stored or has already been answered only gives a warning.
        TagAliasBean bean = requests.get(message.getSequence());
        if (bean == null) {
            Log.w(TAG, "no request for sequence " + message.getSequence());
            return;
        }
        requests.remove(message.getSequence());
        // For example, "sequence 3 tags add: tags [a, b, c], errorCode 0", where the outcome text
        // is built by the receiver.
        Log.i(TAG, "sequence " + message.getSequence() + (bean.isAliasAction ? " alias " : " tags ")
                + ACTION_NAMES[bean.action] + ": " + outcome + ", errorCode " + message.getErrorCode());
    }
}
