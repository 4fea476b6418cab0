// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib.sdk): only the members this app calls.
package com.netease.nimlib.sdk.internal;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The in-process IM behind every NIM service: one message store for the whole process (each message
 * kept once, for sender and receiver), per-account unread counts and blacklists, one logged-in
 * account at a time. Results and events reach the app on the main thread.
 */
public final class LocalIm implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve,
        SystemMessageObserver, UserService, FriendService {
    public static final LocalIm INSTANCE = new LocalIm();

    private static final int WRONG_ACCOUNT_OR_TOKEN = 302;
    private static final int NOT_LOGGED_IN = 1000;

    private String account;
    private final Set<String> knownAccounts = new LinkedHashSet<>();
    /**
     * Unlike the NIM SDK, which keeps message history in a database on the device, this list lives
     * only in memory, so every message is gone when the process ends or reset runs.
     */
    private final List<LocalMessage> messages = new ArrayList<>(); // in the order they were stored
    private final Map<String, Map<String, Integer>> unread = new HashMap<>(); // owner -> contact -> count
    private final Map<String, Set<String>> blackLists = new HashMap<>(); // owner -> blacklisted accounts
    private final List<Observer<StatusCode>> statusObservers = new ArrayList<>();
    private final List<Observer<List<RecentContact>>> contactObservers = new ArrayList<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<>();
    private MsgAttachmentParser attachmentParser; // reads a custom message's JSON text back on the receiving side

    private LocalIm() {
    }

    /** Empties the IM, as a fresh install of the service would be (the test host starts each run so). */
    public synchronized void reset() {
        account = null;
        knownAccounts.clear();
        messages.clear();
        unread.clear();
        blackLists.clear();
        statusObservers.clear();
        contactObservers.clear();
        receiveObservers.clear();
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public synchronized String currentAccount() {
        return account;
    }

    // ---- auth ----

    @Override
    public AbortableFuture<LoginInfo> login(final LoginInfo info) {
        // Unlike the NIM SDK, which checks the token with its server, login here never leaves the
        // process: the work runs on the main looper, and an abort before then drops the attempt
        // without any callback.
        final LocalFuture<LoginInfo> future = new LocalFuture<>();
        post(new Runnable() {
            @Override
            public void run() {
                if (future.isAborted()) {
                    return;
                }
                if (TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
                    future.complete(WRONG_ACCOUNT_OR_TOKEN, null);
                    return;
                }
                synchronized (LocalIm.this) {
                    account = info.getAccount();
                    knownAccounts.add(account);
                }
                fire(statusObservers, StatusCode.LOGINED);
                future.complete(LocalFuture.OK, info);
            }
        });
        return future;
    }

    @Override
    public void logout() {
        synchronized (this) {
            account = null;
        }
        fire(statusObservers, StatusCode.UNLOGIN);
    }

    @Override
    public int getKickedClientType() {
        return 0; // no other client shares this process, so none ever kicks this one out
    }

    @Override
    public synchronized void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        register(statusObservers, observer, register);
    }

    // ---- messages ----

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        // Unlike the NIM SDK, which sends the message through its server to the receiver's device,
        // delivery here only adds it to this process's shared list, so the receiver sees it only
        // once that account logs in within the same process. Resending a stored message skips
        // storing and counting but still announces it again.
        LocalMessage m = (LocalMessage) message;
        synchronized (this) {
            if (account == null) {
                return LocalFuture.later(NOT_LOGGED_IN, null);
            }
            if (!messages.contains(m)) {
                Set<String> receiversBlackList = blackLists.get(m.to);
                m.blocked = receiversBlackList != null && receiversBlackList.contains(m.from);
                if (m.attachment != null) { // a custom message travels as its JSON text
                    m.received = attachmentParser.parse(m.attachment.toJson(true));
                }
                messages.add(m);
                if (m.isReceivedBy(m.to)) {
                    Map<String, Integer> counts = unreadOf(m.to);
                    Integer n = counts.get(m.from);
                    counts.put(m.from, n == null ? 1 : n + 1);
                }
            }
        }
        announce(m, true);
        return LocalFuture.later(LocalFuture.OK, null);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        LocalMessage m = (LocalMessage) message;
        synchronized (this) {
            if (!messages.contains(m)) {
                messages.add(m);
            }
        }
        if (notify) {
            announce(m, false);
        }
        return LocalFuture.later(LocalFuture.OK, null);
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                                int limit, boolean asc) {
        List<IMMessage> page;
        synchronized (this) {
            String key = key(anchor);
            List<IMMessage> conversation = new ArrayList<>();
            int at = -1;
            for (LocalMessage m : messages) {
                if (isVisible(m) && key(m).equals(key)) {
                    if (m == anchor) {
                        at = conversation.size();
                    }
                    conversation.add(m);
                }
            }
            long time = anchor.getTime();
            int size = conversation.size();
            if (direction == QueryDirectionEnum.QUERY_OLD) {
                int end = at;
                if (end < 0) {
                    end = 0;
                    while (end < size && (time == 0 || conversation.get(end).getTime() < time)) {
                        end++;
                    }
                }
                page = new ArrayList<>(conversation.subList(Math.max(0, end - limit), end));
            } else {
                int start = at + 1;
                if (at < 0) {
                    while (start < size && conversation.get(start).getTime() <= time) {
                        start++;
                    }
                }
                page = new ArrayList<>(conversation.subList(start, Math.max(start, Math.min(size, start + limit))));
            }
        }
        if (!asc) {
            Collections.reverse(page);
        }
        return LocalFuture.later(LocalFuture.OK, page);
    }

    @Override
    public void clearUnreadCount(String contact, SessionTypeEnum sessionType) {
        synchronized (this) {
            if (account == null) {
                return;
            }
            unreadOf(account).remove(contact);
        }
        final String key = sessionType.name() + "/" + contact;
        post(new Runnable() {
            @Override
            public void run() {
                List<RecentContact> changed = recentContacts(key);
                if (!changed.isEmpty()) {
                    deliver(contactObservers, changed);
                }
            }
        });
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return LocalFuture.later(LocalFuture.OK, recentContacts(null));
    }

    @Override
    public synchronized int getTotalUnreadCount() {
        int total = 0;
        if (account != null) {
            for (int n : unreadOf(account).values()) {
                total += n;
            }
        }
        return total;
    }

    @Override
    public synchronized void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        attachmentParser = parser;
    }

    @Override
    public synchronized void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        register(receiveObservers, observer, register);
    }

    @Override
    public synchronized void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        register(contactObservers, observer, register);
    }

    @Override
    public void observeUnreadCountChange(Observer<Integer> observer, boolean register) {
        // this app has no system messages, so there is nothing to report
    }

    // ---- users and blacklist ----

    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        // Unlike the NIM SDK, which fetches profiles from its server, this returns only accounts
        // that have logged in during this process since the last reset, each carrying just its
        // account, and silently leaves out the rest.
        List<NimUserInfo> infos = new ArrayList<>();
        synchronized (this) {
            for (final String a : accounts) {
                if (knownAccounts.contains(a)) {
                    infos.add(new NimUserInfo() {
                        @Override
                        public String getAccount() {
                            return a;
                        }
                    });
                }
            }
        }
        return LocalFuture.later(LocalFuture.OK, infos);
    }

    @Override
    public InvocationFuture<Void> addToBlackList(String other) {
        synchronized (this) {
            if (account == null) {
                return LocalFuture.later(NOT_LOGGED_IN, null);
            }
            Set<String> list = blackLists.get(account);
            if (list == null) {
                list = new HashSet<>();
                blackLists.put(account, list);
            }
            list.add(other);
        }
        return LocalFuture.later(LocalFuture.OK, null);
    }

    @Override
    public InvocationFuture<Void> removeFromBlackList(String other) {
        synchronized (this) {
            if (account == null) {
                return LocalFuture.later(NOT_LOGGED_IN, null);
            }
            Set<String> list = blackLists.get(account);
            if (list != null) {
                list.remove(other);
            }
        }
        return LocalFuture.later(LocalFuture.OK, null);
    }

    @Override
    public synchronized boolean isInBlackList(String other) {
        Set<String> list = account == null ? null : blackLists.get(account);
        return list != null && list.contains(other);
    }

    // ---- helpers ----

    private Map<String, Integer> unreadOf(String owner) {
        Map<String, Integer> counts = unread.get(owner);
        if (counts == null) {
            counts = new HashMap<>();
            unread.put(owner, counts);
        }
        return counts;
    }

    /** Sent or received by the logged-in account. */
    private boolean isVisible(LocalMessage m) {
        return account != null && (account.equals(m.from) || m.isReceivedBy(account));
    }

    private static String key(IMMessage m) {
        return m.getSessionType().name() + "/" + m.getSessionId();
    }

    /** The logged-in account's conversations (only the one with this key, if not null), newest first. */
    private synchronized List<RecentContact> recentContacts(String onlyKey) {
        Map<String, LocalMessage> last = new LinkedHashMap<>();
        for (LocalMessage m : messages) {
            if (isVisible(m)) {
                String key = key(m);
                last.remove(key); // re-inserted, so the map keeps conversations in order of their last message
                last.put(key, m);
            }
        }
        List<RecentContact> result = new ArrayList<>();
        for (Map.Entry<String, LocalMessage> e : last.entrySet()) {
            if (onlyKey == null || onlyKey.equals(e.getKey())) {
                LocalMessage m = e.getValue();
                Integer n = m.getSessionType() == SessionTypeEnum.P2P ? unreadOf(account).get(m.getSessionId()) : null;
                result.add(0, new Contact(m, n == null ? 0 : n));
            }
        }
        return result;
    }

    /** Tells the observers, once the main looper runs, about a stored message. */
    private void announce(final LocalMessage m, final boolean arrived) {
        post(new Runnable() {
            @Override
            public void run() {
                List<RecentContact> changed;
                boolean received;
                synchronized (LocalIm.this) {
                    if (!isVisible(m)) {
                        return;
                    }
                    changed = recentContacts(key(m));
                    received = arrived && m.isReceivedBy(account);
                }
                if (received) {
                    deliver(receiveObservers, Collections.<IMMessage>singletonList(m));
                }
                deliver(contactObservers, changed);
            }
        });
    }

    private static <T> void register(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        observers.remove(observer);
        if (register) {
            observers.add(observer);
        }
    }

    private <T> void fire(final List<Observer<T>> observers, final T event) {
        post(new Runnable() {
            @Override
            public void run() {
                deliver(observers, event);
            }
        });
    }

    /** On the main thread: calls the observers registered now. */
    private <T> void deliver(List<Observer<T>> observers, T event) {
        List<Observer<T>> current;
        synchronized (this) {
            current = new ArrayList<>(observers);
        }
        for (Observer<T> o : current) {
            o.onEvent(event);
        }
    }

    private static final class Contact implements RecentContact {
        private final LocalMessage last;
        private final String contactId;
        private final int unreadCount;

        Contact(LocalMessage last, int unreadCount) {
            this.last = last;
            this.contactId = last.getSessionId();
            this.unreadCount = unreadCount;
        }

        @Override
        public String getContactId() {
            return contactId;
        }

        @Override
        public String getContent() {
            return last.getContent();
        }

        @Override
        public long getTime() {
            return last.getTime();
        }

        @Override
        public int getUnreadCount() {
            return unreadCount;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return last.getSessionType();
        }

        @Override
        public String getRecentMessageId() {
            return last.getUuid();
        }
    }
}
