// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib.sdk): only the members this app calls.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;

public interface SystemMessageObserver {
    /** Unread system messages (friend requests and the like); this app has none, so it never fires. */
    void observeUnreadCountChange(Observer<Integer> observer, boolean register);
}
