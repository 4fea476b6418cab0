/*
 * Runs the one-to-one chat with the account passed in the launch intent. initView reads that
 * account and builds the title, list, input and action row, and initData relies on it, so initView
 * must run first. initData subscribes to incoming messages before it loads history, so nothing
 * that arrives during the query is lost. Every path that changes the list (observer, history
 * callback, send success) goes through addMessage, which drops duplicates by uuid, and then
 * showMessages, which refreshes the adapter and scrolls to the end. The messages list is shared by
 * reference with the adapter.
 */
package com.syterex.medicalapparatus.uikit.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.customview.ChatBottomDialog;
import com.syterex.medicalapparatus.nim.event.EventSendWXMsg;
import com.syterex.medicalapparatus.uikit.api.NimUIKit;
import com.syterex.medicalapparatus.uikit.business.session.actions.BaseAction;
import com.syterex.medicalapparatus.uikit.business.session.viewholder.MsgViewHolderBase;
import com.syterex.medicalapparatus.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The one-to-one chat with one NIM account: its latest messages (newest at the bottom), new ones
 * as they arrive, a text input (a common phrase from ChatBottomDialog can fill it) and the registered
 * actions. While shown it also sends the WeChat-exchange replies that the message rows post
 * (EventSendWXMsg).
 */
public class P2PMessageActivity extends BaseActivity {

    private static final String EXTRA_ACCOUNT = "account";
    /**
     * The history query returns at most this many messages, read from the anchor built in
     * initData.
     */
    private static final int MESSAGE_LIMIT = 100;

    private String account;
    private final List<IMMessage> messages = new ArrayList<>();
    private BaseMultiItemFetchLoadAdapter<IMMessage, MsgViewHolderBase> adapter;
    private RecyclerView messageListView;
    private EditText inputView;
    /**
     * True only between onResume and onPause; only then do arriving messages clear the unread
     * count, because only then is the chat in front of the user.
     */
    private boolean resumed;

    /**
     * Gets batches of incoming messages from every session and keeps only P2P ones whose session
     * id equals account. Example: a batch of three, two from this account and one of those already
     * listed, adds one message and refreshes the list once.
     */
    private final Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> incoming) {
            boolean added = false;
            for (IMMessage message : incoming) {
                if (message.getSessionType() == SessionTypeEnum.P2P && TextUtils.equals(message.getSessionId(), account)) {
                    // The |= keeps added true once any message was new, so the list refreshes once
                    // per batch, not once per message.
                    added |= addMessage(message);
                }
            }
            if (added) {
                showMessages();
                if (resumed) {
                    NIMClient.getService(MsgService.class).clearUnreadCount(account, SessionTypeEnum.P2P);
                }
            }
        }
    };

    public static void start(Context context, String account) {
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.nim_message_activity;
    }

    @Override
    protected void initView() {
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        new TitlebarBuildUtils(findViewById(R.id.titlebar))
                .setTitleText(account)
                .setLeftIcon(R.mipmap.icon_back)
                .setLeftIconListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        messageListView = findViewById(R.id.nim_message_list);
        messageListView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds this same list, so later changes to messages show after
        // notifyDataSetChanged without handing over a new list.
        adapter = new BaseMultiItemFetchLoadAdapter<>(messages);
        messageListView.setAdapter(adapter);
        inputView = findViewById(R.id.nim_message_input);
        addActionViews();
    }

    /** One button per registered action: its icon above its title. */
    private void addActionViews() {
        LinearLayout actionsView = findViewById(R.id.nim_message_actions);
        for (final BaseAction action : NimUIKit.createSessionActions(this)) {
            // Each action must have the activity before its first click, because its getAccount
            // and sendMessage forward to it.
            action.setActivity(this);
            TextView button = new TextView(this);
            button.setGravity(Gravity.CENTER);
            button.setText(action.getTitleId());
            button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick();
                }
            });
            actionsView.addView(button, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // With no registered actions the row is hidden, so an empty strip takes no room.
        actionsView.setVisibility(actionsView.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
        // Registered before the history query, so messages that arrive while it runs are already
        // in messages when onSuccess merges them; removed in onDestroy.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
        // An empty message of this chat serves only as the anchor from which queryMessageListEx
        // reads older messages.
        IMMessage anchor = MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P, 0);
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, MESSAGE_LIMIT, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> history) {
                        // Messages that arrived meanwhile stay after the history.
                        List<IMMessage> arrived = new ArrayList<>(messages);
                        // Example: two messages arrived during the query; arrived holds them,
                        // messages becomes the history, and each arrival is re-added only if its
                        // uuid is not in the history, so a message returned by both appears once.
                        messages.clear();
                        messages.addAll(history);
                        for (IMMessage message : arrived) {
                            addMessage(message);
                        }
                        showMessages();
                    }

                    // On failure or exception nothing changes: the list keeps only the messages
                    // that arrived live.
                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    @Override
    protected void initListener() {
        findViewById(R.id.nim_message_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim drops leading and trailing whitespace, so an input of only spaces sends
                // nothing.
                String text = inputView.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                // The input clears at once; the message joins the list only in sendMessage's
                // success callback.
                inputView.setText("");
                sendMessage(MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, text));
            }
        });
        // 常用语: the picked phrase goes into the input.
        findViewById(R.id.nim_message_common_words).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatBottomDialog dialog = new ChatBottomDialog(P2PMessageActivity.this);
                dialog.setOnSettingAreaListener(new ChatBottomDialog.SettingAreaListener() {
                    @Override
                    public void onSettingArea(String word) {
                        // The picked phrase replaces the whole input, and the cursor moves to its
                        // end so typing continues after it.
                        inputView.setText(word);
                        inputView.setSelection(inputView.length());
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so the activity is registered at most once and
        // onSendWXMsg runs only while the chat is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Opening or returning to the chat marks its messages read.
        NIMClient.getService(MsgService.class).clearUnreadCount(account, SessionTypeEnum.P2P);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // false removes the observer that initData added.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
    }

    /** The other party. */
    public String getAccount() {
        return account;
    }

    /** Sends the message and shows it once it is sent; a toast tells a failure. */
    public void sendMessage(final IMMessage message) {
        // The message is listed only on success, so a failed send never appears in the list.
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // addMessage returns false if the uuid is already listed, which avoids a needless
                // refresh.
                if (addMessage(message)) {
                    showMessages();
                }
            }

            @Override
            public void onFailed(int code) {
                // The toast shows the failure code after the nim_send_failed text.
                ToastUtils.showToast(P2PMessageActivity.this, getString(R.string.nim_send_failed) + ": " + code);
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils.showToast(P2PMessageActivity.this, getString(R.string.nim_send_failed));
            }
        });
    }

    /** A WeChat-exchange reply from a message row, sent in this chat. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendWXMsg(EventSendWXMsg event) {
        // The event's attachment becomes a custom message to the current account and goes through
        // the same send path; MAIN thread mode keeps this on the UI thread.
        sendMessage(MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, event.getAttachment()));
    }

    /** Adds the message at the end unless it is already shown. */
    private boolean addMessage(IMMessage message) {
        // Linear scan comparing uuids; TextUtils.equals also counts two null uuids as equal, so of
        // two messages without a uuid only the first is kept.
        for (IMMessage shown : messages) {
            if (TextUtils.equals(shown.getUuid(), message.getUuid())) {
                return false;
            }
        }
        messages.add(message);
        return true;
    }

    private void showMessages() {
        adapter.notifyDataSetChanged();
        // Skipped when the list is empty, since position -1 does not exist.
        if (!messages.isEmpty()) {
            messageListView.scrollToPosition(messages.size() - 1);
        }
    }
}
