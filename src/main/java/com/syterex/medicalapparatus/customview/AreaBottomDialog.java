/*
 * Shows a bottom dialog with two lists, provinces on the left and the cities of the chosen
 * province on the right, and hands the chosen pair to a listener when OK is tapped. Provinces come
 * from a stored comma-separated string, or from ProvincePresenter when that string is empty or
 * "null". Each chosen province is sent as JSON to CityPresenter. The dialog passes itself to both
 * presenters as the view, so results come back through showProvinceResult and showCityResult,
 * which refill the lists behind the two adapters. provinceStr and cityStr hold the current choice,
 * and they are what OK reports.
 */
package com.syterex.medicalapparatus.customview;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.CommonAdapter;
import com.syterex.medicalapparatus.base.ViewHolder;
import com.syterex.medicalapparatus.bean.CityBean;
import com.syterex.medicalapparatus.bean.ProvinceBean;
import com.syterex.medicalapparatus.mvp.iface.ICityView;
import com.syterex.medicalapparatus.mvp.iface.IProvinceView;
import com.syterex.medicalapparatus.mvp.presenter.CityPresenter;
import com.syterex.medicalapparatus.mvp.presenter.ProvincePresenter;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.RxActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 省市
 */
public class AreaBottomDialog extends Dialog implements ICityView, IProvinceView {
    /**
     * recyclerView1 lists provinces and recyclerView2 lists cities. Each adapter wraps one of the
     * lists below directly, so the views refresh by changing that list and then calling
     * notifyDataSetChanged.
     */
    private RecyclerView recyclerView1, recyclerView2;
    private TextView mTvCancel, mTvOK;
    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;
    private String provinceString;
    /**
     * These hold the current selection. They start empty, so tapping OK before any data arrives
     * reports two empty strings.
     */
    private String provinceStr = "", cityStr = "";
    private List<String> mProvinceList = new ArrayList<>();
    private List<String> mCityList = new ArrayList<>();
    private AreaBottomDialog.SettingAreaListener mSListener = null;
    private CityPresenter cityPresenter;
    private ProvincePresenter provincePresenter;
    /**
     * Kept as an RxActivity because the presenters are built with it; it is also used for screen
     * metrics and colour lookups.
     */
    private RxActivity context;

    public AreaBottomDialog(RxActivity activity) {
        super(activity, R.style.DialogNoBg);
        cityPresenter = new CityPresenter(this, activity);
        provincePresenter = new ProvincePresenter(this, activity);
        this.context = activity;
        this.setContentView(R.layout.dialog_area);
        this.initView();
    }

    private void initView() {

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics d = new DisplayMetrics(); // 获取屏幕尺寸
        context.getWindowManager().getDefaultDisplay().getMetrics(d);
        // Width is 95% of the screen width, so a 1080 px screen gives 1026 px; height is a fixed
        // 600 px whatever the screen size.
        params.width = (int) (d.widthPixels * 0.95); // 宽度设置为屏幕的0.95
        params.height = 600;
        params.y = 5; // 向上偏移5个单位
        params.alpha = 1.0f; // 透明度
        window.setAttributes(params); // 设置生效

        recyclerView1 = (RecyclerView) this.findViewById(R.id.recyclerView1);
        recyclerView2 = (RecyclerView) this.findViewById(R.id.recyclerView2);
        mTvCancel = (TextView) this.findViewById(R.id.mtvCancel);
        mTvOK = (TextView) this.findViewById(R.id.mtvOk);
        // Province names stored earlier as one comma-separated string under the key "province"; an
        // empty string or the text "null" means nothing usable is cached.
        provinceString = MyApplication.spUtilsData.getString("province", "");

        recyclerView1.setLayoutManager(new LinearLayoutManager(context));
        recyclerView2.setLayoutManager(new LinearLayoutManager(context));

        provinceAdapter = new ProvinceAdapter(context, mProvinceList);
        recyclerView1.setAdapter(provinceAdapter);

        cityAdapter = new CityAdapter(context, mCityList);
        recyclerView2.setAdapter(cityAdapter);

        if (TextUtils.isEmpty(provinceString) || provinceString.equals("null")) {
            provincePresenter.getProvince();
        } else {
            // For example "A,B,C" becomes the list [A, B, C]; the first entry becomes current, its
            // cities are requested, and row 0 is highlighted.
            String[] ss = provinceString.split(",");
            for (int s = 0; s < ss.length; s++) {
                mProvinceList.add(ss[s]);
            }
            provinceStr = mProvinceList.get(0);
            getArea(mProvinceList.get(0));
            provinceAdapter.setSelectedPosition(0);
            provinceAdapter.notifyDataSetChanged();
        }


        // Cancel closes the dialog without calling the listener, so the caller keeps its previous
        // values.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, OK just closes the dialog.
                if (mSListener != null) {
                    mSListener.onSettingArea(provinceStr, cityStr);
                }
                dismiss();
            }
        });

    }


    /**
     * Builds a body such as {"province":"A"} and passes it as a string to CityPresenter. The city
     * list only changes when showCityResult is called back.
     */
    private void getArea(String province) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("province", province);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.e(jsonObject.toString());
        cityPresenter.getCity(jsonObject.toString());
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnSettingAreaListener(AreaBottomDialog.SettingAreaListener mSListener) {
        this.mSListener = mSListener;
    }

    public interface SettingAreaListener {
        void onSettingArea(String province, String city);
    }

    @Override
    public void showToast(String msg) {

    }

    /**
     * Always empties the city list first, so each province's cities replace the previous ones
     * instead of adding to them.
     */
    @Override
    public void showCityResult(List<CityBean> list) {
        mCityList.clear();
        // A null or empty result lists the province itself as its only city. OK then reports, for
        // example, ("A", "A"), and row 0 is still selected and highlighted.
        if (list == null || list.size() == 0) {
            mCityList.add(provinceStr);
            cityStr = provinceStr;
            cityAdapter.setSelectedPosition(0);
            cityAdapter.notifyDataSetChanged();
        } else {
            for (int i = 0; i < list.size(); i++) {
                mCityList.add(list.get(i).getCityName());
            }
            cityStr = mCityList.get(0);
            cityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null or empty result leaves the dialog unchanged. Otherwise the names are appended to the
     * province list, the first province becomes current and its cities are requested, the same
     * steps as the cached path in initView.
     */
    @Override
    public void showProvinceResult(List<ProvinceBean> list) {
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                mProvinceList.add(list.get(i).getProvinceName());
            }
            provinceStr = mProvinceList.get(0);
            getArea(mProvinceList.get(0));
            provinceAdapter.setSelectedPosition(0);
            provinceAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    /**
     * Left-hand list. It draws one row in the main colour and the rest in grey, and a tap moves
     * the highlight and reloads the cities.
     */
    private class ProvinceAdapter extends CommonAdapter<String> {

        /**
         * -1 matches no position, so no row is highlighted until a selection is set.
         */
        private int selectedPosition = -1;

        public ProvinceAdapter(Activity activity, List<String> list) {
            super(activity, R.layout.adapter_area, list);
        }

        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }

        @Override
        public void convert(ViewHolder holder, String date, final int position) {
            TextView mTvHint = (TextView) holder.getView(R.id.mTvAreaAdapter);
            mTvHint.setText(TextUtils.isEmpty(date) ? "" : date);
            if (selectedPosition == position) {
                mTvHint.setTextColor(context.getResources().getColor(R.color.main_color));
            } else {
                mTvHint.setTextColor(context.getResources().getColor(R.color.color_grey_666666));
            }
            holder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Order of steps: record the province, move both highlights (the city one back
                    // to row 0), then request cities. cityStr keeps the old city until
                    // showCityResult replaces it.
                    provinceStr = date;
                    provinceAdapter.setSelectedPosition(position);
                    provinceAdapter.notifyDataSetChanged();
                    cityAdapter.setSelectedPosition(0);
                    cityAdapter.notifyDataSetChanged();
                    getArea(provinceStr);
                }
            });

        }
    }


    /**
     * Right-hand list. It looks the same as ProvinceAdapter, but a tap only changes cityStr and
     * the highlight and sends no request.
     */
    private class CityAdapter extends CommonAdapter<String> {

        private int selectedPosition = -1;

        public CityAdapter(Activity activity, List<String> list) {
            super(activity, R.layout.adapter_area, list);
        }

        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }

        @Override
        public void convert(ViewHolder holder, String date, final int position) {
            TextView mTvHint = (TextView) holder.getView(R.id.mTvAreaAdapter);
            mTvHint.setText(TextUtils.isEmpty(date) ? "" : date);
            if (selectedPosition == position) {
                mTvHint.setTextColor(context.getResources().getColor(R.color.main_color));
            } else {
                mTvHint.setTextColor(context.getResources().getColor(R.color.color_grey_666666));
            }
            holder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These calls go to this adapter's own setSelectedPosition and
                    // notifyDataSetChanged, not the province adapter's.
                    cityStr = date;
                    setSelectedPosition(position);
                    notifyDataSetChanged();
                }
            });

        }
    }


}
