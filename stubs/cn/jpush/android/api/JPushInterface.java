// Stand-in for JPush (cn.jpush.android.api.JPushInterface): no push service; the tags and alias are kept in memory,
// and deliver/openNotification hand a push to the app's receiver as the SDK's broadcasts would.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    private static final String TAG = "JPushInterface";

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static Set<String> tags = Collections.emptySet();
    private static String alias;

    public static synchronized void setTags(Context context, int sequence, Set<String> newTags) {
        tags = newTags == null ? Collections.<String>emptySet() : new LinkedHashSet<String>(newTags);
        Log.i(TAG, "setTags #" + sequence + " " + tags);
    }

    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
        Log.i(TAG, "setAlias #" + sequence + " " + alias);
    }

    /** A custom message arrives: broadcast to the app's receiver with its text and extras (JSON). */
    public static void deliver(Context context, String message, String extras) {
        context.sendBroadcast(new Intent(ACTION_MESSAGE_RECEIVED).setPackage(context.getPackageName())
                .putExtra(EXTRA_MESSAGE, message).putExtra(EXTRA_EXTRA, extras));
    }

    /** The user taps a notification: broadcast to the app's receiver with its extras (JSON). */
    public static void openNotification(Context context, String extras) {
        context.sendBroadcast(new Intent(ACTION_NOTIFICATION_OPENED).setPackage(context.getPackageName())
                .putExtra(EXTRA_EXTRA, extras));
    }
}
