/*
 * Binds a MessageListFragment to eight views of its layout by resource id, and clears those fields
 * again on unbind. No listeners are installed, so unbinding only needs to null fields. The
 * constructor runs once before unbind, and unbind succeeds once.
 */
package com.syterex.medicalapparatus.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.uikit.common.ui.drop.DropFake;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageListFragment_ViewBinding implements Unbinder {
    private MessageListFragment target;

    /**
     * An id missing from source, or holding a view of another type, throws during lookup. Fields
     * set before that point stay set on target.
     */
    public MessageListFragment_ViewBinding(MessageListFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
        // The three counters are DropFake views, so the layout's elements for these ids must have
        // that type or the typed lookup throws.
        target.mVisNum = Utils.findRequiredViewAsType(source, R.id.message_tv_visNnum, "field 'mVisNum'", DropFake.class);
        target.mMsgNum = Utils.findRequiredViewAsType(source, R.id.message_tv_liuyaNnum, "field 'mMsgNum'", DropFake.class);
        target.mSysNum = Utils.findRequiredViewAsType(source, R.id.message_tv_sysNnum, "field 'mSysNum'", DropFake.class);
        target.mLinear_sysMsg = Utils.findRequiredViewAsType(source, R.id.mLinear_sysMsg, "field 'mLinear_sysMsg'", LinearLayout.class);
        target.mLinear_kehuMsg = Utils.findRequiredViewAsType(source, R.id.mLinear_kehuMsg, "field 'mLinear_kehuMsg'", LinearLayout.class);
        target.mLinear_vister = Utils.findRequiredViewAsType(source, R.id.mLinear_vister, "field 'mLinear_vister'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MessageListFragment target = this.target;
        // target is null after the first call, so a second call throws here instead of silently
        // clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling is enough because this class attached no listeners.
        target.refreshLayout = null;
        target.titlebar = null;
        target.mVisNum = null;
        target.mMsgNum = null;
        target.mSysNum = null;
        target.mLinear_sysMsg = null;
        target.mLinear_kehuMsg = null;
        target.mLinear_vister = null;
    }
}
