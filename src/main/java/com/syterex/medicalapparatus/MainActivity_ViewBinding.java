/*
 * Looks up the four tab text views and three image or badge views under a root view, assigns them
 * to fields of a MainActivity, and sends every tab click to its onViewClicked method. The
 * constructor does all the binding at once. The target and the four clickable views are kept so
 * that unbind can later clear the activity's fields and detach the listeners. Calling unbind a
 * second time fails with an exception.
 */
package com.syterex.medicalapparatus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.uikit.common.ui.drop.DropFake;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, and the unbind guard reads that null as the bindings already being
   * cleared.
   */
  private MainActivity target;

  /**
   * Each tab view is kept here and below only so that unbind can remove its click listener.
   */
  private View view7f0901aa;

  private View view7f0901cd;

  private View view7f0901a9;

  private View view7f0901ad;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so each lookup searches the activity's whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tab_home, "field 'mHomeTextView' and method 'onViewClicked'");
    target.mHomeTextView = Utils.castView(view, R.id.tab_home, "field 'mHomeTextView'", TextView.class);
    view7f0901aa = view;
    // All four tabs call the same onViewClicked, which receives the clicked view and must tell the
    // tabs apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_talk, "field 'mTalkTextView' and method 'onViewClicked'");
    target.mTalkTextView = Utils.castView(view, R.id.tab_talk, "field 'mTalkTextView'", TextView.class);
    view7f0901cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_msg, "field 'mMsgTextView' and method 'onViewClicked'");
    target.mMsgTextView = Utils.castView(view, R.id.tab_msg, "field 'mMsgTextView'", TextView.class);
    view7f0901a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_me, "field 'mMeTextView' and method 'onViewClicked'");
    target.mMeTextView = Utils.castView(view, R.id.tab_me, "field 'mMeTextView'", TextView.class);
    view7f0901ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These three views are only assigned to fields with no listener, so no reference to them is
    // kept for unbind.
    target.unreadLabel = Utils.findRequiredViewAsType(source, R.id.unread_msg_number, "field 'unreadLabel'", DropFake.class);
    target.mRedImg = Utils.findRequiredViewAsType(source, R.id.red_img, "field 'mRedImg'", ImageView.class);
    target.mIvPublish = Utils.findRequiredViewAsType(source, R.id.img_publish, "field 'mIvPublish'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Reading target into a local first lets the method clear the field and still null out the
    // activity's members.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeTextView = null;
    target.mTalkTextView = null;
    target.mMsgTextView = null;
    target.mMeTextView = null;
    target.unreadLabel = null;
    target.mRedImg = null;
    target.mIvPublish = null;

    // Removing each listener drops the anonymous listener's reference to the activity after the
    // views' fields are nulled.
    view7f0901aa.setOnClickListener(null);
    view7f0901aa = null;
    view7f0901cd.setOnClickListener(null);
    view7f0901cd = null;
    view7f0901a9.setOnClickListener(null);
    view7f0901a9 = null;
    view7f0901ad.setOnClickListener(null);
    view7f0901ad = null;
  }
}
