/*
 * Lists phone numbers in a centered dialog 90% of the screen width. Tapping a number asks for the
 * CALL_PHONE permission through PermissionActivity. When it is granted, the optional item listener
 * runs, the number is dialed with ACTION_CALL and the dialog closes. When it is denied, nothing
 * happens and the dialog stays open.
 */
package com.syterex.medicalapparatus.customview;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syterex.medicalapparatus.R;
import com.lanrenia.common.utils.PermissionActivity;
import com.lanrenia.common.utils.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc：联系电话列表
 */
public class PhoneDialog  extends Dialog {
    private ListView mListView;
    private ArrayAdapter<String> mArrayAdapter;
    private List<String> list = new ArrayList<>();
    AdapterView.OnItemClickListener onItemClickListener;
    private Activity activity;

    public PhoneDialog(Activity activity, List<String> list) {
        super(activity, R.style.DialogNoBg);
        this.activity=activity;
        this.list = list;
        initView(activity);
    }
    /**
     * Same as the other constructor, but also takes an item listener that runs just before each
     * call is placed.
     */
    public PhoneDialog(Activity activity,List<String> list,AdapterView.OnItemClickListener onItemClickListener) {
        super(activity, R.style.DialogNoBg);
        this.activity=activity;
        this.onItemClickListener=onItemClickListener;
        this.list = list;
        initView(activity);
    }

    private void initView(final Activity activity) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_kefu_list);

        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics(); // 获取屏幕宽、高用
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(d); // 获取屏幕尺寸

        // For example, a 1080 px wide screen gives a 972 px wide dialog.
        lp.width = (int) (d.widthPixels * 0.9); // 宽度设置为屏幕的0.9

        dialogWindow.setAttributes(lp);
        // Unlike MyDialog, a tap outside closes this dialog.
        setCanceledOnTouchOutside(true);

        // The lookup goes through the window because the content view was set just above.
        mListView = (ListView) dialogWindow.findViewById(R.id.kefu_listview);
        mArrayAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, list);//添加适配器
        mListView.setAdapter(mArrayAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

                // The item's click values are captured so they can be used later in the permission
                // callback.
                PermissionActivity.request(activity, new String[]{Manifest.permission.CALL_PHONE}, "permission_call_phone", new PermissionCallback() {
                    @Override
                    public void hasPermission() {
                        // The external listener runs before the call starts, and only when the
                        // permission is granted.
                        if (onItemClickListener != null)
                            onItemClickListener.onItemClick(parent, view, position, id);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        // The string at the tapped position is dialed as it is, after a "tel:"
                        // prefix.
                        intent.setData(Uri.parse("tel:" + list.get(position)));
                        activity.startActivity(intent);
                        dismiss();
                    }

                    // A denied permission does nothing, so the dialog stays open and the user can
                    // try again.
                    @Override
                    public void noPermission() {

                    }
                });
            }
        });

    }
}
