/*
 * Connects a CompanyLibraryActivity to the views in its layout. The constructor finds each view by
 * id, casts it and stores it in a field of the activity, and unbind clears all those fields.
 * Butter Knife's Utils.findRequiredViewAsType throws when an id is missing or the view has another
 * type, so the filter bars, list, refresh layout, empty view and banner must all be present in the
 * layout the activity shows.
 */
package com.syterex.medicalapparatus.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * 企业库：所有公司列表
 */

public class CompanyLibraryActivity_ViewBinding implements Unbinder {
  private CompanyLibraryActivity target;

  public CompanyLibraryActivity_ViewBinding(CompanyLibraryActivity target) {
    // Searches from the window's decor view, so the activity's content view has to be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CompanyLibraryActivity_ViewBinding(CompanyLibraryActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EmptyRecyclerView.class);
    target.mLinearType = Utils.findRequiredViewAsType(source, R.id.company_LinearType, "field 'mLinearType'", LinearLayout.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.company_TvType, "field 'mTvType'", TextView.class);
    target.mLinearJingying = Utils.findRequiredViewAsType(source, R.id.company_Linearjingying, "field 'mLinearJingying'", LinearLayout.class);
    target.mTvJingying = Utils.findRequiredViewAsType(source, R.id.company_Tvjingying, "field 'mTvJingying'", TextView.class);
    target.mLinearArea = Utils.findRequiredViewAsType(source, R.id.company_LinearArea, "field 'mLinearArea'", LinearLayout.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.company_TvArea, "field 'mTvArea'", TextView.class);
    target.mLinearSort = Utils.findRequiredViewAsType(source, R.id.company_LinearSort, "field 'mLinearSort'", LinearLayout.class);
    target.mTvSort = Utils.findRequiredViewAsType(source, R.id.company_TvSort, "field 'mTvSort'", TextView.class);
    // The empty view is stored as a plain View, so findRequiredView only checks that it exists and
    // does no cast.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.bannerTop = Utils.findRequiredViewAsType(source, R.id.banner_top, "field 'bannerTop'", Banner.class);
  }

  @Override
  public void unbind() {
    CompanyLibraryActivity target = this.target;
    // The first unbind nulls target, so calling unbind again throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, and callbacks that still use them, such as
    // showCompanyListResult reading refreshLayout, must not run.
    target.titlebar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.mLinearType = null;
    target.mTvType = null;
    target.mLinearJingying = null;
    target.mTvJingying = null;
    target.mLinearArea = null;
    target.mTvArea = null;
    target.mLinearSort = null;
    target.mTvSort = null;
    target.emptyView = null;
    target.bannerTop = null;
  }
}
