/*
 * Lets the user pick one region from a single-choice list. Names come from the cached "province"
 * string in spUtilsData, or from the province presenter when the cache is empty or "null".
 * Choosing overseas, nationwide or one of four listed municipalities returns it at once under
 * "ProvinceString" with result code 2. Any other province opens CityMultActivity, and its city
 * result is passed back under the same key.
 */
package com.syterex.medicalapparatus.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.bean.ProvinceBean;
import com.syterex.medicalapparatus.mvp.iface.IProvinceView;
import com.syterex.medicalapparatus.mvp.presenter.ProvincePresenter;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;

import java.util.ArrayList;
import java.util.List;

public class ProvinceSelectActivity extends BaseActivity implements IProvinceView{

    RelativeLayout titlebar;
    ListView mListView;
    private List<String> mStringList;
    private ArrayAdapter<String> mArrayAdapter;
    /**
     * Name to pre-check, taken from the "ProvinceString" extra; it may be null, which the isEmpty
     * checks tolerate.
     */
    private String province="";
    private String[] strs;
    /**
     * Passed through unchanged to CityMultActivity.
     */
    private String cityString;
    private ProvincePresenter provincePresenter=new ProvincePresenter(this,this);
    private String provinceString;
    @Override
    protected int getLayout() {
        return R.layout.activity_listview;
    }

    @Override
    protected void initView() {
        new TitlebarBuildUtils(titlebar).setLeftText("选择地区").setLeftIcon(R.mipmap.icon_back)
                .setLeftTextListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }).setLeftIconListening(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        cityString=getIntent().getStringExtra("cityString");
        province=getIntent().getStringExtra("ProvinceString");
    }

    @Override
    protected void initData() {
        mStringList=new ArrayList<>();
        provinceString=MyApplication.spUtilsData.getString("province","");
        // The literal "null" is treated like an empty cache, so the list is then fetched from the
        // presenter.
        if(TextUtils.isEmpty(provinceString)||provinceString.equals("null")){
            provincePresenter.getProvince();
        }else {
            strs=provinceString.split(",");
            mStringList.clear();
            // This path puts "全国" before "海外", while showProvinceResult puts "海外" first, so the
            // two entries swap positions between the paths.
            mStringList.add("全国");
            mStringList.add("海外");
            for (int i=0;i<strs.length;i++){
                mStringList.add(strs[i]);
            }
            mArrayAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_single_choice,mStringList);
            mListView.setAdapter(mArrayAdapter);
            mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            // Every row whose name equals province is checked; in single-choice mode the last
            // match stays checked.
            if (!TextUtils.isEmpty(province)) {
                for (int i = 0; i < mStringList.size(); i++) {
                    if(province.equals(mStringList.get(i).toString())){
                        mListView.setItemChecked(i, true);
                    }
                }
            }
        }

    }

    @Override
    protected void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes mStringList directly, which matches adapter positions because the
                // adapter wraps that same list.
                String string=mStringList.get(i);
                // These six names finish here; every other entry goes on to the city step.
                if(string.equals("海外")||string.equals("全国")||string.equals("北京")||string.equals("天津") ||string.equals("上海") ||string.equals("重庆")){
                    Intent intent=new Intent();
                    intent.putExtra("ProvinceString",string);
                    setResult(2,intent);
                    finish();
                }else{
                    Intent intent=new Intent(ProvinceSelectActivity.this,CityMultActivity.class);
                    intent.putExtra("ProvinceString",string);
                    intent.putExtra("cityString",cityString);
                    // Request code 2 is the one onActivityResult waits for.
                    startActivityForResult(intent,2);
                }
            }
        });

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

    @Override
    public void showProvinceResult(List<ProvinceBean> list) {
       // An empty result sets no adapter, so the list stays blank.
       if(list==null||list.size()==0){
           return;
       }
        mStringList.clear();
        mStringList.add("海外");
        mStringList.add("全国");
        for (int i=0;i<list.size();i++){
            mStringList.add(list.get(i).getProvinceName());
        }
        mArrayAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_single_choice,mStringList);
        mListView.setAdapter(mArrayAdapter);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE );
        if (!TextUtils.isEmpty(province)) {
            for (int i = 0; i < mStringList.size(); i++) {
                if(province.equals(mStringList.get(i).toString())){
                    mListView.setItemChecked(i, true);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a city screen that returned with code 2 is forwarded. Its "cityString" becomes
        // "ProvinceString" here; other outcomes leave this screen open.
        if(requestCode==2&&resultCode==2){
            Intent intent=new Intent();
            intent.putExtra("ProvinceString",data.getStringExtra("cityString"));
            setResult(2,intent);
            finish();
        }
    }
}
