/*
 * Routes JPush broadcasts into the app. A received custom message is re-sent inside the process as
 * a local broadcast that carries the message and extras strings unchanged. An opened notification
 * has its extras JSON parsed, and MainActivity is started with each field copied as an intent
 * extra. Other actions are ignored.
 */
package com.syterex.medicalapparatus.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.syterex.medicalapparatus.MainActivity;
import com.syterex.medicalapparatus.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * JPush's broadcasts: a custom message goes on to MainActivity's receiver; an opened notification
 * opens MainActivity with what its extras name (type 1 product, 2 need, 3 user, 4 article, 7 company).
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Intent msgIntent = new Intent(MainActivity.MESSAGE_RECEIVED_ACTION);
            msgIntent.putExtra(MainActivity.KEY_MESSAGE, intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
            msgIntent.putExtra(MainActivity.KEY_EXTRAS, intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent open = new Intent(context, MainActivity.class);
            // NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TOP closes
            // any activities above a MainActivity already in the task instead of stacking another
            // one.
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                JSONObject extras = new JSONObject(intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
                // optString gives "" and optInt 0 for a missing key, so every key is always put;
                // e.g. extras {"type":"1","proid":5} yield userid 0 and username "".
                open.putExtra("type", extras.optString("type"));
                open.putExtra("proid", extras.optInt("proid"));
                open.putExtra("userid", extras.optInt("userid"));
                open.putExtra("dlid", extras.optInt("dlid"));
                open.putExtra("username", extras.optString("username"));
                open.putExtra("title", extras.optString("title"));
                open.putExtra("newsType", extras.optString("newsType"));
            } catch (JSONException e) {
                // Extras put before the failing read stay on the intent, and the activity is still
                // started below.
                LogUtils.e("push extras: " + e);
            }
            context.startActivity(open);
        }
    }
}
