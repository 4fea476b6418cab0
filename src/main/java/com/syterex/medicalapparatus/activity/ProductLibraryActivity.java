/*
 * Shows a paged, filterable product list under an image banner. Four header bars open popups, and
 * each choice sets a filter field, resets the page to 1 and calls autoRefresh. The refresh
 * callback then fetches the banner and the first page, while load-more fetches the next page.
 * Every product request body comes from getJsonString, which reads the shared filter fields and
 * the page counter cur. Presenters report back through the view-interface callbacks: product pages
 * land in showProductListResult, while the type, keshi, big-sort and channel lists fill the popup
 * menus, each headed by a -1 "全部" entry meaning no filter.
 */
package com.syterex.medicalapparatus.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.adapter.ProductAdapter;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.bean.BannerBean;
import com.syterex.medicalapparatus.bean.BigSortBean;
import com.syterex.medicalapparatus.bean.KeshiBean;
import com.syterex.medicalapparatus.bean.ProductBean;
import com.syterex.medicalapparatus.bean.TypeBean;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.syterex.medicalapparatus.customview.MyMenuPopwindow;
import com.syterex.medicalapparatus.customview.SortPopWindow;
import com.syterex.medicalapparatus.mvp.iface.IBannerView;
import com.syterex.medicalapparatus.mvp.iface.IBigSortView;
import com.syterex.medicalapparatus.mvp.iface.IKeshiView;
import com.syterex.medicalapparatus.mvp.iface.IProductListView;
import com.syterex.medicalapparatus.mvp.iface.ITypeView;
import com.syterex.medicalapparatus.mvp.presenter.ChannelPresenter;
import com.syterex.medicalapparatus.mvp.presenter.KeshiPresenter;
import com.syterex.medicalapparatus.mvp.presenter.ProSortBigPresenter;
import com.syterex.medicalapparatus.mvp.presenter.ProTypePresenter;
import com.syterex.medicalapparatus.mvp.presenter.ProductBannerPresenter;
import com.syterex.medicalapparatus.mvp.presenter.ProductLibraryPresenter;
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
 * The activity is the view for five presenters through its own interfaces. Channel results go
 * through the separate channelView field, because the activity's own ITypeView callback already
 * handles type results.
 */
public class ProductLibraryActivity extends BaseActivity implements View.OnClickListener, IProductListView, ITypeView, IKeshiView, IBigSortView, SortPopWindow.SettingListener, IBannerView {
    /**
     * These view fields are assigned by ProductLibraryActivity_ViewBinding and set back to null by
     * its unbind.
     */
    RelativeLayout titlebar;
    SmartRefreshLayout refreshLayout;
    EmptyRecyclerView recyclerView;
    LinearLayout mLinearType1;
    TextView mTvType1;
    LinearLayout mLinearChannel1;
    TextView mTvChannel1;
    LinearLayout mLinearArea1;
    TextView mTvArea1;
    LinearLayout mLinearSort1;
    TextView mTvSort1;
    View emptyView;
    Banner bannerTop;
    /**
     * This is the backing list shared with productAdapter; it is cleared and refilled in place, so
     * the adapter keeps the same instance.
     */
    private List<ProductBean> productBeanList;
    private ProductAdapter productAdapter;
    private String searchText = "";

    private ProductBannerPresenter bannerPresenter = new ProductBannerPresenter(this,this);
    private List<BannerBean> bannerBeanList = new ArrayList<>();

    /**
     * Page number of the current or pending request, starting at 1; load-more raises it before the
     * request, and a failed page (null list) lowers it back.
     */
    private int cur = 1;

    private ProductLibraryPresenter productLibraryPresenter = new ProductLibraryPresenter(this, this);
    private ProTypePresenter proTypePresenter = new ProTypePresenter(this, this);
    private KeshiPresenter keshiPresenter = new KeshiPresenter(this, this);
    private ProSortBigPresenter proSortBigPresenter = new ProSortBigPresenter(this, this);

    private SortPopWindow sortPopWindow;
    private MyMenuPopwindow typePopWindow;
    private MyMenuPopwindow areaPopWindow;
    private MyMenuPopwindow synthesizePopWindow;
    /**
     * These are the menu lists handed to the popups; the result callbacks append to these same
     * list objects.
     */
    private List<TypeBean> typeList = new ArrayList<>();
    private List<TypeBean> areaList = new ArrayList<>();
    private List<TypeBean> channelList = new ArrayList<>();
    private List<TypeBean> synthesizeList = new ArrayList<>();
    private List<TypeBean> keshiList = new ArrayList<>();
    private List<TypeBean> sortList = new ArrayList<>();
    private List<TypeBean> guobieList = new ArrayList<>();

    /**
     * In each of these id fields, -1 means no filter: getJsonString leaves that key out of the
     * request.
     */
    private int TypeId = -1;
    private int channelId = -1;
    private int keshiId = -1;
    private int classId = -1;
    private int guobieId = -1;
    /**
     * Sort mode sent as leixin on every request; 5 is the default both here and in the intent
     * lookup, and it matches the "综合排序" entry of synthesizeList.
     */
    private int synthesizeId = 5;

    private ChannelPresenter channelPresenter;

    /**
     * Selected area name; the value "全国" is not sent, and any other name goes out as province.
     */
    private String areaString = "全国";

    @Override
    protected int getLayout() {
        return R.layout.activity_productlibrary;
    }

    @Override
    protected void initView() {
        new TitlebarBuildUtils(titlebar)
                .setLeftText("产品库")
                .setLeftIcon(R.mipmap.icon_back)
                .setRightText("搜索")
                .setRightIcon(R.mipmap.icon_search)
                .setRightTextListening(this)
                .setRightIconListening(this)
                .setLeftTextListening(this)
                .setLeftIconListening(this);

        searchText = getIntent().getStringExtra("searchStr");
        // A caller can preselect a sort mode; when it is 4, the channel bar label shows the
        // matching "红包招商" entry name.
        synthesizeId = getIntent().getIntExtra("synthesizeId", 5);

        if (synthesizeId == 4){
            mTvChannel1.setText("红包招商");
        }

        // Fixed choices for the sort popup, headed by the -1 no-filter id.
        guobieList.add(new TypeBean(-1, "全部"));
        guobieList.add(new TypeBean(1, "国产医疗器械"));
        guobieList.add(new TypeBean(2, "进口医疗器械"));

        synthesizeList.add(new TypeBean(2, "为我推荐"));
        synthesizeList.add(new TypeBean(3, "最新刷新"));
        synthesizeList.add(new TypeBean(4, "红包招商"));
        synthesizeList.add(new TypeBean(5, "综合排序"));

        // Banner height is 4/9 of the screen width, with the integer division done first: a width
        // of 1080 gives 1080/9 = 120, times 4 = 480, and a width of 1000 gives 111 × 4 = 444.
        bannerTop.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenWidth(this) /9*4));
        bannerTop.requestFocus();
        // The extra is read again so that a missing or empty searchStr becomes "", which makes the
        // keyword field a string rather than null.
        searchText = TextUtils.isEmpty(getIntent().getStringExtra("searchStr")) ?
                "" : getIntent().getStringExtra("searchStr");
    }

    @Override
    protected void initData() {
        productBeanList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        productAdapter = new ProductAdapter(this, productBeanList);
        recyclerView.setAdapter(productAdapter);

        // Channel results go to channelView, not to this activity, so they fill channelList
        // instead of typeList.
        channelPresenter = new ChannelPresenter(channelView, this);

        // The stored provinces are one comma-separated string. Splitting an empty string still
        // yields one element, an empty name, which is skipped.
        String provinceStr = MyApplication.spUtilsData.getString("province", "");

        String[] arr = provinceStr.split(",");

        // Area ids: "全国" is 1 and each province gets its split index plus 2, so "A,,B" yields A=2
        // and B=4. Only the name is used later, through areaString.
        areaList.add(new TypeBean(1, "全国"));
        for (int i = 0; i < arr.length; i++) {
            if (!TextUtils.isEmpty(arr[i])) {
                areaList.add(new TypeBean(i+2, arr[i]));
            }
        }
        // Posting queues this work on the UI thread after initData returns. autoRefresh triggers
        // the onRefresh listener set in initListener, which loads page 1 and the banner, while the
        // four presenter calls load the popup menu data.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();

                channelPresenter.getChannel();
                keshiPresenter.getKeshi();
                proSortBigPresenter.getProType();
                proTypePresenter.getProType();
            }
        });
    }

    @Override
    protected void initListener() {
        mLinearSort1.setOnClickListener(this);
        mLinearArea1.setOnClickListener(this);
        mLinearChannel1.setOnClickListener(this);
        mLinearType1.setOnClickListener(this);

        // Both paths send getJsonString, so cur must be set before the request: refresh resets it
        // to 1 and load-more advances it.
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                cur++;
                productLibraryPresenter.getProductList(getJsonString());
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                cur = 1;
                // The banner list stays until showBannerResult replaces it, in the same order as
                // the images.
                bannerPresenter.getBanner();
                productLibraryPresenter.getProductList(getJsonString());
            }
        });

        bannerTop.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The clicked banner's product fields are passed to ProductDetialActivity as
                // extras.
                BannerBean bean = bannerBeanList.get(position);

                Intent intent  = new Intent(mContext, ProductDetialActivity.class);
                intent.putExtra("id",bean.getProId());
                intent.putExtra("productName",bean.getSubject());
                intent.putExtra("companyName",bean.getDanwei_sc());
                intent.putExtra("companyUsername",bean.getPcUsername());
                intent.putExtra("image",bean.getImageUrl());
                intent.putExtra("maidian",bean.getMaiDian());
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the product-list request body from the current filters. For example, cur 2, TypeId 7,
     * areaString "全国", the other ids -1 and searchText "" give curpage 2, pagesize 10, keyword "",
     * yptype 7 and leixin 5, with no province key. A JSONException is only printed, and the partly
     * filled object is still returned.
     */
    private String getJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("curpage", cur);
            jsonObject.put("pagesize", 10);
            jsonObject.put("keyword", searchText);
            if (channelId != -1) {
                jsonObject.put("qudao", channelId);
            }
            if (TypeId != -1) {
                jsonObject.put("yptype", TypeId);
            }
            if (!areaString.equals("全国")) {
                jsonObject.put("province", areaString);
            }
            if (keshiId != -1) {
                jsonObject.put("keshi", keshiId);
            }
            if (classId != -1) {
                jsonObject.put("classid", classId);
            }
            if (guobieId != -1) {
                jsonObject.put("isjk", guobieId);
            }
            jsonObject.put("leixin", synthesizeId);
            LogUtils.e(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void onClick(View view) {
        // The title bar registers this listener on both its left and right text and icons, so each
        // pair shares one branch.
        switch (view.getId()) {
            case R.id.img_left:
            case R.id.tv_left:
                finish();
                break;
            case R.id.img_right:
            case R.id.tv_right:
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("searchType", "product_history");
                intent.putExtra("searchContent", searchText);
                // Request code 1 is used here, but onActivityResult checks only the result code
                // and the data.
                startActivityForResult(intent, 1);
                break;
            case R.id.product_LinearArea:
                // Each popup is built on the first tap and reused afterwards; its listener is set
                // again before every show.
                if (areaPopWindow == null) {
                    areaPopWindow = new MyMenuPopwindow(this, areaList);
                }
                areaPopWindow.setOnSettingListener(areaListener);
                areaPopWindow.showPopupWindow(mLinearArea1);
                break;
            case R.id.product_LinearChannel:
                if (synthesizePopWindow == null) {
                    synthesizePopWindow = new MyMenuPopwindow(this, synthesizeList);
                }
                synthesizePopWindow.setOnSettingListener(synthesizeListListener);
                synthesizePopWindow.showPopupWindow(mLinearChannel1);
                break;
            case R.id.product_LinearSort:
                if (sortPopWindow == null) {
                    // The sort popup receives the keshi, big-sort, guobie and channel lists, and
                    // it reports the picks through onSetting.
                    sortPopWindow = new SortPopWindow(this, keshiList, sortList, guobieList, channelList);
                }
                sortPopWindow.setOnSettingListener(this);
                sortPopWindow.showPopupWindow(mLinearSort1);
                break;
            case R.id.product_LinearType:
                if (typePopWindow == null) {
                    typePopWindow = new MyMenuPopwindow(this, typeList);
                }
                typePopWindow.setOnSettingListener(typeListener);
                typePopWindow.showPopupWindow(mLinearType1);
                break;

        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void showToast(String string) {
        ToastUtils.showToast(this, string);
    }

    @Override
    public void showProductListResult(List<ProductBean> list, int pageCount) {
        // Both indicators are stopped first, so a failed response still ends the refresh or
        // load-more state.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout != null && refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        if (recyclerView != null) {
            recyclerView.setEmptyView(emptyView);
        }
        // A null list means the page failed: cur is stepped back so the next load-more asks for
        // the same page again. Page 1 is never lowered.
        if (list == null) {
            if (cur > 1) {
                cur--;
            }
            return;
        }

        // Page 1 replaces the list, and later pages append to it.
        if (cur == 1) {
            productBeanList.clear();
        }
        productBeanList.addAll(list);
        productAdapter.notifyDataSetChanged();
        if (refreshLayout != null) {
            // Load-more is turned off once the last page is reached: with pageCount 3, pages 1 and
            // 2 leave it on, and page 3 marks it finished.
            refreshLayout.setLoadmoreFinished(cur >= pageCount);
        }
    }

    @Override
    public void showTypeResult(List<TypeBean> list) {
        if (list == null || list.size() == 0)
            return;
        // The -1 "全部" entry comes first, so choosing it sets TypeId to -1 and drops yptype from
        // the request. A null or empty result leaves typeList empty.
        typeList.add(new TypeBean(-1, "全部"));
        typeList.addAll(list);
    }

    @Override
    public void showKeshiResult(List<KeshiBean> list) {
        if (list == null || list.size() == 0)
            return;
        keshiList.add(new TypeBean(-1, "全部"));

        for (int i = 0; i < list.size(); i++) {
            // Each keshi is reduced to a TypeBean of id and class name, so the sort popup receives
            // all its lists in the same shape.
            keshiList.add(new TypeBean(list.get(i).getId(), list.get(i).getClassName()));
        }
    }

    @Override
    public void showBigSortResult(List<BigSortBean> list) {
        if (list == null || list.size() == 0)
            return;
        sortList.add(new TypeBean(-1, "全部"));
        for (int i = 0; i < list.size(); i++) {
            // Big-sort classes use ClassID as the id, which onSetting later receives as classid.
            sortList.add(new TypeBean(list.get(i).getClassID(), list.get(i).getClassName()));
        }
    }

    @Override
    public void onSetting(int keshi, int classid, int guobie, int qudao) {
        LogUtils.e("sort" + keshi + "|" + classid);

        keshiId = keshi;
        classId = classid;
        guobieId = guobie;
        channelId = qudao;
        cur = 1;
        refreshLayout.autoRefresh();
    }

    /**
     * Its loading and toast callbacks do nothing; only the list result is used.
     */
    private ITypeView channelView = new ITypeView() {
        @Override
        public void showLoading() {
        }

        @Override
        public void closeLoading() {
        }

        @Override
        public void showToast(String string) {
        }

        @Override
        public void showTypeResult(List<TypeBean> list) {
            if (list == null || list.size() == 0)
                return;
            channelList.add(new TypeBean(-1, "全部"));
            channelList.addAll(list);
        }
    };

    @Override
    public void showBannerResult(List<BannerBean> list) {
        // A null or empty result leaves the banner and bannerBeanList as they were.
        if (list == null || list.size() == 0){
            return;
        }
        bannerTop.setVisibility(View.VISIBLE);
        bannerBeanList.clear();
        bannerBeanList.addAll(list);
        // Images and titles are built index by index from the same list, so title i belongs to
        // image i and to bannerBeanList entry i.
        List<String> images = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            images.add(list.get(i).getImageUrl());
        }

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            titles.add(list.get(i).getLinkText());
        }
        bannerTop.setBannerTitles(titles);
        bannerTop.setImageLoader(new GlideImageLoader());
        bannerTop.setImages(images);
        bannerTop.setDelayTime(2500);
        bannerTop.setBannerStyle(5);
        bannerTop.start();
    }
    /**
     * The three menu listeners follow one pattern: update the bar label, store the chosen filter,
     * reset cur to 1, and call autoRefresh so the list reloads from page 1.
     */
    private MyMenuPopwindow.SettingListener typeListener = new MyMenuPopwindow.SettingListener() {
        @Override
        public void onSetting(TypeBean bean) {
            mTvType1.setText(bean.getTypeName());
            TypeId = bean.getTypeId();
            cur = 1;
            refreshLayout.autoRefresh();
        }
    };

    private MyMenuPopwindow.SettingListener synthesizeListListener = new MyMenuPopwindow.SettingListener() {
        @Override
        public void onSetting(TypeBean bean) {
            mTvChannel1.setText(bean.getTypeName());
            synthesizeId = bean.getTypeId();
            cur = 1;
            refreshLayout.autoRefresh();
        }
    };

    private MyMenuPopwindow.SettingListener areaListener = new MyMenuPopwindow.SettingListener() {
        @Override
        public void onSetting(TypeBean bean) {
            mTvArea1.setText(bean.getTypeName());
            // The area filter keeps the name rather than the id, because the request sends the
            // province name; picking "全国" removes the filter.
            areaString = bean.getTypeName();
            cur = 1;
            refreshLayout.autoRefresh();
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            searchText = data.getStringExtra("searchStr");
            cur = 1;
            refreshLayout.autoRefresh();
        }
    }
}
