/*
 * Shows a search screen with a text box, a stored history list and a grid of suggested words, and
 * hands the chosen term on. The searchType extra picks the hint and also the SharedPreferences key
 * under which history is kept as one comma-terminated string. initData parses that string into the
 * newest four entries in searchList, which backs the list adapter. When the home extra is
 * non-empty, a chosen term opens the company or product library screen and this screen stays open;
 * otherwise the term is returned as the searchStr result and the screen finishes. Saving a typed
 * term appends it to the stored string and reruns initData.
 */
package com.syterex.medicalapparatus.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.base.MyBaseAdapter;
import com.syterex.medicalapparatus.bean.SearchBean;
import com.syterex.medicalapparatus.customview.LoadingDialog;
import com.syterex.medicalapparatus.customview.MyGridView;
import com.syterex.medicalapparatus.mvp.iface.ISearchView;
import com.syterex.medicalapparatus.mvp.presenter.SearchWordPresenter;
import com.syterex.medicalapparatus.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener, ISearchView {
    LinearLayout titlebar;
    EditText mSearchEdit;
    TextView mTvOk;
    ListView mListView;
    TextView mClearHostory;
    View emptyView;
    ImageView mIvLeft;
    TextView mTvUpdateHistory;
    MyGridView myGridView;
    LinearLayout mLinear_word;
    TabLayout mTabLayout;
    /**
     * Created with the activity; initView asks it for words only for the product search type,
     * update_hostory asks again, and showSearchResult fills the grid.
     */
    private SearchWordPresenter searchWordPresenter = new SearchWordPresenter(this, this);

    private SharedPreferences.Editor mEditor;
    private SharedPreferences mSharedPreferences;
    /**
     * Raw stored value for the current searchType, reread by every initData call; the save paths
     * append to it, so it must be current for the type being saved.
     */
    private String historyString;
    private String[] mStrings;
    /**
     * Every non-empty history entry, newest first, rebuilt by initData.
     */
    private List<String> mStringList = new ArrayList<>();
    /**
     * The at most four entries shown; mArrayAdapter holds this same list, so it is cleared and
     * refilled in place and never replaced.
     */
    private List<String> searchList = new ArrayList<>();
    /**
     * Suggested words backing searchAdapter; grid clicks look up the keyword by position here, so
     * it must stay in step with the grid.
     */
    private List<SearchBean.jsonData> searchBeanList = new ArrayList<>();
    private ArrayAdapter<String> mArrayAdapter;
    private SearchAdapter searchAdapter;
    /**
     * Selects the hint and keyword panel and also serves as the SharedPreferences key for this
     * type's history, so each type keeps its own stored list.
     */
    private String searchType;
    private LoadingDialog loadingDialog;

    /**
     * Any non-empty value switches from returning a result to opening a library screen, and also
     * shows the tabs.
     */
    private String isHome;

    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        searchType = getIntent().getStringExtra("searchType");
        mSharedPreferences = getSharedPreferences("Search", Context.MODE_PRIVATE);
        isHome = getIntent().getStringExtra("home");
        loadingDialog = new LoadingDialog(this, true);
        // Tab order matters: onTabSelected maps position 0 to product_history and 1 to
        // company_history.
        mTabLayout.addTab(mTabLayout.newTab().setText("搜产品"));
        mTabLayout.addTab(mTabLayout.newTab().setText("搜公司"));
        //初始化适配器
        mArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, searchList);
        mListView.setAdapter(mArrayAdapter);
        // While searchList is empty, emptyView is shown in place of the list.
        mListView.setEmptyView(emptyView);

        searchAdapter = new SearchAdapter(this, searchBeanList);
        myGridView.setAdapter(searchAdapter);

        mTabLayout.setVisibility(TextUtils.isEmpty(isHome) ? View.GONE : View.VISIBLE);

        // Only the product type shows the keyword panel (see initData), so suggestions are fetched
        // just for it.
        if (searchType.equals("product_history")) {
            searchWordPresenter.getSearchWord("");
        }
    }

    @Override
    protected void initData() {
        historyString = "";
        // An absent key yields an empty string, which the parse below turns into an empty list.
        historyString = mSharedPreferences.getString(searchType, "");
        // A searchType matching none of these branches keeps the layout's own hint and panel
        // visibility.
        if (searchType.equals("company_history")) {
            mSearchEdit.setHint("请输入公司名称");
            mLinear_word.setVisibility(View.GONE);
        } else if (searchType.equals("product_history")) {
            mSearchEdit.setHint("请输入产品名称");
            mLinear_word.setVisibility(View.VISIBLE);
        } else if (searchType.equals("news_history")) {
            mSearchEdit.setHint("请输入资讯内容");
            mLinear_word.setVisibility(View.GONE);
        } else if (searchType.equals("zhanhui_history")) {
            mSearchEdit.setHint("请输入展会内容");
            mLinear_word.setVisibility(View.GONE);
        } else if (searchType.equals("bid_history")) {
            mSearchEdit.setHint("请输入招中标内容");
            mLinear_word.setVisibility(View.GONE);
        }

        mClearHostory.setVisibility(View.VISIBLE);
        mStringList.clear();

        // The escaped comma is a plain comma in the regex. Example: "a,b,c,d,e," gives a to e,
        // since split drops the trailing empty piece; an empty value gives one empty piece,
        // filtered out below.
        mStrings = historyString.split("\\,");
        for (int i = 0; i < mStrings.length; i++) {
            if (!TextUtils.isEmpty(mStrings[i]))
                mStringList.add(mStrings[i]);
        }
        // Terms are appended at the end of the stored string, so reversing puts the newest first;
        // in the example the list becomes e,d,c,b,a and the four shown are e,d,c,b.
        Collections.reverse(mStringList);
        searchList.clear();
        //最多显示4条数据
        if (mStringList.size() > 0)
            searchList.addAll(mStringList.size() > 4 ? mStringList.subList(0, 4) : mStringList);
        // Needed because the list was changed in place behind the adapter.
        mArrayAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        mTvUpdateHistory.setOnClickListener(this);
        mTvOk.setOnClickListener(this);
        mClearHostory.setOnClickListener(this);
        mIvLeft.setOnClickListener(this);
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs changes the type and reloads through initData, which swaps the
                // hint, panel visibility and history for that type; it does not refetch
                // suggestions.
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        searchType = "product_history";
                        initData();
                        break;
                    case 1:
                        searchType = "company_history";
                        initData();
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
        // 侦听器，点击了自动加载的listview item，然后执行搜索结果
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // History taps do not save the term again, unlike the typed-search paths.
                if (!TextUtils.isEmpty(isHome)) {
                    if (searchType.equals("company_history")) {
                        Intent intent = new Intent(SearchActivity.this, CompanyLibraryActivity.class);
                        intent.putExtra("searchStr", searchList.get(position).toString());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SearchActivity.this, ProductLibraryActivity.class);
                        intent.putExtra("searchStr", searchList.get(position).toString());
                        startActivity(intent);
                    }
                } else {
                    // Without the home extra, the term goes back to the caller as searchStr and
                    // this screen closes.
                    Intent intent = new Intent();
                    intent.putExtra("searchStr", searchList.get(position).toString());
                    SearchActivity.this.setResult(RESULT_OK, intent);
                    SearchActivity.this.finish();
                }

            }
        });

        // 输入框侦听器
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // IME_NULL covers the Enter key; the work runs only when a KeyEvent accompanies
                // the action, so a call with a null event falls straight through to return false.
                if (i == EditorInfo.IME_NULL || i == EditorInfo.IME_ACTION_SEARCH) {
                    if (keyEvent != null) {
                        if (!TextUtils.isEmpty(mSearchEdit.getText().toString().trim())) {
                            if (!TextUtils.isEmpty(isHome)) {
                                if (searchType.equals("company_history")) {
                                    Intent intent = new Intent(SearchActivity.this, CompanyLibraryActivity.class);
                                    intent.putExtra("searchStr", mSearchEdit.getText().toString().trim());
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(SearchActivity.this, ProductLibraryActivity.class);
                                    intent.putExtra("searchStr", mSearchEdit.getText().toString().trim());
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("searchStr", mSearchEdit.getText().toString().trim());
                                SearchActivity.this.setResult(RESULT_OK, intent);
                                SearchActivity.this.finish();
                            }
                            // Saving runs after navigation or finish and appends to historyString,
                            // then initData reloads it and the list. Repeat terms are stored again
                            // and nothing caps the stored length.
                            mEditor = mSharedPreferences.edit();
                            mEditor.putString(searchType, historyString + mSearchEdit.getText().toString().trim() + ",");
                            mEditor.commit();
                            initData();
                        } else {
                            ToastUtils.showToast(SearchActivity.this, "请输入搜索内容");
                        }
                    }
                }
                // Returning false leaves the action unconsumed, so the framework's default
                // handling still runs.
                return false;
            }
        });

        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Grid taps send the suggested keyword the same two ways but never add it to the
                // history.
                if (!TextUtils.isEmpty(isHome)) {
                    if (searchType.equals("company_history")) {
                        Intent intent = new Intent(SearchActivity.this, CompanyLibraryActivity.class);
                        intent.putExtra("searchStr", searchBeanList.get(position).getKeyword());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SearchActivity.this, ProductLibraryActivity.class);
                        intent.putExtra("searchStr", searchBeanList.get(position).getKeyword());
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("searchStr", searchBeanList.get(position).getKeyword());
                    SearchActivity.this.setResult(RESULT_OK, intent);
                    SearchActivity.this.finish();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 搜索
            case R.id.ok_tv:
                // Same flow as the editor action: navigate or return the trimmed text, then save
                // it and reload.
                if (!TextUtils.isEmpty(mSearchEdit.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(isHome)) {
                        if (searchType.equals("company_history")) {
                            Intent intent = new Intent(SearchActivity.this, CompanyLibraryActivity.class);
                            intent.putExtra("searchStr", mSearchEdit.getText().toString().trim());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(SearchActivity.this, ProductLibraryActivity.class);
                            intent.putExtra("searchStr", mSearchEdit.getText().toString().trim());
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("searchStr", mSearchEdit.getText().toString().trim());
                        SearchActivity.this.setResult(RESULT_OK, intent);
                        SearchActivity.this.finish();
                    }
                    mEditor = mSharedPreferences.edit();
                    // historyString was loaded for this searchType by the last initData; for
                    // example "a," plus the term b stores "a,b,".
                    mEditor.putString(searchType, historyString + mSearchEdit.getText().toString().trim() + ",");
                    mEditor.commit();
                    initData();
                } else {
                    ToastUtils.showToast(SearchActivity.this, "请输入搜索内容");
                }
                break;

            // 清空历史记录
            case R.id.clear_hostory:
                // Both lists are emptied so the list shows emptyView; historyString is reset so
                // the next save does not write the cleared entries back.
                mStringList.clear();
                searchList.clear();
                // Only the current search type's key is removed; other types keep their history.
                mSharedPreferences.edit().remove(searchType).commit();
                historyString = "";
                mArrayAdapter.notifyDataSetChanged();
                break;

            // 返回
            case R.id.img_left:
                // An empty searchStr with RESULT_OK is sent when the user backs out, so callers
                // still get a result, but without a term.
                Intent intent1 = new Intent();
                intent1.putExtra("searchStr", "");
                SearchActivity.this.setResult(RESULT_OK, intent1);
                finish();
                break;

            // 更新搜索热词
            case R.id.update_hostory:
                // Refetches suggestions for the grid on demand, whatever the current type.
                searchWordPresenter.getSearchWord("");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed, which finishes the activity and
        // delivers the result.
        Intent intent = new Intent();
        intent.putExtra("searchStr", "");
        SearchActivity.this.setResult(RESULT_OK, intent);
        super.onBackPressed();
        SearchActivity.this.finish();
    }

    @Override
    public void showLoading() {
        // Checks the dialog's state so repeated calls neither reshow nor redismiss it.
        if (null != loadingDialog && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void closeLoading() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showSearchResult(SearchBean data) {
        // A null response leaves the current suggestions in place; otherwise the list is refilled
        // in place so searchAdapter and the grid click handler see the same data.
        if (data == null) return;
        searchBeanList.clear();
        searchBeanList.addAll(data.getJsonData());
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Grid adapter for suggested words: MyBaseAdapter gets the row layout, a holder per row view
     * and the per-position binding from these overrides.
     */
    private class SearchAdapter extends MyBaseAdapter<SearchBean.jsonData> {

        public SearchAdapter(Activity activity, List<SearchBean.jsonData> list) {
            super(activity, list);
        }

        @Override
        public Object getViewHolder(View convertView) {
            return new ViewHoler(convertView);
        }

        @Override
        public void setItemData(int position, SearchBean.jsonData datas, Object holder) {
            ViewHoler holder1 = (ViewHoler) holder;
            holder1.mText.setTextColor(getResources().getColor(R.color.item_title));
            // A null or empty keyword shows as blank text.
            holder1.mText.setText(TextUtils.isEmpty(datas.getKeyword()) ? "" : datas.getKeyword());
        }

        @Override
        public int getItemLayoutResId() {
            return R.layout.adapter_area;
        }

        class ViewHoler {
            TextView mText;

            public ViewHoler(View view) {
                mText = (TextView) view.findViewById(R.id.mTvAreaAdapter);
            }
        }
    }
}
