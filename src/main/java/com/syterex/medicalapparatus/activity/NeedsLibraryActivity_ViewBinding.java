/*
 * Connects NeedsLibraryActivity's fields to the views of its layout and sends clicks on eight
 * views to the activity's onClick. The constructor looks up each view by id from a root view,
 * writes it into the target's field, and wraps onClick in a DebouncingOnClickListener. It keeps
 * its own reference to each clickable view, so unbind can remove the listeners after clearing the
 * target's fields. Binding must happen before the activity uses any field, and unbind may run only
 * once.
 */
package com.syterex.medicalapparatus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NeedsLibraryActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; used to detect a second unbind call.
   */
  private NeedsLibraryActivity target;

  /**
   * This field and the seven below hold the clickable views, including four that have no field on
   * the activity, so their listeners can be removed in unbind.
   */
  private View view2131297120;

  private View view2131297121;

  private View view2131297122;

  private View view2131296459;

  private View view2131296740;

  private View view2131297595;

  private View view2131297619;

  private View view2131296744;

  @UiThread
  public NeedsLibraryActivity_ViewBinding(NeedsLibraryActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NeedsLibraryActivity_ViewBinding(final NeedsLibraryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has the wrong class.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EmptyRecyclerView.class);
    // This view is both a bound field and a click source, so it is found once and then cast with
    // castView.
    view = Utils.findRequiredView(source, R.id.needs_LinearArea, "field 'mLinearArea' and method 'onClick'");
    target.mLinearArea = Utils.castView(view, R.id.needs_LinearArea, "field 'mLinearArea'", LinearLayout.class);
    view2131297120 = view;
    // The debouncing wrapper drops rapid repeat clicks, so one tap opens a popup or starts
    // SearchActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.needs_TvArea, "field 'mTvArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.needs_LinearChannel, "field 'mLinearChannel' and method 'onClick'");
    target.mLinearChannel = Utils.castView(view, R.id.needs_LinearChannel, "field 'mLinearChannel'", LinearLayout.class);
    view2131297121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvChannel = Utils.findRequiredViewAsType(source, R.id.needs_TvChannel, "field 'mTvChannel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.needs_LinearType, "field 'mLinearType' and method 'onClick'");
    target.mLinearType = Utils.castView(view, R.id.needs_LinearType, "field 'mLinearType'", LinearLayout.class);
    view2131297122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.needs_TvType, "field 'mTvType'", TextView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    view = Utils.findRequiredView(source, R.id.channel_linearKeshi, "field 'mLinearKeshi' and method 'onClick'");
    target.mLinearKeshi = Utils.castView(view, R.id.channel_linearKeshi, "field 'mLinearKeshi'", LinearLayout.class);
    view2131296459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvKeshi = Utils.findRequiredViewAsType(source, R.id.channel_TvKeshi, "field 'mTvKeshi'", TextView.class);
    // The title bar's back and search views are only click sources; nothing is written to the
    // activity for them.
    view = Utils.findRequiredView(source, R.id.img_left, "method 'onClick'");
    view2131296740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    view2131297595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    view2131297619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right, "method 'onClick'");
    view2131296744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NeedsLibraryActivity target = this.target;
    // A second call fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer refers to the activity even if a later step throws.
    this.target = null;

    target.titlebar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.mLinearArea = null;
    target.mTvArea = null;
    target.mLinearChannel = null;
    target.mTvChannel = null;
    target.mLinearType = null;
    target.mTvType = null;
    target.emptyView = null;
    target.mLinearKeshi = null;
    target.mTvKeshi = null;

    // Detaching listeners stops these views from calling onClick on the activity after unbind.
    view2131297120.setOnClickListener(null);
    view2131297120 = null;
    view2131297121.setOnClickListener(null);
    view2131297121 = null;
    view2131297122.setOnClickListener(null);
    view2131297122 = null;
    view2131296459.setOnClickListener(null);
    view2131296459 = null;
    view2131296740.setOnClickListener(null);
    view2131296740 = null;
    view2131297595.setOnClickListener(null);
    view2131297595 = null;
    view2131297619.setOnClickListener(null);
    view2131297619 = null;
    view2131296744.setOnClickListener(null);
    view2131296744 = null;
  }
}
