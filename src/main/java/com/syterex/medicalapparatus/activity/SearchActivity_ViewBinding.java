/*
 * Binds SearchActivity's view fields to views found by id under a root view, and clears them
 * again. The one-argument constructor uses the activity window's decor view as that root. Each
 * lookup throws, naming the field, if its id is missing, and the typed ones also throw on a view
 * of another class, so the layout must contain all eleven ids. unbind nulls every field and may
 * run only once.
 */
package com.syterex.medicalapparatus.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.customview.MyGridView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields must be bound before SearchActivity's initView uses them, since it touches mTabLayout,
   * mListView and myGridView directly.
   */
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", LinearLayout.class);
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'mSearchEdit'", EditText.class);
    target.mTvOk = Utils.findRequiredViewAsType(source, R.id.ok_tv, "field 'mTvOk'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.hostory_listview, "field 'mListView'", ListView.class);
    target.mClearHostory = Utils.findRequiredViewAsType(source, R.id.clear_hostory, "field 'mClearHostory'", TextView.class);
    // emptyView is looked up untyped, since SearchActivity only uses it as a plain View for the
    // list's empty state.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mIvLeft'", ImageView.class);
    target.mTvUpdateHistory = Utils.findRequiredViewAsType(source, R.id.update_hostory, "field 'mTvUpdateHistory'", TextView.class);
    target.myGridView = Utils.findRequiredViewAsType(source, R.id.mGvHistory, "field 'myGridView'", MyGridView.class);
    target.mLinear_word = Utils.findRequiredViewAsType(source, R.id.mLinear_word, "field 'mLinear_word'", LinearLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // target doubles as the bound flag: it is nulled here so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.mSearchEdit = null;
    target.mTvOk = null;
    target.mListView = null;
    target.mClearHostory = null;
    target.emptyView = null;
    target.mIvLeft = null;
    target.mTvUpdateHistory = null;
    target.myGridView = null;
    target.mLinear_word = null;
    target.mTabLayout = null;
  }
}
