/*
 * Keeps a list of NIM recent conversations that a RecyclerView shows. The list is queried once
 * when the data is set up. After that, each recent-contact change event queries it again. The
 * observer is registered in initData and removed in onDestroyView, so events only update the list
 * while the view exists.
 */
package com.syterex.medicalapparatus.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.activity.FriendListActivity;
import com.syterex.medicalapparatus.base.BaseFragment;
import com.syterex.medicalapparatus.base.CommonAdapter;
import com.syterex.medicalapparatus.base.ViewHolder;
import com.syterex.medicalapparatus.nim.session.SessionHelper;
import com.syterex.medicalapparatus.uikit.common.ui.drop.DropFake;
import com.syterex.medicalapparatus.utils.TimeUtils;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The chat tab: the NIM conversations, newest first (account, last message, time, unread count).
 * A tap opens the chat; the title bar leads to the contacts.
 */
public class TalkFragment extends BaseFragment {

    /**
     * Backing list owned by the adapter. It is only replaced in place, never reassigned, so the
     * adapter keeps seeing it.
     */
    private final List<RecentContact> contacts = new ArrayList<>();
    private CommonAdapter<RecentContact> adapter;

    /**
     * The changed entries are not merged. Any change triggers a full re-query that replaces the
     * whole list.
     */
    private final Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> changed) {
            queryRecentContacts();
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.fragment_talk;
    }

    @Override
    protected void initView(View view) {
        new TitlebarBuildUtils(view)
                .setTitleText(getString(R.string.nim_talk_title))
                .setRightText(getString(R.string.nim_contacts))
                .setRightTextListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), FriendListActivity.class));
                    }
                });
        RecyclerView listView = view.findViewById(R.id.talk_list);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each row shows the contact id, the last content and how long ago it was. An empty
        // content falls back to a placeholder string.
        adapter = new CommonAdapter<RecentContact>(getActivity(), R.layout.nim_recent_contact_item, contacts) {
            @Override
            public void convert(ViewHolder holder, final RecentContact contact, int position) {
                String content = contact.getContent();
                holder.setText(R.id.nim_recent_contact_account, contact.getContactId())
                        .setText(R.id.nim_recent_contact_content,
                                TextUtils.isEmpty(content) ? getString(R.string.nim_custom_message) : content)
                        .setText(R.id.nim_recent_contact_time, TimeUtils.twoDateDistance(new Date(contact.getTime())));
                DropFake unreadView = holder.getView(R.id.nim_recent_contact_unread);
                int unread = contact.getUnreadCount();
                // Counts above 99 are capped: 150 shows "99", 7 shows "7", and 0 hides the badge
                // on the next line.
                unreadView.setText(unread > 99 ? "99" : unread + "");
                unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
                // Rows are recycled, so the listener is set again on every bind to capture the
                // current contact.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SessionHelper.startP2PSession(getActivity(), contact.getContactId());
                    }
                });
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The true flag registers the observer. It must be matched by the false call in
        // onDestroyView, or the callback would keep using the adapter after the view is gone.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, true);
        // Loads the current conversations at once instead of waiting for the first change event.
        queryRecentContacts();
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, false);
        super.onDestroyView();
    }

    private void queryRecentContacts() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> result) {
                // Clear then addAll swaps in the full result, so entries that vanished from the
                // query also leave the list.
                contacts.clear();
                contacts.addAll(result);
                adapter.notifyDataSetChanged();
            }

            // On failure or exception the list keeps its previous contents.
            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }
}
