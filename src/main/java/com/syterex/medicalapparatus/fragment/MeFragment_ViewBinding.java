/*
 * Connects a MeFragment to the views of its inflated layout, and later disconnects it. The
 * constructor looks up each view by resource id in the given source view and assigns it to a field
 * of the fragment. For eighteen LinearLayout rows it also installs a click listener that forwards
 * to the fragment's single onViewClicked method, and it keeps those rows in this object's own
 * fields. unbind reverses both steps: it clears the fragment's view fields, then detaches each
 * stored row's listener. The constructor runs once before unbind, and unbind succeeds only once
 * per instance.
 */
package com.syterex.medicalapparatus.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;

/**
 * Implements Unbinder, so a caller holding only that interface can undo every binding made below
 * by calling unbind.
 */
public class MeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It is non-null from the constructor until unbind, which sets it to
     * null and relies on that null to reject a second call.
     */
    private MeFragment target;

    /**
     * Each of these holds one clickable row, set in the constructor next to its listener, so
     * unbind can still reach the same view to remove the listener after the fragment's own field
     * for it has been nulled.
     */
    private View view8096;
    private View view8081;
    private View view809a;
    private View view8094;
    private View view8093;
    private View view8080;
    private View view8091;
    private View view8092;
    private View view8082;
    private View view8090;
    private View view8083;
    private View view8099;
    private View view809d;
    private View view808e;
    private View view808f;
    private View view8097;
    private View view8098;
    private View view808a;

    /**
     * Both arguments must be non-null. An id absent from source, or found with a type other than
     * the one asked for, makes the lookup throw, so the constructor fails instead of leaving a
     * null field. Fields are assigned in the order shown, so a failure part-way leaves the earlier
     * fields of target already set.
     */
    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        // Scratch variable reused for each clickable row: it holds the looked-up view long enough
        // to cast it into the fragment's field, store it here and attach its listener.
        View view;
        // Views without a listener need only the typed lookup. The quoted text names the field and
        // is used only in the exception message when the view is missing or of the wrong type.
        target.HeadImage = Utils.findRequiredViewAsType(source, R.id.me_headimg_img, "field 'HeadImage'", ImageView.class);
        target.mComapanyTv = Utils.findRequiredViewAsType(source, R.id.me_Company_tv, "field 'mComapanyTv'", TextView.class);
        target.tv_real_status = Utils.findRequiredViewAsType(source, R.id.tv_real_status, "field 'tv_real_status'", TextView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.me_Name_tv, "field 'mNameTv'", TextView.class);
        // Clickable rows are fetched untyped first and then cast, so the same View instance can go
        // into the fragment's field, into a field of this class, and receive a listener. The
        // description names both the field and onViewClicked, so an error points at both uses.
        view = Utils.findRequiredView(source, R.id.me_userset_linear, "field 'mLinearUserSet' and method 'onViewClicked'");
        target.mLinearUserSet = Utils.castView(view, R.id.me_userset_linear, "field 'mLinearUserSet'", LinearLayout.class);
        // Stored here because unbind clears target.mLinearUserSet before it detaches listeners.
        view8096 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has run the
        // re-enable it posts after a click. That state is shared by every instance of the class,
        // so a fast tap on a second row right after the first is dropped as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every row forwards to this same method with the clicked view, so the fragment
                // has to tell rows apart from v itself. Adding a row here means handling it there
                // too.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_userinfo_linear, "field 'mLinearUserinfo' and method 'onViewClicked'");
        target.mLinearUserinfo = Utils.castView(view, R.id.me_userinfo_linear, "field 'mLinearUserinfo'", LinearLayout.class);
        view8081 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_collect_linear, "field 'mLinearCollect' and method 'onViewClicked'");
        target.mLinearCollect = Utils.castView(view, R.id.me_collect_linear, "field 'mLinearCollect'", LinearLayout.class);
        view809a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_publishproduct_linear, "field 'mLinearPublishProduct' and method 'onViewClicked'");
        target.mLinearPublishProduct = Utils.castView(view, R.id.me_publishproduct_linear, "field 'mLinearPublishProduct'", LinearLayout.class);
        view8094 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_manageproduct_linear, "field 'mLinearManageProduct' and method 'onViewClicked'");
        target.mLinearManageProduct = Utils.castView(view, R.id.me_manageproduct_linear, "field 'mLinearManageProduct'", LinearLayout.class);
        view8093 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_myShop_linear, "field 'mLinearMyshop' and method 'onViewClicked'");
        target.mLinearMyshop = Utils.castView(view, R.id.me_myShop_linear, "field 'mLinearMyshop'", LinearLayout.class);
        view8080 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_publishxuqiu_linear, "field 'mLinearPublishXuqiu' and method 'onViewClicked'");
        target.mLinearPublishXuqiu = Utils.castView(view, R.id.me_publishxuqiu_linear, "field 'mLinearPublishXuqiu'", LinearLayout.class);
        view8091 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_managexuqiu_linear, "field 'mLinearManageXuqiu' and method 'onViewClicked'");
        target.mLinearManageXuqiu = Utils.castView(view, R.id.me_managexuqiu_linear, "field 'mLinearManageXuqiu'", LinearLayout.class);
        view8092 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_setguanzhu_linear, "field 'mLinearGuanzhu' and method 'onViewClicked'");
        target.mLinearGuanzhu = Utils.castView(view, R.id.me_setguanzhu_linear, "field 'mLinearGuanzhu'", LinearLayout.class);
        view8082 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_kefu_linear, "field 'mLinearKefu' and method 'onViewClicked'");
        target.mLinearKefu = Utils.castView(view, R.id.me_kefu_linear, "field 'mLinearKefu'", LinearLayout.class);
        view8090 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_aboutus_linear, "field 'mLinearAboutUs' and method 'onViewClicked'");
        target.mLinearAboutUs = Utils.castView(view, R.id.me_aboutus_linear, "field 'mLinearAboutUs'", LinearLayout.class);
        view8083 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_qualifications, "field 'me_qualifications' and method 'onViewClicked'");
        target.me_qualifications = Utils.castView(view, R.id.me_qualifications, "field 'me_qualifications'", LinearLayout.class);
        view8099 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_feedback_linear, "field 'mLinearFeedback' and method 'onViewClicked'");
        target.mLinearFeedback = Utils.castView(view, R.id.me_feedback_linear, "field 'mLinearFeedback'", LinearLayout.class);
        view809d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_real_name, "field 'me_real_name' and method 'onViewClicked'");
        target.me_real_name = Utils.castView(view, R.id.me_real_name, "field 'me_real_name'", LinearLayout.class);
        view808e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_wallet_linear, "field 'me_wallet_linear' and method 'onViewClicked'");
        target.me_wallet_linear = Utils.castView(view, R.id.me_wallet_linear, "field 'me_wallet_linear'", LinearLayout.class);
        view808f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_checkversion_linear, "field 'mLinearCheckVersion' and method 'onViewClicked'");
        target.mLinearCheckVersion = Utils.castView(view, R.id.me_checkversion_linear, "field 'mLinearCheckVersion'", LinearLayout.class);
        view8097 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_user_agreement, "field 'me_user_agreement' and method 'onViewClicked'");
        target.me_user_agreement = Utils.castView(view, R.id.me_user_agreement, "field 'me_user_agreement'", LinearLayout.class);
        view8098 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Last clickable row. A row added after it needs its own View field, its listener, and a
        // matching pair of lines in unbind, or its listener would stay attached after unbinding.
        view = Utils.findRequiredView(source, R.id.me_privacy_policy, "field 'me_privacy_policy' and method 'onViewClicked'");
        target.me_privacy_policy = Utils.castView(view, R.id.me_privacy_policy, "field 'me_privacy_policy'", LinearLayout.class);
        view808a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining views are display-only and bound without listeners, so unbind only has to
        // null them.
        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.me_tv_version, "field 'mTvVersion'", TextView.class);
        target.tv_wallet = Utils.findRequiredViewAsType(source, R.id.tv_wallet, "field 'tv_wallet'", TextView.class);
        target.mRedImg = Utils.findRequiredViewAsType(source, R.id.red_img, "field 'mRedImg'", ImageView.class);
        // titlebar is looked up as a RelativeLayout. If the layout's element for this id is some
        // other type, the lookup throws rather than returning a mismatched view.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    }

    /**
     * Clears in two passes: first every field on the fragment, then every listener through the
     * views kept in this object.
     */
    @Override
    public void unbind() {
        MeFragment target = this.target;
        // A second call finds target already null and throws here, instead of reaching
        // setOnClickListener on the row fields that were nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the clearing starts, so the instance counts as unbound even if a later
        // step throws.
        this.target = null;

        // All 26 bound fields are nulled, including the 18 clickable rows, so the fragment holds
        // no views after unbind.
        target.HeadImage = null;
        target.mComapanyTv = null;
        target.tv_real_status = null;
        target.mNameTv = null;
        target.mLinearUserSet = null;
        target.mLinearUserinfo = null;
        target.mLinearCollect = null;
        target.mLinearPublishProduct = null;
        target.mLinearManageProduct = null;
        target.mLinearMyshop = null;
        target.mLinearPublishXuqiu = null;
        target.mLinearManageXuqiu = null;
        target.mLinearGuanzhu = null;
        target.mLinearKefu = null;
        target.mLinearAboutUs = null;
        target.me_qualifications = null;
        target.mLinearFeedback = null;
        target.me_real_name = null;
        target.me_wallet_linear = null;
        target.mLinearCheckVersion = null;
        target.me_user_agreement = null;
        target.me_privacy_policy = null;
        target.mTvVersion = null;
        target.tv_wallet = null;
        target.mRedImg = null;
        target.titlebar = null;

        // Removing a listener drops the anonymous DebouncingOnClickListener, which holds the
        // fragment, so that row no longer reaches it. Each field is then nulled so this object
        // stops holding the view.
        view8096.setOnClickListener(null);
        view8096 = null;
        view8081.setOnClickListener(null);
        view8081 = null;
        view809a.setOnClickListener(null);
        view809a = null;
        view8094.setOnClickListener(null);
        view8094 = null;
        view8093.setOnClickListener(null);
        view8093 = null;
        view8080.setOnClickListener(null);
        view8080 = null;
        view8091.setOnClickListener(null);
        view8091 = null;
        view8092.setOnClickListener(null);
        view8092 = null;
        view8082.setOnClickListener(null);
        view8082 = null;
        view8090.setOnClickListener(null);
        view8090 = null;
        view8083.setOnClickListener(null);
        view8083 = null;
        view8099.setOnClickListener(null);
        view8099 = null;
        view809d.setOnClickListener(null);
        view809d = null;
        view808e.setOnClickListener(null);
        view808e = null;
        view808f.setOnClickListener(null);
        view808f = null;
        view8097.setOnClickListener(null);
        view8097 = null;
        view8098.setOnClickListener(null);
        view8098 = null;
        view808a.setOnClickListener(null);
        view808a = null;
    }
}
