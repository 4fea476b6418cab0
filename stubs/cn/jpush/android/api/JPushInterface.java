// Stand-in for JPush (cn.jpush.android.api.JPushInterface): no push service; the tags and alias are kept in memory.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    private static final String TAG = "JPushInterface";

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
}
