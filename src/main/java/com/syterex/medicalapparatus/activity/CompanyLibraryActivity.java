/*
 * Shows a paged company list with a banner above it and four filter menus. initData creates the
 * adapter and queues requests for the business-type, company-type and import-sort options,
 * followed by a refresh. Each refresh reloads the banner and page 1, and each load-more asks for
 * the next page. The filter menus, the keyword returned by SearchActivity and the area list read
 * from the "province" preference set fields that getJsonString turns into the request body. Each
 * of these changes resets cur to 1 and refreshes. Results come back through showCompanyListResult,
 * showTypeResult, showBannerResult and two anonymous ITypeView objects.
 */
package com.syterex.medicalapparatus.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.adapter.CompanyAdapter;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.bean.BannerBean;
import com.syterex.medicalapparatus.bean.CompanyBean;
import com.syterex.medicalapparatus.bean.TypeBean;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.syterex.medicalapparatus.customview.MyMenuPopwindow;
import com.syterex.medicalapparatus.mvp.iface.IBannerView;
import com.syterex.medicalapparatus.mvp.iface.ICompanyListView;
import com.syterex.medicalapparatus.mvp.iface.ITypeView;
import com.syterex.medicalapparatus.mvp.presenter.CompanyBannerPresenter;
import com.syterex.medicalapparatus.mvp.presenter.CompanyListPresenter;
import com.syterex.medicalapparatus.mvp.presenter.CompanyTypePresenter;
import com.syterex.medicalapparatus.mvp.presenter.JingyingTypePresenter;
import com.syterex.medicalapparatus.mvp.presenter.JinkouTypePresenter;
import com.syterex.medicalapparatus.utils.GlideImageLoader;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.syterex.medicalapparatus.utils.ScreenUtils;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业库：所有公司列表
 */

public class CompanyLibraryActivity extends BaseActivity implements View.OnClickListener, ICompanyListView, ITypeView, IBannerView {
    /**
     * CompanyLibraryActivity_ViewBinding assigns these view fields by layout id and clears them in
     * unbind.
     */
    RelativeLayout titlebar;
    SmartRefreshLayout refreshLayout;
    EmptyRecyclerView recyclerView;
    LinearLayout mLinearType;
    TextView mTvType;
    LinearLayout mLinearJingying;
    TextView mTvJingying;
    LinearLayout mLinearArea;
    TextView mTvArea;
    LinearLayout mLinearSort;
    TextView mTvSort;
    View emptyView;
    Banner bannerTop;
    private CompanyAdapter companyListAdapter;

    private JingyingTypePresenter jingyingTypePresenter;
    private JinkouTypePresenter jinkouTypePresenter;
    /**
     * Shared with companyListAdapter and changed in place, so notifyDataSetChanged is enough to
     * show new items.
     */
    private List<CompanyBean> companyBeanList;
    /**
     * Sent as "keyword". initView replaces it with the "searchStr" extra, which is null when the
     * intent has none.
     */
    private String searchText = "";
    /**
     * Kept in the same order as the banner images, so a click position indexes the matching bean.
     */
    private List<BannerBean> bannerBeanList = new ArrayList<>();
    private CompanyBannerPresenter bannerPresenter = new CompanyBannerPresenter(this, this);
    private CompanyListPresenter presenter = new CompanyListPresenter(this, this);
    /**
     * Current page, counted from 1. onLoadmore raises it before the request, and
     * showCompanyListResult lowers it again when that page comes back null.
     */
    private int cur = 1;
    private CompanyTypePresenter companyTypePresenter = new CompanyTypePresenter(this, this);
    private MyMenuPopwindow areaPopWindow;
    private MyMenuPopwindow jingyingPopWindow;
    private MyMenuPopwindow sortPopWindow;
    private MyMenuPopwindow typePopWindow;
    private List<TypeBean> typeList = new ArrayList<>();
    private List<TypeBean> areaList = new ArrayList<>();
    private List<TypeBean> jingyingList = new ArrayList<>();
    /**
     * -1 means no filter: getJsonString leaves the key out, and the "全部" entry of each menu
     * carries -1.
     */
    private int companyTypeId = -1;
    private int jingyingTypeId = -1;
    private int jinkouTypeId = -1;
    /**
     * "全国" stands for all provinces and is never sent as a filter.
     */
    private String areaString = "全国";
    private List<TypeBean> jinkouList = new ArrayList<>();
    /**
     * An optional extra filter from the intent, added as one more key in the request when the name
     * is not empty.
     */
    private String ParameterName;
    private String ParameterValue;

    @Override
    protected int getLayout() {
        return R.layout.activity_companylist;
    }

    @Override
    protected void initView() {
        ParameterName = getIntent().getStringExtra("ParameterName");
        ParameterValue = getIntent().getStringExtra("ParameterValue");
        searchText = getIntent().getStringExtra("searchStr");
        TitlebarBuildUtils utils = new TitlebarBuildUtils(titlebar);
        utils.setLeftText("企业库").setLeftIcon(R.mipmap.icon_back)
                .setRightText("搜索").setRightIcon(R.mipmap.icon_search)
                .setRightIconListening(this).setRightTextListening(this)
                .setLeftTextListening(this).setLeftIconListening(this);

        // Banner height is 4/9 of the screen width, divided by 9 first in integer math. For
        // example, a width of 1080 gives 120 * 4 = 480.
        bannerTop.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenWidth(this) / 9 * 4));
        bannerTop.requestFocus();
    }

    @Override
    protected void initData() {
        companyBeanList = new ArrayList<>();
        // These two presenters report to the anonymous views at the bottom, so their results fill
        // jingyingList and jinkouList rather than typeList.
        jingyingTypePresenter = new JingyingTypePresenter(jingyingTypeView, this);
        jinkouTypePresenter = new JinkouTypePresenter(jinkouView, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        companyListAdapter = new CompanyAdapter(this, companyBeanList);
        recyclerView.setAdapter(companyListAdapter);
        // Queued on refreshLayout so the requests and autoRefresh run after the current setup step
        // returns.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {

                //查询经营类型
                jingyingTypePresenter.getJingyingType();
                //查询企业类型
                companyTypePresenter.getCompanyType();
                //查询进口排序
                jinkouTypePresenter.getJinkouType();
                //查询列表
                refreshLayout.autoRefresh();
            }
        });
        // The province preference is a comma-separated list. An empty preference splits into one
        // empty string, which is skipped.
        String[] ss = MyApplication.spUtilsData.getString("province", "").split(",");
        // The area ids are never read; filtering uses the name. For example, "A,,B" gives ids 2
        // and 4, because a skipped empty entry still uses up its index.
        areaList.add(new TypeBean(1, "全国"));
        for (int i = 0; i < ss.length; i++) {
            if (ss[i].length() > 0) {
                areaList.add(new TypeBean(i + 2, ss[i]));
            }
        }
    }

    /**
     * Builds the request body from the current page and filters. For example, cur 2 with only
     * companyTypeId 3 set gives curpage 2, pagesize 10, keyword and comptype 3. A JSONException is
     * only printed, and the keys put before it are still returned.
     */
    private String getJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("curpage", cur);
            jsonObject.put("pagesize", 10);
            jsonObject.put("keyword", searchText);
            if (jingyingTypeId != -1) {
                jsonObject.put("jytype", jingyingTypeId);
            }
            if (companyTypeId != -1) {
                jsonObject.put("comptype", companyTypeId);
            }
            if (jinkouTypeId != -1) {
                jsonObject.put("jktype", jinkouTypeId);
            }
            if (!areaString.equals("全国")) {
                jsonObject.put("province", areaString);
            }
            // A ParameterName equal to one of the keys above replaces that key's value.
            if (!TextUtils.isEmpty(ParameterName)) {
                jsonObject.put(ParameterName, ParameterValue);
            }

            LogUtils.e(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    @Override
    protected void initListener() {
        mLinearArea.setOnClickListener(this);
        mLinearJingying.setOnClickListener(this);
        mLinearSort.setOnClickListener(this);
        mLinearType.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page rises before the request is sent, and a null result rolls it back.
                cur++;
                presenter.getCompanyList(getJsonString());
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts at page 1, so showCompanyListResult clears the list
                // before adding the new page.
                cur = 1;
                // The banner list stays until showBannerResult replaces it, in the same order as
                // the images.
                bannerPresenter.getBanner();
                presenter.getCompanyList(getJsonString());
            }
        });
        bannerTop.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes bannerBeanList, which showBannerResult fills in the same order
                // as the images.
                BannerBean bean = bannerBeanList.get(position);
                Intent intent = new Intent(mContext, CompanyDetialActivity.class);
                intent.putExtra("companyusername", bean.getPcUsername());
                intent.putExtra("companyName", bean.getCompanyName());
                // Only the first of the "|"-separated logo paths is passed on. The pipe is escaped
                // because split takes a regex, and an empty logo passes an empty string.
                intent.putExtra("logo", TextUtils.isEmpty(bean.getComp_logo()) ? "" : bean.getComp_logo().split("\\|")[0]);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_right:
            case R.id.tv_right:
                //跳转搜索框
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("searchType", "company_history");
                intent.putExtra("searchContent", searchText);
                // onActivityResult does not check request code 1; any OK result with data updates
                // the search.
                startActivityForResult(intent, 1);
                break;
            case R.id.company_LinearArea:
                // Each popup is created on its first click from its list and reused after that.
                // The listener is attached again on every click.
                if (areaPopWindow == null) {
                    areaPopWindow = new MyMenuPopwindow(this, areaList);
                }
                areaPopWindow.setOnSettingListener(areaListener);
                areaPopWindow.showPopupWindow(mLinearArea);
                break;
            case R.id.company_LinearSort:
                if (sortPopWindow == null) {
                    sortPopWindow = new MyMenuPopwindow(this, jinkouList);
                }
                sortPopWindow.setOnSettingListener(sortListener);
                sortPopWindow.showPopupWindow(mLinearSort);
                break;
            case R.id.company_LinearType:
                if (typePopWindow == null) {
                    typePopWindow = new MyMenuPopwindow(this, typeList);
                }
                typePopWindow.setOnSettingListener(typeListener);
                typePopWindow.showPopupWindow(mLinearType);
                break;
            case R.id.company_Linearjingying:
                if (jingyingPopWindow == null) {
                    jingyingPopWindow = new MyMenuPopwindow(this, jingyingList);
                }
                jingyingPopWindow.setOnSettingListener(jingyingListener);
                jingyingPopWindow.showPopupWindow(mLinearJingying);
                break;
            case R.id.tv_left:
            case R.id.img_left:
                finish();
                break;
        }
    }

    /**
     * All four menu listeners follow one pattern: show the chosen name, store the filter, return
     * to page 1 and refresh, and the refresh then calls getJsonString with the new value.
     */
    private MyMenuPopwindow.SettingListener sortListener = new MyMenuPopwindow.SettingListener() {
        @Override
        public void onSetting(TypeBean bean) {
            mTvSort.setText(bean.getTypeName());
            jinkouTypeId = bean.getTypeId();
            cur = 1;
            refreshLayout.autoRefresh();
        }
    };
    private MyMenuPopwindow.SettingListener typeListener = new MyMenuPopwindow.SettingListener() {
        @Override
        public void onSetting(TypeBean bean) {
            mTvType.setText(bean.getTypeName());
            companyTypeId = bean.getTypeId();
            cur = 1;
            refreshLayout.autoRefresh();
        }
    };
    private MyMenuPopwindow.SettingListener jingyingListener = new MyMenuPopwindow.SettingListener() {
        @Override
        public void onSetting(TypeBean bean) {
            mTvJingying.setText(bean.getTypeName());
            jingyingTypeId = bean.getTypeId();
            cur = 1;
            refreshLayout.autoRefresh();
        }
    };
    private MyMenuPopwindow.SettingListener areaListener = new MyMenuPopwindow.SettingListener() {
        @Override
        public void onSetting(TypeBean bean) {
            mTvArea.setText(bean.getTypeName());
            // The area is filtered by its display name, not by the TypeBean id.
            areaString = bean.getTypeName();
            cur = 1;
            refreshLayout.autoRefresh();
        }
    };


    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void showCompanyListResult(List<CompanyBean> list, int pages) {
        // The same callback serves both refresh and load-more, so it ends whichever of the two is
        // running.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }

        if (recyclerView != null) {
            recyclerView.setEmptyView(emptyView);
        }

        // A null list keeps the current items and the load-more state unchanged; a failed
        // load-more moves the page back.
        if (list == null) {
            if (cur > 1) {
                cur--;
            }
            return;
        }
        // Only a page-1 result replaces the list; later pages are appended.
        if (cur == 1) {
            companyBeanList.clear();
        }
        for (int i = 0; i < list.size(); i++) {
            // Companies with an empty product list are not shown. This step expects getProlist to
            // be non-null.
            if (list.get(i).getProlist().size() > 0) {
                companyBeanList.add(list.get(i));
            }
        }

        companyListAdapter.notifyDataSetChanged();
        if (refreshLayout != null) {
            // Loading more stops once cur reaches pages. For example, cur 3 of 3 stops it, and
            // pages 0 stops it at once.
            refreshLayout.setLoadmoreFinished(cur >= pages);
        }


    }

    @Override
    public void showTypeResult(List<TypeBean> list) {
        // A null or empty result changes nothing. Each call with data appends a "全部" entry (id -1)
        // followed by the items.
        if (list == null || list.size() == 0) return;
        typeList.add(new TypeBean(-1, "全部"));
        typeList.addAll(list);
    }

    @Override
    public void showBannerResult(List<BannerBean> list) {
        // A null or empty result keeps the banner and bannerBeanList as they were, so earlier
        // click positions still match.
        if (list == null || list.size() == 0) return;

        bannerTop.setVisibility(View.VISIBLE);
        bannerBeanList.clear();
        bannerBeanList.addAll(list);

        // Image URLs and titles are built in list order, matching the positions in bannerBeanList.
        List<Object> imageUrls = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            imageUrls.add(list.get(i).getImageUrl());
        }
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            titles.add(list.get(i).getLinkText());
        }

        //设置样式，里面有很多种样式可以自己都看看效果
        bannerTop.setBannerStyle(5);
        //设置图片加载器
        bannerTop.setImageLoader(new GlideImageLoader());
        //设置标题集合（当banner样式有显示title时）
        bannerTop.setBannerTitles(titles);
        bannerTop.setImages(imageUrls);
        //设置轮播时间
        bannerTop.setDelayTime(2500);
        //banner设置方法全部调用完毕时最后调用
        bannerTop.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data changes the search. The new keyword is null when the
        // "searchStr" extra is absent.
        if (resultCode == RESULT_OK && data != null) {
            //更新搜索内容
            searchText = data.getStringExtra("searchStr");
            cur = 1;
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Receives business-type options from jingyingTypePresenter for the business-type popup. Its
     * loading and toast calls do nothing.
     */
    private ITypeView jingyingTypeView = new ITypeView() {
        @Override
        public void showTypeResult(List<TypeBean> list) {
            if (list == null || list.size() == 0) return;
            jingyingList.add(new TypeBean(-1, "全部"));
            jingyingList.addAll(list);
        }

        @Override
        public void showLoading() {

        }

        @Override
        public void closeLoading() {

        }

        @Override
        public void showToast(String msg) {

        }
    };


    /**
     * Receives import-sort options from jinkouTypePresenter for the sort popup, in the same way as
     * jingyingTypeView.
     */
    private ITypeView jinkouView = new ITypeView() {
        @Override
        public void showTypeResult(List<TypeBean> list) {
            if (list == null || list.size() == 0) return;
            jinkouList.add(new TypeBean(-1, "全部"));
            jinkouList.addAll(list);
        }

        @Override
        public void showLoading() {

        }

        @Override
        public void closeLoading() {

        }

        @Override
        public void showToast(String msg) {

        }
    };

}
