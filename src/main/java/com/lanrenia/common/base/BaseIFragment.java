/*
 * Base fragment that keeps the host Context between onAttach and onDetach and unregisters itself
 * from the default EventBus in onDestroy. It forwards loading, finish and fragment-navigation
 * calls to its host activity. Each forwarding method casts getActivity() to BaseNewActivity, so
 * the host must be such an activity; while detached, getActivity() is null and the call does
 * nothing. Subclasses subscribe only by calling initEventBus themselves.
 */
package com.lanrenia.common.base;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lanrenia.common.R;
import com.lanrenia.common.base.interfaces.IBaseFragment;
import com.lanrenia.common.lifecycle.AndroidLifecycleScopeProvider;

import org.greenrobot.eventbus.EventBus;

/**
 * Title: Fragment基础类<br/>
 * Description:
 *
 */

public abstract class BaseIFragment extends Fragment implements IBaseFragment {
    public Context mContext;
    /**
     * The provider is tied to this fragment's lifecycle, with ON_DESTROY as its end event.
     */
    protected AndroidLifecycleScopeProvider scopeProvider = AndroidLifecycleScopeProvider
            .from(this, Lifecycle.Event.ON_DESTROY);

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached fragment keeps no reference to its old activity; mContext stays
        // null until the next onAttach.
        mContext = null;
    }

    protected void init() {
    }


    /**
     * 初始化标题*
     */
    protected void initTitle() {

    }

    /**
     * 初始View*
     */
    protected void initView(View view) {

    }



    public void initEventBus() {
        // 第一次进入时，注册 EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyEventBus();
    }
    protected void destroyEventBus() {
        // 如果已经注册，是处于注册状态的 就可以解绑
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    @Override
    public void showLoading() {
        BaseNewActivity activity = (BaseNewActivity) getActivity();
        if (activity != null) {
            activity.showLoading();
        }
    }

    /***
     * 显示通用等待加载的圆圈动画 param ：是否显示封面
     */
    public void showLoading(boolean cover) {
        BaseNewActivity activity = (BaseNewActivity) getActivity();
        if (activity != null) {
            activity.showLoading(cover);
        }
    }

    @Override
    public void hideLoading() {
        BaseNewActivity activity = (BaseNewActivity) getActivity();
        if (activity != null) {
            activity.hideLoading();
        }
    }

    @Override
    public void startRefresh() {
    }

    @Override
    public void endRefresh() {
    }

    public void finish() {
        BaseNewActivity activity = (BaseNewActivity) getActivity();
        if (activity != null) {
            activity.finishFragment();
        }
    }

    public void startFragment(BaseIFragment fragment) {
        BaseNewActivity activity = (BaseNewActivity) getActivity();
        if (activity != null) {
            // Adds the fragment into the fl_top_content container, so the host's layout must
            // contain a view with that id.
            activity.startFragment(fragment, R.id.fl_top_content);
        }
    }

    public void startFragment(BaseIFragment fragment, int id) {
        BaseNewActivity activity = (BaseNewActivity) getActivity();
        if (activity != null) {
            activity.startFragment(fragment, id);
        }
    }
}
