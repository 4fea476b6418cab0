/*
 * Builds a paged channel list from one request whose body getJsonString assembles from shared
 * filter state: page cur, searchText, typeId, areaString, channelId and keshiId. Each filter
 * popup, and the search result, updates one field, resets cur to 1 and calls autoRefresh. The
 * refresh and load-more callbacks send the request, and showChannelLibraryResult either replaces
 * or appends rows depending on cur. Three further presenters fill the type, channel and department
 * menus; the area menu comes from cached provinces.
 */
package com.syterex.medicalapparatus.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.adapter.ChannelLibraryAdapter;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.bean.ChannelLibraryBean;
import com.syterex.medicalapparatus.bean.KeshiBean;
import com.syterex.medicalapparatus.bean.TypeBean;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.syterex.medicalapparatus.customview.MyMenuPopwindow;
import com.syterex.medicalapparatus.mvp.iface.IChannelLibraryView;
import com.syterex.medicalapparatus.mvp.iface.IKeshiView;
import com.syterex.medicalapparatus.mvp.iface.ITypeView;
import com.syterex.medicalapparatus.mvp.presenter.ChannelLibraryPresenter;
import com.syterex.medicalapparatus.mvp.presenter.ChannelPresenter;
import com.syterex.medicalapparatus.mvp.presenter.KeshiPresenter;
import com.syterex.medicalapparatus.mvp.presenter.ProTypePresenter;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道库: the channel (agent) users, paged, filtered by followed product type, area, sales channel
 * and department, and searchable by keyword. A row opens the user's detail (ChannelLibraryAdapter).
 */
public class ChannelLibraryActivity extends BaseActivity implements View.OnClickListener, IChannelLibraryView, ITypeView, IKeshiView {

    /**
     * Views are looked up in initView rather than bound by annotation. The ids come from the
     * shared needs-library layout.
     */
    RelativeLayout titlebar;
    SmartRefreshLayout refreshLayout;
    EmptyRecyclerView recyclerView;
    View emptyView;
    LinearLayout mLinearType;
    TextView mTvType;
    LinearLayout mLinearArea;
    TextView mTvArea;
    LinearLayout mLinearChannel;
    TextView mTvChannel;
    LinearLayout mLinearKeshi;
    TextView mTvKeshi;

    private ChannelLibraryAdapter libraryAdapter;
    /**
     * Backing list handed to ChannelLibraryAdapter. It is cleared and filled in place, never
     * replaced, so the adapter keeps seeing it.
     */
    private List<ChannelLibraryBean> libraryBeanList;
    private String searchText = "";
    /** One-based page sent as curpage; every filter or search change resets it to 1. */
    private int cur = 1;
    private ChannelLibraryPresenter presenter = new ChannelLibraryPresenter(this, this);
    private ProTypePresenter proTypePresenter = new ProTypePresenter(this, this);
    private KeshiPresenter keshiPresenter = new KeshiPresenter(this, this);
    /**
     * Created in initData with channelView rather than this. The activity's own showTypeResult
     * already receives product types, so channels need a separate receiver.
     */
    private ChannelPresenter channelPresenter;
    /**
     * Menu contents as TypeBean id and name pairs. Each filled list starts with a "全部" entry of id
     * -1.
     */
    private List<TypeBean> typeList = new ArrayList<>();
    private List<TypeBean> areaList = new ArrayList<>();
    private List<TypeBean> channelList = new ArrayList<>();
    private List<TypeBean> keshiList = new ArrayList<>();
    /**
     * Each popup is created on its first tap from its list and reused after that. Its listener is
     * set again before every show.
     */
    private MyMenuPopwindow typePopWindow, areaPopWindow, channelPopWindow, keshiPopWindow;
    /** -1 is the "全部" entry; the key is then left out of the request. */
    private int typeId = -1;
    private int channelId = -1;
    private int keshiId = -1;
    /** Area is sent by name; "全国" sends none. */
    private String areaString = "全国";

    /**
     * A null or empty channel reply keeps the previous list, so a failed request never wipes the
     * menu. The loading and toast callbacks do nothing.
     */
    private ITypeView channelView = new ITypeView() {
        @Override
        public void showTypeResult(List<TypeBean> list) {
            if (list == null || list.size() == 0) {
                return;
            }
            channelList.clear();
            channelList.add(new TypeBean(-1, "全部"));
            channelList.addAll(list);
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

    @Override
    protected int getLayout() {
        // Same filter bar as the needs library (type, area, channel, department).
        return R.layout.activity_needslibrary;
    }

    @Override
    protected void initView() {
        titlebar = (RelativeLayout) findViewById(R.id.titlebar);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (EmptyRecyclerView) findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.emptyView);
        mLinearType = (LinearLayout) findViewById(R.id.needs_LinearType);
        mTvType = (TextView) findViewById(R.id.needs_TvType);
        mLinearArea = (LinearLayout) findViewById(R.id.needs_LinearArea);
        mTvArea = (TextView) findViewById(R.id.needs_TvArea);
        mLinearChannel = (LinearLayout) findViewById(R.id.needs_LinearChannel);
        mTvChannel = (TextView) findViewById(R.id.needs_TvChannel);
        mLinearKeshi = (LinearLayout) findViewById(R.id.channel_linearKeshi);
        mTvKeshi = (TextView) findViewById(R.id.channel_TvKeshi);

        new TitlebarBuildUtils(titlebar)
                .setLeftText("渠道库")
                .setLeftIcon(R.mipmap.icon_back)
                .setRightText("搜索")
                .setRightIcon(R.mipmap.icon_search)
                .setLeftIconListening(this)
                .setLeftTextListening(this)
                .setRightTextListening(this)
                .setRightIconListening(this);
        // "关注" is the label for the type filter while it is unset (id -1). typeListener restores
        // it when "全部" is chosen.
        mTvType.setText("关注");
    }

    @Override
    protected void initData() {
        libraryBeanList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        libraryAdapter = new ChannelLibraryAdapter(this, libraryBeanList);
        recyclerView.setAdapter(libraryAdapter);

        // Built here, not at field initialisation, so channelView already exists when it is
        // passed.
        channelPresenter = new ChannelPresenter(channelView, this);

        // The cached provinces are comma-separated names; "全国" comes first.
        String provinceString = MyApplication.spUtilsData.getString("province", "");
        // "全国" gets id 1 and each province gets its split index + 2. "北京,上海" gives ids 2 and 3;
        // "a,,b" skips the empty piece, so b gets 4. With nothing cached, "" splits to one empty
        // piece and only "全国" remains.
        areaList.add(new TypeBean(1, "全国"));
        String[] split = provinceString.split(",");
        for (int i = 0; i < split.length; i++) {
            if (split[i].length() > 0) {
                areaList.add(new TypeBean(i + 2, split[i]));
            }
        }

        // The three requests answer asynchronously. A menu opened before its reply arrives shows
        // its list as it stands, which starts out empty.
        channelPresenter.getChannel();
        proTypePresenter.getProType();
        keshiPresenter.getKeshi();
    }

    @Override
    protected void initListener() {
        mLinearType.setOnClickListener(this);
        mLinearArea.setOnClickListener(this);
        mLinearChannel.setOnClickListener(this);
        mLinearKeshi.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Asks for the next page. If it fails, showChannelLibraryResult steps cur back so
                // the same page is retried.
                cur++;
                presenter.getChannelLibrary(getJsonString());
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                cur = 1;
                presenter.getChannelLibrary(getJsonString());
            }
        });
        // Triggers the first page load through onRefresh.
        refreshLayout.autoRefresh();
    }

    private String getJsonString() {
        // The request always has curpage, pagesize 10 and keyword. With no filters set it is
        // {"curpage":1,"pagesize":10,"keyword":""}. Choosing area 北京 and type 3 adds
        // "province":"北京" and "daili_type":3.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("curpage", cur);
            jsonObject.put("pagesize", 10);
            jsonObject.put("keyword", searchText);
            // Each optional key is left out when its filter is in the "all" state: "全国", or an id
            // of -1.
            if (!areaString.equals("全国")) {
                jsonObject.put("province", areaString);
            }
            if (channelId != -1) {
                jsonObject.put("qudao", channelId);
            }
            if (typeId != -1) {
                jsonObject.put("daili_type", typeId);
            }
            if (keshiId != -1) {
                jsonObject.put("keshi", keshiId);
            }
            LogUtils.e(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
            case R.id.tv_left:
                finish();
                break;
            case R.id.img_right:
            case R.id.tv_right:
                // The search screen gets the current text and a history key. Its answer arrives in
                // onActivityResult under request code 1.
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("searchType", "channel_history");
                intent.putExtra("searchContent", searchText);
                startActivityForResult(intent, 1);
                break;
            case R.id.needs_LinearType:
                if (typePopWindow == null) {
                    typePopWindow = new MyMenuPopwindow(this, typeList);
                }
                typePopWindow.setOnSettingListener(typeListener);
                typePopWindow.showPopupWindow(mLinearType);
                break;
            case R.id.needs_LinearArea:
                if (areaPopWindow == null) {
                    areaPopWindow = new MyMenuPopwindow(this, areaList);
                }
                areaPopWindow.setOnSettingListener(areaListener);
                areaPopWindow.showPopupWindow(mLinearArea);
                break;
            case R.id.needs_LinearChannel:
                if (channelPopWindow == null) {
                    channelPopWindow = new MyMenuPopwindow(this, channelList);
                }
                channelPopWindow.setOnSettingListener(channelListener);
                channelPopWindow.showPopupWindow(mLinearChannel);
                break;
            case R.id.channel_linearKeshi:
                if (keshiPopWindow == null) {
                    keshiPopWindow = new MyMenuPopwindow(this, keshiList);
                }
                keshiPopWindow.setOnSettingListener(keshiListener);
                keshiPopWindow.showPopupWindow(mLinearKeshi);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SearchActivity answers RESULT_OK with "searchStr".
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // A missing extra becomes "", so keyword is never null in the request.
            searchText = data.getStringExtra("searchStr");
            if (searchText == null) {
                searchText = "";
            }
            cur = 1;
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void showChannelLibraryResult(List<ChannelLibraryBean> list, int pageCount) {
        // Both indicators are finished, whichever of refresh or load-more started the request, so
        // neither stays spinning on failure.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout != null && refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        if (recyclerView != null) {
            recyclerView.setEmptyView(emptyView);
        }
        // A null list means the request failed. Stepping cur back lets the next load-more ask for
        // the same page again: failing at 3 sets cur to 2, and the next swipe asks for 3.
        if (list == null) {
            if (cur > 1) {
                cur--;
            }
            return;
        }
        // Page 1 replaces the rows; later pages append.
        if (cur == 1) {
            libraryBeanList.clear();
        }
        libraryBeanList.addAll(list);
        libraryAdapter.notifyDataSetChanged();
        if (refreshLayout != null) {
            // Load-more is switched off once the last page is reached. With pageCount 3, it stops
            // after page 3 arrives.
            refreshLayout.setLoadmoreFinished(cur >= pageCount);
        }
    }

    /** Followed product types (daili_type). */
    @Override
    public void showTypeResult(List<TypeBean> list) {
        // As with channels, an empty or null reply keeps the earlier entries.
        if (list == null || list.size() == 0) {
            return;
        }
        typeList.clear();
        typeList.add(new TypeBean(-1, "全部"));
        typeList.addAll(list);
    }

    @Override
    public void showKeshiResult(List<KeshiBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        keshiList.clear();
        keshiList.add(new TypeBean(-1, "全部"));
        for (int i = 0; i < list.size(); i++) {
            // Departments are turned into TypeBean pairs so that the same popup class can show
            // them.
            keshiList.add(new TypeBean(list.get(i).getId(), list.get(i).getClassName()));
        }
    }

    private MyMenuPopwindow.SettingListener typeListener = new MyMenuPopwindow.SettingListener() {
        @Override
        public void onSetting(TypeBean bean) {
            // The chosen id is stored, and the label falls back to "关注" for "全部". Resetting cur
            // makes the reload replace the rows instead of appending.
            mTvType.setText(bean.getTypeId() == -1 ? "关注" : bean.getTypeName());
            typeId = bean.getTypeId();
            cur = 1;
            refreshLayout.autoRefresh();
        }
    };

    private MyMenuPopwindow.SettingListener areaListener = new MyMenuPopwindow.SettingListener() {
        @Override
        public void onSetting(TypeBean bean) {
            mTvArea.setText(bean.getTypeName());
            // Area is kept by name because the request sends the name. Choosing "全国" removes
            // province from the request.
            areaString = bean.getTypeName();
            cur = 1;
            refreshLayout.autoRefresh();
        }
    };

    private MyMenuPopwindow.SettingListener channelListener = new MyMenuPopwindow.SettingListener() {
        @Override
        public void onSetting(TypeBean bean) {
            mTvChannel.setText(bean.getTypeName());
            // -1 from the "全部" entry drops qudao from the request.
            channelId = bean.getTypeId();
            cur = 1;
            refreshLayout.autoRefresh();
        }
    };

    private MyMenuPopwindow.SettingListener keshiListener = new MyMenuPopwindow.SettingListener() {
        @Override
        public void onSetting(TypeBean bean) {
            mTvKeshi.setText(bean.getTypeName());
            // -1 from the "全部" entry drops keshi from the request.
            keshiId = bean.getTypeId();
            cur = 1;
            refreshLayout.autoRefresh();
        }
    };

    @Override
    public void showToast(String msg) {
        // Messages are passed through unfiltered, including empty ones.
        ToastUtils.showToast(this, msg);
    }

    /**
     * No loading dialog here. Progress shows only through the refresh layout's indicators, which
     * showChannelLibraryResult finishes.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }
}
