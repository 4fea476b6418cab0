/*
 * Drives the app's home screen: a list view whose header holds eight shortcut tiles, an image
 * banner, a headline marquee and a two-tab switch, whose body lists the rows of the chosen tab,
 * and whose footer holds a tabbed grid of featured companies. Six presenters fetch the data.
 * Results arrive through the view-interface callbacks, are copied into the fragment's lists and
 * are pushed into adapters or widgets. A pull-to-refresh, started once automatically, clears the
 * body and re-requests the banner, headlines, product and needs lists and featured companies,
 * while icons are requested once at startup. The two body lists are cached separately, and the
 * tabSelect flag decides which one is shown and where a row or the more link leads.
 */
package com.syterex.medicalapparatus.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.activity.ChannelLibraryActivity;
import com.syterex.medicalapparatus.activity.CompanyDetialActivity;
import com.syterex.medicalapparatus.activity.CompanyLibraryActivity;
import com.syterex.medicalapparatus.activity.NeedsLibraryActivity;
import com.syterex.medicalapparatus.activity.NeedsLibraryDetialActivity;
import com.syterex.medicalapparatus.activity.NewsActivity;
import com.syterex.medicalapparatus.activity.NewsBidActivity;
import com.syterex.medicalapparatus.activity.NewsZhanhuiActivity;
import com.syterex.medicalapparatus.activity.PaihangActivity;
import com.syterex.medicalapparatus.activity.ProductDetialActivity;
import com.syterex.medicalapparatus.activity.ProductLibraryActivity;
import com.syterex.medicalapparatus.activity.SearchActivity;
import com.syterex.medicalapparatus.activity.WebBaseActivity;
import com.syterex.medicalapparatus.adapter.HomeInfoAdapter;
import com.syterex.medicalapparatus.adapter.HomeStarAdapter;
import com.syterex.medicalapparatus.base.BaseFragment;
import com.syterex.medicalapparatus.bean.BannerBean;
import com.syterex.medicalapparatus.bean.HomeIconBean;
import com.syterex.medicalapparatus.bean.HomeInfoBean;
import com.syterex.medicalapparatus.bean.HomeStarBean;
import com.syterex.medicalapparatus.bean.NeedsLibraryBean;
import com.syterex.medicalapparatus.bean.ProductBean;
import com.syterex.medicalapparatus.customview.MyGridView;
import com.syterex.medicalapparatus.customview.UPMarqueeView;
import com.syterex.medicalapparatus.mvp.iface.IBannerView;
import com.syterex.medicalapparatus.mvp.iface.IHomeIconView;
import com.syterex.medicalapparatus.mvp.iface.IHomeStarView;
import com.syterex.medicalapparatus.mvp.iface.INeedsLibraryView;
import com.syterex.medicalapparatus.mvp.iface.IProductListView;
import com.syterex.medicalapparatus.mvp.presenter.HeadLinePresenter;
import com.syterex.medicalapparatus.mvp.presenter.HomeBannerPresenter;
import com.syterex.medicalapparatus.mvp.presenter.HomeIconPresenter;
import com.syterex.medicalapparatus.mvp.presenter.HomeNeedsPresenter;
import com.syterex.medicalapparatus.mvp.presenter.HomeProductPresenter;
import com.syterex.medicalapparatus.mvp.presenter.HomeStarPresenter;
import com.syterex.medicalapparatus.utils.GlideImageLoader;
import com.syterex.medicalapparatus.utils.ScreenUtils;
import com.syterex.medicalapparatus.utils.TimeUtils;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the view for five presenters through the implemented interfaces. Headlines are routed to
 * the separate IBannerView in the headView field, which keeps them apart from the top banner
 * handled by this class's own showBannerResult.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, IBannerView, IProductListView, INeedsLibraryView, IHomeStarView
        , IHomeIconView {

    RelativeLayout titlebar;
    private LinearLayout mLinearCompany, mLinearProduct, mLinearChannel, mLinearInfo, mLinearPaihang, mLinearZhanhui, mLinearNews, mLinearBid;
    private ImageView mImageHome1, mImageHome2, mImageHome3, mImageHome4, mImageHome5, mImageHome6, mImageHome7, mImageHome8;
    private UPMarqueeView mUPMarqueeView;
    /**
     * Both are looked up by the same id, R.id.tabLayout, but in different inflated layouts:
     * mTabLayout in the header and mStarTablayout in the footer.
     */
    private TabLayout mTabLayout, mStarTablayout;
    ListView mListView;
    private HomeInfoAdapter homeInfoAdapter;
    private HomeStarAdapter homeStarAdapter;
    SmartRefreshLayout refreshLayout;
    private MyGridView myGridView;
    private TextView tvMore, tvMoreStar;
    /**
     * The category whose companies the grid shows. It stays null until a star result or a tab
     * selection sets it; while it is null, the more link opens the company library without filter
     * extras.
     */
    private HomeStarBean homeStarBean;
    //头部ICON图片
    private HomeIconPresenter homeIconPresenter;
    //头部轮播图片
    private HomeBannerPresenter bannerPresenter;
    /**
     * Kept in the same order as the images handed to the banner, so a click position indexes
     * straight into it. Only a non-empty banner result replaces it.
     */
    private List<BannerBean> bannerBeanList = new ArrayList<>();
    //头条
    private List<BannerBean> headLineList = new ArrayList<>();
    private HeadLinePresenter headLinePresenter;
    private Banner bannerTop;
    //最新招商
    private HomeProductPresenter zhaoshangPresenter;
    //最新需求
    private HomeNeedsPresenter needsPresenter;

    /**
     * 1 means the product tab (tab 0) is showing and 2 means the needs tab (tab 1). It starts at 1
     * to match the first tab. It picks the detail screen for row taps and the target of the more
     * link, and it gates which result refreshes the visible list.
     */
    private int tabSelect = 1;
    //最新招商，最新需求list
    private List<HomeInfoBean> infoBeanList = new ArrayList<>();
    /**
     * Last product rows built by showProductListResult. They are kept while the needs tab shows,
     * so switching back needs no new request.
     */
    private List<HomeInfoBean> infoBeanList1 = new ArrayList<>();
    /**
     * Last needs rows built by showNeedsLibraryResult, kept for tab switches the same way as the
     * product rows.
     */
    private List<HomeInfoBean> infoBeanList2 = new ArrayList<>();
    //明星企业list
    private HomeStarPresenter homeStarPresenter;
    /**
     * One entry per featured-company category, in the same order as the tabs of mStarTablayout, so
     * a tab position indexes it.
     */
    private List<HomeStarBean> homeStarBeanList = new ArrayList<>();
    /**
     * Backing list of the grid adapter. It holds the companies of the selected category and, like
     * infoBeanList, is only changed in place.
     */
    private List<HomeStarBean.AdInfoList> adInfoLists = new ArrayList<>();
    @Override
    protected int getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View mRootView) {
        //titlebar
        new TitlebarBuildUtils(mRootView).setLeftText("环球医疗器械网").setLeftTextSize(18).setRightText("搜索").setRightIcon(R.mipmap.icon_search)
                .setRightTextListening(this).setRightIconListening(this);
        // This local headView is the inflated header layout and shadows the IBannerView field of
        // the same name; initData refers to the field, not to this view.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.fragment_home_head, null);
        //hederview
        mLinearCompany = headView.findViewById(R.id.home_company_ll);
        mLinearProduct = headView.findViewById(R.id.home_product_ll);
        mLinearChannel = headView.findViewById(R.id.home_channel_ll);
        mLinearInfo = headView.findViewById(R.id.home_info_ll);
        mLinearNews = headView.findViewById(R.id.home_news_ll);
        mLinearZhanhui = headView.findViewById(R.id.home_zhanhui_ll);
        mLinearBid = headView.findViewById(R.id.home_bid_ll);
        mLinearPaihang = headView.findViewById(R.id.home_paihang_ll);

        mImageHome1 = headView.findViewById(R.id.home_iv_company1);
        mImageHome2 = headView.findViewById(R.id.home_iv_product2);
        mImageHome3 = headView.findViewById(R.id.home_iv_channel3);
        mImageHome4 = headView.findViewById(R.id.home_iv_need4);
        mImageHome5 = headView.findViewById(R.id.home_iv_news5);
        mImageHome6 = headView.findViewById(R.id.home_iv_zhanhui6);
        mImageHome7 = headView.findViewById(R.id.home_iv_bid7);
        mImageHome8 = headView.findViewById(R.id.home_iv_rank8);
        mUPMarqueeView = headView.findViewById(R.id.upview1);

        mTabLayout = headView.findViewById(R.id.tabLayout);
        //轮播图
        bannerTop = headView.findViewById(R.id.banner_top);
        //footview
        View footView = LayoutInflater.from(mContext).inflate(R.layout.fragment_home_foot, null);
        tvMore = footView.findViewById(R.id.tv_more);
        mStarTablayout = footView.findViewById(R.id.tabLayout);
        myGridView = footView.findViewById(R.id.mGridView);
        tvMoreStar = footView.findViewById(R.id.tv_moreStar);

        // With the header attached, row i of the body sits at list position i+1 and the footer
        // comes after the last row; the row click handler relies on this.
        mListView.addHeaderView(headView);
        mListView.addFooterView(footView);

        // The banner gets the full screen width and a height of width/9*4 in integer division,
        // roughly a 9:4 ratio. For a 1080 px wide screen, 1080/9 = 120 and 120*4 = 480 px.
        bannerTop.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(getActivity()),
                ScreenUtils.getScreenWidth(getActivity()) / 9 * 4));
        //轮播图获取焦点
        bannerTop.requestFocus();
        // Tab 0 is the product list and tab 1 the needs list; the tab listener in initListener and
        // the tabSelect values depend on this order.
        mTabLayout.addTab(mTabLayout.newTab().setText("最新招商"));
        mTabLayout.addTab(mTabLayout.newTab().setText("最新需求"));

    }

    @Override
    protected void initData() {
        // Both adapters are given the fragment's live lists, so later in-place changes plus
        // notifyDataSetChanged update the views. The casts here and below require the host to be
        // an Activity and an RxFragmentActivity; any other host throws ClassCastException.
        homeInfoAdapter = new HomeInfoAdapter((Activity) mContext, infoBeanList);
        mListView.setAdapter(homeInfoAdapter);
        homeStarAdapter = new HomeStarAdapter((Activity) mContext, adInfoLists);
        myGridView.setAdapter(homeStarAdapter);

        // Headline results go to the headView field, the anonymous IBannerView at the end of the
        // class, not to this fragment. They therefore fill the marquee rather than the top banner.
        headLinePresenter = new HeadLinePresenter(headView, (RxFragmentActivity) getActivity());
        homeIconPresenter = new HomeIconPresenter(this, (RxFragmentActivity) getActivity());
        bannerPresenter = new HomeBannerPresenter(this, (RxFragmentActivity) getActivity());
        zhaoshangPresenter = new HomeProductPresenter(this, (RxFragmentActivity) getActivity());
        needsPresenter = new HomeNeedsPresenter(this, (RxFragmentActivity) getActivity());
        homeStarPresenter = new HomeStarPresenter(this, (RxFragmentActivity) getActivity());

        // Posting defers the icon request and the automatic refresh until the queued runnable
        // runs, after this setup call returns. autoRefresh shows the refresh header and fires the
        // OnRefreshListener set in initListener, which issues the other requests.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                //获取ICONimg
                homeIconPresenter.getIcon();
                refreshLayout.autoRefresh();
            }
        });

    }

    @Override
    protected void initListener() {
        // All eight tiles and both more links share onClick, which dispatches on the view id.
        mLinearCompany.setOnClickListener(this);
        mLinearProduct.setOnClickListener(this);
        mLinearChannel.setOnClickListener(this);
        mLinearInfo.setOnClickListener(this);
        mLinearPaihang.setOnClickListener(this);
        mLinearBid.setOnClickListener(this);
        mLinearZhanhui.setOnClickListener(this);
        mLinearNews.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        tvMoreStar.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The visible rows are emptied right away. The cached infoBeanList1 and
                // infoBeanList2 stay until new results replace them, and only the result for the
                // selected tab refills this list. The spinner is finished in showHomeStarResult,
                // not here.
                infoBeanList.clear();
                homeInfoAdapter.notifyDataSetChanged();
                //请求banner
                bannerPresenter.getBanner();
                //请求头条
                headLinePresenter.getHeadLine();
                //请求招商产品
                zhaoshangPresenter.getZhaoshangList();
                //请求需求
                needsPresenter.getNeedsList();
                //请求明星企业
                homeStarPresenter.getHomeStar();
            }
        });
        bannerTop.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The type code picks the target: 0 opens a plain web page and is skipped when the
                // link is empty, 1 a product detail, 2 a company detail, and 3 a web page with
                // share text. Any other type does nothing.
                BannerBean bannerBean = bannerBeanList.get(position);
                if (bannerBean.getType() == 0) {
                    if (TextUtils.isEmpty(bannerBean.getLinkUrl()))
                        return;
                    Intent intent = new Intent(mContext, WebBaseActivity.class);
                    intent.putExtra("title", bannerBean.getLinkText());
                    intent.putExtra("url", bannerBean.getLinkUrl());
                    startActivity(intent);
                } else if (bannerBean.getType() == 1) {
                    Intent intent = new Intent(mContext, ProductDetialActivity.class);
                    intent.putExtra("id", bannerBean.getProId());
                    intent.putExtra("productName", bannerBean.getSubject());
                    intent.putExtra("companyName", bannerBean.getDanwei_sc());
                    intent.putExtra("companyUsername", bannerBean.getPcUsername());
                    intent.putExtra("image", bannerBean.getImageUrl());
                    startActivity(intent);
                } else if (bannerBean.getType() == 2) {
                    Intent intent = new Intent(mContext, CompanyDetialActivity.class);
                    intent.putExtra("companyusername", bannerBean.getPcUsername());
                    intent.putExtra("companyName", bannerBean.getCompanyName());
                    // Only the first of several '|'-separated logo paths is passed; for example
                    // "a.png|b.png" gives "a.png". An empty or null logo passes an empty string.
                    intent.putExtra("logo", TextUtils.isEmpty(bannerBean.getComp_logo()) ? "" : bannerBean.getComp_logo().split("\\|")[0]);
                    startActivity(intent);
                } else if (bannerBean.getType() == 3) {
                    Intent intent = new Intent(mContext, WebBaseActivity.class);
                    // Besides the title and link also used for type 0, these extras carry a fixed
                    // share label, share title and body text for the web page.
                    intent.putExtra("type", "[分享]");
                    intent.putExtra("sharetitle", "快来抽奖吧");
                    intent.putExtra("content", "免费旅游，免费抽奖，截止日期4月14日");
                    intent.putExtra("title", bannerBean.getLinkText());
                    intent.putExtra("url", bannerBean.getLinkUrl());
                    startActivity(intent);
                }
            }
        });
        //招商、需求、回调
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs copies the matching cache into the visible list and records the
                // choice in tabSelect. If that cache is still empty, the list shows no rows.
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        infoBeanList.clear();
                        infoBeanList.addAll(infoBeanList1);
                        homeInfoAdapter.notifyDataSetChanged();
                        tabSelect = 1;
                        break;
                    case 1:
                        infoBeanList.clear();
                        infoBeanList.addAll(infoBeanList2);
                        homeInfoAdapter.notifyDataSetChanged();
                        tabSelect = 2;
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        mStarTablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A category whose company list is null leaves the grid and homeStarBean
                // unchanged.
                if(homeStarBeanList.get(tab.getPosition()).getAdInfoList() == null){
                    return;
                }
                adInfoLists.clear();
                adInfoLists.addAll(homeStarBeanList.get(tab.getPosition()).getAdInfoList());
                homeStarAdapter.notifyDataSetChanged();
                // Remembered so the more link can pass this category's filter parameters.
                homeStarBean = homeStarBeanList.get(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳过头部和尾部
                if (position < 1 || position - 1 >= infoBeanList.size()) {
                    return;
                }
                HomeInfoBean homeInfoBean = infoBeanList.get(position - 1);
                // tabSelect, not the row itself, decides the detail screen: product rows open the
                // product detail with the maidian and red-packet extras, and needs rows open the
                // needs detail.
                if (tabSelect == 1) {
                    Intent intent = new Intent(mContext, ProductDetialActivity.class);
                    intent.putExtra("id", homeInfoBean.getId());
                    intent.putExtra("productName", homeInfoBean.getTitle());
                    intent.putExtra("companyName", homeInfoBean.getContent());
                    intent.putExtra("companyUsername", homeInfoBean.getPcUserName());
                    intent.putExtra("maidian", homeInfoBean.getMaidian());
                    intent.putExtra("isRedpacket", homeInfoBean.isRedpacket);
                    intent.putExtra("image", homeInfoBean.getImage());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, NeedsLibraryDetialActivity.class);
                    intent.putExtra("id", homeInfoBean.getId());
                    intent.putExtra("title", homeInfoBean.getTitle());
                    intent.putExtra("area", homeInfoBean.getRemake());
                    startActivity(intent);
                }
            }
        });

        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid has no header, so position indexes adInfoLists directly. The logo is
                // cut to its first path, as in the banner handler.
                HomeStarBean.AdInfoList starBean = adInfoLists.get(position);
                Intent intent = new Intent(mContext, CompanyDetialActivity.class);
                intent.putExtra("companyName", starBean.getCompany());
                intent.putExtra("companyusername", starBean.getPcUsername());
                intent.putExtra("logo", TextUtils.isEmpty(starBean.getComp_logo()) ? "" : starBean.getComp_logo().split("\\|")[0]);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each shortcut tile opens its library or news screen without extras.
        switch (v.getId()) {
            case R.id.home_company_ll:
                startActivity(new Intent(mContext, CompanyLibraryActivity.class));
                break;
            case R.id.home_product_ll:
                startActivity(new Intent(mContext, ProductLibraryActivity.class));
                break;
            case R.id.home_channel_ll:
                startActivity(new Intent(mContext, ChannelLibraryActivity.class));
                break;
            case R.id.home_info_ll:
                startActivity(new Intent(mContext, NeedsLibraryActivity.class));
                break;
            case R.id.home_paihang_ll:
                startActivity(new Intent(mContext, PaihangActivity.class));
                break;
            case R.id.home_bid_ll:
                startActivity(new Intent(mContext, NewsBidActivity.class));
                break;
            case R.id.home_zhanhui_ll:
                startActivity(new Intent(mContext, NewsZhanhuiActivity.class));
                break;
            case R.id.home_news_ll:
                startActivity(new Intent(mContext, NewsActivity.class));
                break;
            case R.id.tv_more:
                // The more link under the body opens the full library that matches the tab being
                // shown.
                if (tabSelect == 1) {
                    startActivity(new Intent(mContext, ProductLibraryActivity.class));
                } else {
                    startActivity(new Intent(mContext, NeedsLibraryActivity.class));
                }
                break;
            case R.id.tv_moreStar:
                Intent intent = new Intent(mContext, CompanyLibraryActivity.class);
                // With no category chosen yet, the company library opens without ParameterName and
                // ParameterValue.
                if (homeStarBean != null) {
                    intent.putExtra("ParameterName", homeStarBean.getParameterName());
                    intent.putExtra("ParameterValue", homeStarBean.getParameterValue());
                }
                startActivity(intent);
                break;
            // Both the title bar's right icon and its right text open search with fixed searchType
            // and home extras.
            case R.id.img_right:
            case R.id.tv_right:
                Intent intent1 = new Intent(mContext, SearchActivity.class);
                intent1.putExtra("searchType", "product_history");
                intent1.putExtra("home", "home");
                startActivity(intent1);
                break;
            default:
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
    public void showToast(String msg) {
        ToastUtils.showToast(getActivity(), msg);
    }

    @Override
    public void showBannerResult(List<BannerBean> data) {
        // A null or empty result keeps the current slides and bannerBeanList, so an empty refresh
        // does not blank the banner.
        if (data == null || data.size() == 0) {
            return;
        }
        bannerBeanList.clear();
        bannerBeanList.addAll(data);
        // The image and title lists are built in the same order as bannerBeanList, so slide
        // positions line up with the click handler.
        List<String> imageUrls = new ArrayList<String>();
        for (int i = 0; i < data.size(); i++) {
            imageUrls.add(data.get(i).getImageUrl());
        }
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            titles.add(data.get(i).getLinkText());
        }
        bannerTop.setBannerStyle(5);
        bannerTop.setImageLoader(new GlideImageLoader());
        bannerTop.setImages(imageUrls);
        bannerTop.setBannerTitles(titles);
        //轮播间隔时间。单位：毫秒
        bannerTop.setDelayTime(2500);
        // start applies the settings above and begins auto-play. It runs on every non-empty
        // result, restarting the banner with the new data.
        bannerTop.start();

    }

    @Override
    public void showProductListResult(List<ProductBean> productList, int totalcount) {
        // A null or empty result keeps the previous product rows.
        if (productList == null || productList.size() == 0) {
            return;
        }
        infoBeanList1.clear();
        for (int i = 0; i < productList.size(); i++) {
            int id = productList.get(i).getId();
            String productName = productList.get(i).getSubject();
            String imgurl = productList.get(i).getImage();
            String content = productList.get(i).getDanwei();
            String maidian = productList.get(i).getMaiDian();
            // The tag starts with "进口" when getIs_bjqx is true, else "国产". It then adds " 专利产品"
            // when getIs_zl is true, else a space, and then " 医保收费" when getYibaobm is non-empty,
            // else a space. For example false, true and non-empty give "国产 专利产品 医保收费".
            String tagStatus = (productList.get(i).getIs_bjqx() ? "进口" : "国产") + (productList.get(i).getIs_zl() ? " 专利产品" : " ") + (TextUtils.isEmpty(productList.get(i).getYibaobm()) ? " " : " 医保收费");
            String tag = tagStatus;
            String pcUserName = productList.get(i).getPcUsername();
            String time = "";
            // For text such as "/Date(1500000000000)/", substring(6, length - 2) drops the
            // six-character prefix and the two-character suffix, leaving the digits parsed as
            // milliseconds for TimeUtils.twoDateDistance. Empty text or the literal "null" leaves
            // time blank; text in another shape makes substring or the Long parse throw.
            if (!TextUtils.isEmpty(productList.get(i).getTime()) && !productList.get(i).getTime().equals("null")) {
                String substring = productList.get(i).getTime().substring(6, productList.get(i).getTime().length() - 2);
                long timeLong = new Long(substring);
                time = TimeUtils.twoDateDistance(new Date(timeLong));
            }
            int headpic = R.mipmap.local_gray;
            infoBeanList1.add(new HomeInfoBean(id, productName, imgurl, content, tag, pcUserName, time, headpic, maidian));
        }
        // The cache is always refreshed, but the visible list only when the product tab is
        // showing. Otherwise the new rows wait for a tab switch.
        if (tabSelect == 1) {
            infoBeanList.clear();
            infoBeanList.addAll(infoBeanList1);
            homeInfoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showNeedsLibraryResult(List<NeedsLibraryBean> productLibraryBeanList, int totalcount) {
        // A null or empty result keeps the previous needs rows.
        if (productLibraryBeanList == null || productLibraryBeanList.size() == 0) {
            return;
        }
        infoBeanList2.clear();
        for (int i = 0; i < productLibraryBeanList.size(); i++) {
            int id = productLibraryBeanList.get(i).getId();
            String productName = productLibraryBeanList.get(i).getProName();
            String imgurl = "";
            String content = productLibraryBeanList.get(i).getContent();
            // An empty or null description is replaced by a fixed placeholder message.
            String NeedIntroduction = TextUtils.isEmpty(content) ? "我希望代理该产品，请速联系我" : content;
            String tag = productLibraryBeanList.get(i).getDailiArea();
            String pcUserName = productLibraryBeanList.get(i).getPcUsername();
            String time = "";
            if (!TextUtils.isEmpty(productLibraryBeanList.get(i).getGqtime()) && !productLibraryBeanList.get(i).getGqtime().equals("null")) {
                // Same "/Date(...)/" cutting as for product times: 6 characters off the front and
                // 2 off the end, leaving the milliseconds.
                long timeLong = new Long(productLibraryBeanList.get(i).getGqtime().substring(6, productLibraryBeanList.get(i).getGqtime().length() - 2));
                time = TimeUtils.twoDateDistance(new Date(timeLong));
            }
            int headpic = R.mipmap.icon_local;
            // Needs rows get a "求：" title prefix, getDailiArea as the tag, no image and an empty
            // maidian.
            infoBeanList2.add(new HomeInfoBean(id, "求：" + productName, imgurl, NeedIntroduction, tag, pcUserName, time, headpic, ""));
        }
        // Mirrors the product case: the visible list changes only while the needs tab is selected.
        if (tabSelect == 2) {
            infoBeanList.clear();
            infoBeanList.addAll(infoBeanList2);
            homeInfoAdapter.notifyDataSetChanged();
        }
    }

    //明星企业
    @Override
    public void showHomeStarResult(List<HomeStarBean> data) {

        // The refresh is finished before any checks, so the spinner stops even on a null result.
        if (refreshLayout!=null){
            refreshLayout.finishRefresh();
        }

        // A null result hides the featured-company more link and keeps the old tabs and grid.
        if (data == null) {
            tvMoreStar.setVisibility(View.GONE);
            return;
        }
        homeStarBeanList.clear();
        homeStarBeanList.addAll(data);
        // Tabs are rebuilt from scratch in data order. homeStarBeanList is filled first, so any
        // selection callback raised while tabs are added reads the new entries.
        mStarTablayout.removeAllTabs();
        for (int i = 0; i < data.size(); i++) {
            mStarTablayout.addTab(mStarTablayout.newTab().setText(data.get(i).getOptionName()));
        }
        // With no categories, or no companies in the first one, the grid keeps its old contents
        // and homeStarBean is not updated.
        if(homeStarBeanList.isEmpty() || homeStarBeanList.get(0).getAdInfoList() == null){
            return;
        }
        adInfoLists.clear();
        adInfoLists.addAll(homeStarBeanList.get(0).getAdInfoList());
        // A new adapter is created on the same adInfoLists. The first category then becomes the
        // current one for the more link.
        homeStarAdapter = new HomeStarAdapter((Activity) mContext, adInfoLists);
        myGridView.setAdapter(homeStarAdapter);
        homeStarBean = homeStarBeanList.get(0);
    }

    @Override
    public void showIconView(HomeIconBean data) {
        // A null result leaves all eight tile images as they are.
        if (data==null){
            return;
        }
        // Icon URLs 0 to 7 map in order to the eight tiles, each with its own fallback image for
        // loading and errors. A list shorter than eight, or a null along the getJsonData chain,
        // throws inside the try. The exception is swallowed: tiles already handled keep their
        // loads, and the rest are left untouched.
        try {
            Glide.with(mContext).load(data.getJsonData().getIndexIcon().get(0))
                    .apply(new RequestOptions().error(R.mipmap.home_company).placeholder(R.mipmap.home_company))
                    .into(mImageHome1);
            Glide.with(mContext).load(data.getJsonData().getIndexIcon().get(1))
                    .apply(new RequestOptions().error(R.mipmap.home_sku).placeholder(R.mipmap.home_sku))
                    .into(mImageHome2);
            Glide.with(mContext).load(data.getJsonData().getIndexIcon().get(2))
                    .apply(new RequestOptions().error(R.mipmap.home_proxy).placeholder(R.mipmap.home_proxy))
                    .into(mImageHome3);
            Glide.with(mContext).load(data.getJsonData().getIndexIcon().get(3))
                    .apply(new RequestOptions().error(R.mipmap.home_caigou).placeholder(R.mipmap.home_caigou))
                    .into(mImageHome4);
            Glide.with(mContext).load(data.getJsonData().getIndexIcon().get(4))
                    .apply(new RequestOptions().error(R.mipmap.home_news).placeholder(R.mipmap.home_news))
                    .into(mImageHome5);
            Glide.with(mContext).load(data.getJsonData().getIndexIcon().get(5))
                    .apply(new RequestOptions().error(R.mipmap.home_type).placeholder(R.mipmap.home_type))
                    .into(mImageHome6);
            Glide.with(mContext).load(data.getJsonData().getIndexIcon().get(6))
                    .apply(new RequestOptions().error(R.mipmap.home_biao).placeholder(R.mipmap.home_biao))
                    .into(mImageHome7);
            Glide.with(mContext).load(data.getJsonData().getIndexIcon().get(7))
                    .apply(new RequestOptions().error(R.mipmap.home_paihang).placeholder(R.mipmap.home_paihang))
                    .into(mImageHome8);
        }catch (Exception e){

        }


    }

    /**
     * Receives headline results from HeadLinePresenter. Only showBannerResult acts; the other
     * callbacks are empty, so headline errors show no toast.
     */
    private IBannerView headView = new IBannerView() {

        @Override
        public void showLoading() {

        }

        @Override
        public void showToast(String msg) {

        }

        @Override
        public void closeLoading() {

        }

        @Override
        public void showBannerResult(List<BannerBean> data) {
            // Empty or null results keep the current headlines. Otherwise the marquee gets the
            // full list and starts flipping.
            if (data == null || data.size() == 0) {
                return;
            }
            headLineList.clear();
            headLineList.addAll(data);
            mUPMarqueeView.setViews(headLineList);
            mUPMarqueeView.startFlipping();
        }
    };
}
