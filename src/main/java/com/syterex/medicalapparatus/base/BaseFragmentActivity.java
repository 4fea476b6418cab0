/*
 * Same lifecycle pairing as BaseActivity for screens built on the support FragmentActivity: added
 * to ActivityStackManager and bound on create, unbound and removed on destroy.
 */
package com.syterex.medicalapparatus.base;

import android.content.Context;
import android.os.Bundle;

import com.syterex.medicalapparatus.http.manager.ActivityStackManager;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the screens that host support fragments: same template as BaseActivity.
 */
public abstract class BaseFragmentActivity extends RxFragmentActivity {

    protected Context mContext;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityStackManager.getManager().addActivity(this);
        setContentView(getLayout());
        unbinder = ButterKnife.bind(this);
        // Subclasses get initView, initData and initListener in this order, each with the bound
        // views already set.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field after unbind means the binding is released at most once.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        ActivityStackManager.getManager().removeActivity(this);
    }

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();
}
