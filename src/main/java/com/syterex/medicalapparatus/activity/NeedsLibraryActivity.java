/*
 * Shows a paged list of needs records in a pull-to-refresh list, filtered by area, channel, type,
 * keshi and a search keyword. initData fills the area menu from a stored preference. Once the
 * layout has posted, it asks three presenters for the channel, type and keshi menu entries and
 * starts a refresh. Every refresh or load-more sends a request body that getJsonString builds from
 * the shared page counter cur and the filter fields. Results return through
 * showNeedsLibraryResult, which replaces or appends rows, and picking a menu entry or returning a
 * keyword from SearchActivity resets cur to 1 and refreshes.
 */
package com.syterex.medicalapparatus.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.adapter.NeedsLibraryAdapter;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.bean.KeshiBean;
import com.syterex.medicalapparatus.bean.NeedsLibraryBean;
import com.syterex.medicalapparatus.bean.TypeBean;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.syterex.medicalapparatus.customview.MyMenuPopwindow;
import com.syterex.medicalapparatus.mvp.iface.IKeshiView;
import com.syterex.medicalapparatus.mvp.iface.INeedsLibraryView;
import com.syterex.medicalapparatus.mvp.iface.ITypeView;
import com.syterex.medicalapparatus.mvp.presenter.ChannelPresenter;
import com.syterex.medicalapparatus.mvp.presenter.KeshiPresenter;
import com.syterex.medicalapparatus.mvp.presenter.NeedsLibraryPresenter;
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

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 需求库
 */
public class NeedsLibraryActivity extends BaseActivity implements INeedsLibraryView,ITypeView,IKeshiView {

    @BindView(R.id.titlebar)
    RelativeLayout titlebar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    EmptyRecyclerView recyclerView;
    @BindView(R.id.needs_LinearArea)
    LinearLayout mLinearArea;
    @BindView(R.id.needs_TvArea)
    TextView mTvArea;
    @BindView(R.id.needs_LinearChannel)
    LinearLayout mLinearChannel;
    @BindView(R.id.needs_TvChannel)
    TextView mTvChannel;
    @BindView(R.id.needs_LinearType)
    LinearLayout mLinearType;
    @BindView(R.id.needs_TvType)
    TextView mTvType;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.channel_linearKeshi)
    LinearLayout mLinearKeshi;
    @BindView(R.id.channel_TvKeshi)
    TextView mTvKeshi;
    private NeedsLibraryAdapter libraryAdapter;
    /**
     * Backing list shared with libraryAdapter: rows are cleared and appended in place, then the
     * adapter is notified, so this reference must not be reassigned after initData.
     */
    private List<NeedsLibraryBean> libraryBeanList;
    private String searchText = "";
    /**
     * 1-based page number sent as "curpage"; load-more raises it before requesting, and
     * showNeedsLibraryResult lowers it again when that request returns a null list.
     */
    private int cur = 1;
    /**
     * The activity is its own INeedsLibraryView, so results come back to showNeedsLibraryResult.
     */
    private NeedsLibraryPresenter presenter = new NeedsLibraryPresenter(this, this);
    private ProTypePresenter proTypePresenter = new ProTypePresenter(this, this);
    private List<TypeBean> typeList = new ArrayList<>();
    private List<TypeBean> areaList = new ArrayList<>();
    private List<TypeBean> channelList = new ArrayList<>();
    private List<TypeBean> keshiList = new ArrayList<>();
    /**
     * Each popup is built on first click and then reused.
     */
    private MyMenuPopwindow typePopWindow, areaPopWindow, channelPopWindow, keshiPopWindow;
    private ChannelPresenter channelPresenter;
    private KeshiPresenter keshiPresenter = new KeshiPresenter(this, this);
    /**
     * -1 means no filter: getJsonString leaves out the matching key, and each menu's "全部" entry
     * carries id -1 to select it.
     */
    private int keshiId = -1;// 全部-默认
    private int TypeId = -1;// 全部-默认
    private int channelId = -1;// 全部-默认
    /**
     * Stored by name, not id; the value "全国" means no province key is sent.
     */
    private String areaString = "全国";// 全国-默认

    /**
     * Separate ITypeView for channel results, because the activity's own showTypeResult already
     * receives the product type results.
     */
    private ITypeView channelView = new ITypeView() {
        @Override
        public void showLoading() {

        }

        @Override
        public void closeLoading() {

        }

        @Override
        public void showToast(String s) {

        }

        @Override
        public void showTypeResult(List<TypeBean> list) {
            // An empty or null result leaves channelList empty, so the channel menu has no
            // entries.
            if (list == null || list.size() == 0) {
                return;
            }
            // The leading "全部" entry with id -1 lets the user clear the channel filter.
            channelList.add(new TypeBean(-1, "全部"));
            channelList.addAll(list);
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_needslibrary;
    }

    @Override
    protected void initView() {
        new TitlebarBuildUtils(titlebar).setLeftText("需求库").setRightText("搜索").setRightIcon(R.mipmap.icon_search).setLeftIcon(R.mipmap.icon_back);
    }

    @Override
    protected void initData() {
        libraryBeanList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        libraryAdapter = new NeedsLibraryAdapter(this, libraryBeanList);
        recyclerView.setAdapter(libraryAdapter);

        // Built here with channelView, not with this, so channel results land in channelList.
        channelPresenter = new ChannelPresenter(channelView, this);

        // The preference holds comma-separated province names. For example, "A,B" gives 全国(1),
        // A(2), B(3). An absent preference splits into one empty name, which is skipped.
        String provinceString = MyApplication.spUtilsData.getString("province", "");
        String[] split = provinceString.split(",");
        areaList.add(new TypeBean(1,"全国"));
        for (int i = 0; i < split.length; i++) {
            if (split[i].length() > 0) {
                areaList.add(new TypeBean(i+2, split[i]));
            }
        }
        // Posted so the presenters and autoRefresh run from the message queue after initData
        // returns, once the refresh layout is attached.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                channelPresenter.getChannel();
                proTypePresenter.getProType();
                // autoRefresh triggers onRefresh below, which sends the first page request.
                refreshLayout.autoRefresh();
                keshiPresenter.getKeshi();
            }
        });
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Raised before building the body so the request asks for the next page.
                cur++;
                presenter.getNeedsLibrary(getJsonString());
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1, which also makes showNeedsLibraryResult
                // clear the old rows.
                cur = 1;
                presenter.getNeedsLibrary(getJsonString());
            }
        });
    }

    /**
     * json 字符串
     */
    private String getJsonString() {
        // Example: cur 2, keshiId 5, other filters default and an empty keyword give an object
        // with curpage 2, pagesize 10, keshi 5 and keyword "". Any JSONException is only printed,
        // and whatever was put before it is still returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("curpage", cur);
            jsonObject.put("pagesize", 10);
            if (keshiId != -1) {
                jsonObject.put("keshi", keshiId);
            }
            if (TypeId != -1) {
                jsonObject.put("yptype", TypeId);
            }
            if (channelId != -1) {
                jsonObject.put("qudao", channelId);
            }
            if (!areaString.equals("全国")) {
                jsonObject.put("province", areaString);
            }
            // The keyword is always sent, as an empty string when no search was made.
            jsonObject.put("keyword", searchText);

            LogUtils.e(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @OnClick({R.id.img_left, R.id.tv_left, R.id.img_right, R.id.tv_right, R.id.needs_LinearArea, R.id.needs_LinearChannel,
            R.id.needs_LinearType, R.id.channel_linearKeshi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
            case R.id.tv_left:
                finish();
                break;
            case R.id.img_right:
            case R.id.tv_right:
                // Passes the current keyword so the search screen can show it; the reply arrives
                // in onActivityResult.
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("searchType", "needs_history");
                intent.putExtra("searchContent", searchText);
                startActivityForResult(intent, 1);
                break;
            case R.id.needs_LinearType:
                if (typePopWindow == null) {

                    typePopWindow = new MyMenuPopwindow(this, typeList);
                }
                // The listener is set again on every click; the popup object itself is reused.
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
    public void showToast(String s) {
        ToastUtils.showToast(this, s);
    }

    @Override
    public void showNeedsLibraryResult(List<NeedsLibraryBean> list, int totalPage) {
        // The response ends whichever spinner is active: a pull refresh or a load-more.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout != null && refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        if (recyclerView != null) {
            // The empty view is attached only after the first response, so no empty placeholder
            // shows during the initial load.
            recyclerView.setEmptyView(emptyView);
        }
        // A null list counts as a failed request: a load-more page is rolled back so the next
        // load-more asks for the same page again.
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
            // Example: totalPage 3 and cur 3 stop further load-more; cur 2 keeps it enabled.
            refreshLayout.setLoadmoreFinished(cur >= totalPage);
        }
    }

    @Override
    public void showTypeResult(List<TypeBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // "全部" with id -1 maps back to the TypeId sentinel that omits "yptype".
        typeList.add(new TypeBean(-1, "全部"));
        typeList.addAll(list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any OK result carrying data replaces the search keyword.
        // A null Intent keeps the previous keyword.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            searchText = data.getStringExtra("searchStr");
            cur = 1;
            refreshLayout.autoRefresh();
        }
    }

    private MyMenuPopwindow.SettingListener areaListener  = new MyMenuPopwindow.SettingListener() {
        @Override
        public void onSetting(TypeBean bean) {
            mTvArea.setText(bean.getTypeName());
            // The chosen name itself is sent as "province"; the numeric ids from initData are not
            // used.
            areaString = bean.getTypeName();
            cur = 1;
            refreshLayout.autoRefresh();
        }
    };

    private MyMenuPopwindow.SettingListener typeListener  = new MyMenuPopwindow.SettingListener() {
        @Override
        public void onSetting(TypeBean bean) {
            mTvType.setText(bean.getTypeName());
            TypeId = bean.getTypeId();
            cur = 1;
            refreshLayout.autoRefresh();
        }
    };
    private MyMenuPopwindow.SettingListener channelListener  = new MyMenuPopwindow.SettingListener() {
        @Override
        public void onSetting(TypeBean bean) {
            mTvChannel.setText(bean.getTypeName());
            channelId = bean.getTypeId();
            cur = 1;
            refreshLayout.autoRefresh();
        }
    };
    private MyMenuPopwindow.SettingListener keshiListener  = new MyMenuPopwindow.SettingListener() {
        @Override
        public void onSetting(TypeBean bean) {
            mTvKeshi.setText(bean.getTypeName());
            keshiId = bean.getTypeId();
            cur = 1;
            refreshLayout.autoRefresh();
        }
    };

    @Override
    public void showKeshiResult(List<KeshiBean> list) {
        if (list == null || list.size() == 0) {
            return;
        } else {
            // Each KeshiBean is turned into a TypeBean of id and class name so the shared popup
            // can show it; "全部" with id -1 clears the filter.
            keshiList.add(new TypeBean(-1, "全部"));
            for (int i = 0; i < list.size(); i++) {
                keshiList.add(new TypeBean(list.get(i).getId(), list.get(i).getClassName()));
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

}
