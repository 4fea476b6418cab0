/*
 * Base activity with a fixed start-up order: status bar, content layout, EventBus registration and
 * AppManager tracking, then initData, initView, initTitle and the back-button hook. It lays
 * loading, empty and error overlays on top of a root FrameLayout. Each overlay is inflated once,
 * cached in a field and re-added on every show. The empty and error layouts are found by name
 * through ResouceConfig at runtime. Fragments are stacked with startFragment and popped with
 * finishFragment, and onDestroy undoes the registration and tracking done in init.
 */
package com.lanrenia.common.base;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanrenia.common.R;
import com.lanrenia.common.base.dialog.DialogHelper;
import com.lanrenia.common.base.interfaces.IBaseActivity;
import com.lanrenia.common.lifecycle.AndroidLifecycleScopeProvider;
import com.lanrenia.common.utils.AppManager;
import com.lanrenia.common.utils.ResouceConfig;
import com.lanrenia.common.utils.StatusBarUtil;
import com.lanrenia.common.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Title: Activity基础类，不建议直接继承<br/>
 * Description:
 * 
 */
public abstract class BaseNewActivity extends AppCompatActivity implements
		IBaseActivity {
	
	/**
	 * mActivity is set at the top of onCreate, but fm and mContext are set only at the end of
	 * init, so both are still null while getLayoutId and isUseTransparencyBar run.
	 */
	public Activity mActivity;
	public FragmentManager fm;
	public Context mContext;
	public LocalBroadcastManager lbm;

	/**
	 * Container that every overlay is added to, found by the first show call; until then
	 * hideLoading, isLoading and the hide helpers do nothing. The no-argument shows use
	 * android.R.id.content and the int forms use the given id, and later calls keep whichever was
	 * found first.
	 */
	protected FrameLayout root;

	/*
	 * 是否使用data binding
	 */
	protected boolean isUseDataBinding(){
		return false;
	}

	protected abstract int getLayoutId();

	protected void initView(){

	}
	
	protected void initTitle(){
		
	};

	//初始化代理生命周期
	public AndroidLifecycleScopeProvider scopeProvider = AndroidLifecycleScopeProvider.from(this,
            Lifecycle.Event.ON_DESTROY);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mActivity=this;

		// init must come first because it calls setContentView, so findViewById in initView and
		// dealCommon only finds views after it.
		init();
		// initData runs before initView, and reLoadData repeats the same pair later.
		initData();
		initView();
		initTitle();

		dealCommon();
	}
	
	protected boolean isUseTransparencyBar(){
		return false;
	}
	
	private void init(){
		//根据版本设置沉浸式状态栏或者普通的主题颜色
		if(isUseTransparencyBar()){
			StatusBarUtil.transparencyBar(this);//设置沉浸式状态栏需要setContentView之前调用
			StatusBarUtil.StatusBarLightMode(this);
		}else{
			//5.0以上默认主题色通知栏
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				getWindow().setStatusBarColor(UIUtils
						.getColor(R.color.colorPrimary));
			}
		}
		setContentView(getLayoutId());

		initEventBus(this);
		fm = getSupportFragmentManager();
		// Tracked here, and finishActivity is called for it both in finish and again in onDestroy.
		AppManager.getAppManager().addActivity(this);

		mContext=this;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	/*
	 * 隐藏空布局和错误布局
	 */
	protected void initData() {
		hideEmptyView();
		hideErrowView();
	}

	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	protected void dealCommon() {
	    // Any layout with a view whose id is back gets finish() on click; layouts without one are
	    // left alone.
	    View backView = findViewById(R.id.back);
	    if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

	}

	@Override
	public void finish() {
		AppManager.getAppManager().finishActivity(this);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Dismisses a showing loading dialog, then undoes the EventBus registration and AppManager
		// tracking from init before the framework teardown.
		hideLoadingDialog();
		destroyEventBus(this);
		AppManager.getAppManager().finishActivity(this);
		super.onDestroy();
	}


	/* ------------------------------- 跳转和接收事件总线 ------------------------------*/

	/***
	 * 跳转 fragment id:所要添加的fragmentLayout.view的id *
	 */
	public void startFragment(BaseIFragment fragment, int id) {
		// add rather than replace keeps the previous fragment in the container underneath, and the
		// back-stack entry lets finishFragment pop it. commitAllowingStateLoss lets the commit go
		// through even after onSaveInstanceState, but the change may be lost if the activity is
		// restored.
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(id, fragment);
		ft.addToBackStack(null);
		ft.commitAllowingStateLoss();
	}

	/***
	 * 跳转 fragment的退出 *
	 */

	public void finishFragment() {
		// Pops the top fragment while the back stack has entries and finishes the activity when it
		// is empty. For example, after two startFragment calls, three finishFragment calls pop
		// both fragments and then finish.
		hindSoftInputWindow();
		if (null != fm && fm.getBackStackEntryCount() != 0) {
			fm.popBackStack();
		} else {
			this.finish();
		}
	}

	/**
	 * 父类中的订阅方法，防止没有订阅方法时注册EventBus报错
	 * @param index
	 */
	@Subscribe
	public void baseEventBus(int index) {
		Log.e("-->--", "baseEventBus: 防止EventBus 3.0报错");
	}

	/**
	 * 注册eventbus EventBus.getDefault().register(this);*
	 */
	public void initEventBus(Activity activity) {
		// 第一次进入时，注册 EventBus
		if (!EventBus.getDefault().isRegistered(activity)) {
			EventBus.getDefault().register(activity);
		}
	}

	public void destroyEventBus(Activity activity) {
		// 如果已经注册，是处于注册状态的 就可以解绑
		if (EventBus.getDefault().isRegistered(activity)) {
			EventBus.getDefault().unregister(activity);
		}
	}
	
    /* ------------------------------- loading ------------------------------*/
	private AppCompatDialog dialog;
    protected View loadingView;
    protected View emptyView;
    protected View errorView;
    @Override
    public void showLoading() {
    	// Delegates with cover false, so the cover view is GONE.
    	showLoading(false);
    }
    
	@Override
	public void showLoading(boolean cover) {
        if (root == null){
            root = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        }
        if (loadingView == null){
            loadingView = LayoutInflater.from(this).inflate(R.layout.layout_loading_small, null);
        }
        
        //表示直接覆盖原先界面，使之不能操作
        loadingView.findViewById(R.id.cover).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
        // Because of the empty click listener above, the cover consumes taps, so when cover is
        // true touches do not reach the views beneath it.
        loadingView.findViewById(R.id.cover).setVisibility(cover?View.VISIBLE:View.GONE);
        // Removing first means a repeated show does not add a view that already has a parent, and
        // it places the loading view on top of root's other children.
        root.removeView(loadingView);
        root.addView(loadingView);
	}
	
    /**
     * Uses the page_loading layout with no cover handling, but if root or loadingView was already
     * created by another show call, the cached one is reused and this id and layout are ignored.
     */
    public void showLoading(int id) {
        if (root == null){
            root = (FrameLayout) getWindow().getDecorView().findViewById(id);
        }
        if (loadingView == null){
            loadingView = LayoutInflater.from(this).inflate(R.layout.page_loading, null);
        }
        root.removeView(loadingView);
        root.addView(loadingView);
    }


    public void showContentView(){
        hideLoading();
        hideEmptyView();
        hideErrowView();
    }

    /***
     * 隐藏加载布局
     */
    @Override
    public void hideLoading(){
        if(root != null) {
        	 root.removeView(loadingView);
        }
    }
    
    @Override
    public boolean isLoading(){
        // True only while the loading view is a child of root; false before any show call.
        return null == root ? false : -1 != root.indexOfChild(loadingView);
    }
	
	@Override
	public void showEmptyView() {
        if (root == null){
            root = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        }
        if (emptyView == null){
        	// The layout and click-target ids are looked up by name from ResouceConfig, so a name
        	// with no match gives getIdentifier 0 and no resource to inflate.
        	emptyView = LayoutInflater.from(this)
        			.inflate(getResources().getIdentifier(ResouceConfig.layoutEmptyName,
        					"layout", ResouceConfig.packEmptykName),null);
            //设置报空数据
        	emptyView.findViewById(
        			getResources().getIdentifier(ResouceConfig.emptyId,
        					"id", ResouceConfig.packEmptykName)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap reruns initData, which removes this view, and then initView.
                    reLoadData();
                }
            });
        }
        root.removeView(emptyView);
        root.addView(emptyView);
	}
	
    public void showEmptyView(int id) {
        if (root == null){
            root = (FrameLayout) getWindow().getDecorView().findViewById(id);
        }
        if (emptyView == null){
        	emptyView = LayoutInflater.from(this)
        			.inflate(getResources().getIdentifier(ResouceConfig.layoutEmptyName,
        					"layout", ResouceConfig.packEmptykName),null);
            //设置报空数据
        	emptyView.findViewById(
        			getResources().getIdentifier(ResouceConfig.emptyId,
        					"id", ResouceConfig.packEmptykName)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reLoadData();
                }
            });
        }
        root.removeView(emptyView);
        root.addView(emptyView);
    }
	
	@Override
	public void showErrorView() {
		  if (root == null){
	            root = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
	        }
	        if (errorView == null){
	        	errorView = LayoutInflater.from(this)
	        			.inflate(getResources().getIdentifier(ResouceConfig.layoutErrorName,"layout",ResouceConfig.packErrorName),null);
	            //报错时候，刷新页面的回调
	        	errorView.findViewById(getResources().getIdentifier(ResouceConfig.errorId,"id",ResouceConfig.packErrorName)).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								reLoadData();
							}
						});
	    }
        root.removeView(errorView);
        root.addView(errorView);
	}


	@Override
	public void showErrowWithTitle(String title) {
		// errorView is shared with showErrorView, so whichever method runs first decides the
		// layout. If the plain error view is already cached, this call shows it without the titled
		// layout or the new title text.
		if (root == null) {
			root = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
		}
		if (errorView == null) {
			errorView = LayoutInflater.from(this)
					.inflate(getResources().getIdentifier(ResouceConfig.layoutErrorTitleName, "layout", ResouceConfig.packErrorName), null);
			//报错时候，刷新页面的回调
			errorView.findViewById(getResources().getIdentifier(ResouceConfig.errorId, "id", ResouceConfig.packErrorName)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					reLoadData();
				}
			});
			((TextView) errorView.findViewById(getResources().getIdentifier(ResouceConfig.title_Id, "id", ResouceConfig.packErrorName))).setText(title);
			errorView.findViewById(getResources().getIdentifier(ResouceConfig.back_Id,"id",ResouceConfig.packErrorName)).setOnClickListener(view -> finish());
		}
		root.removeView(errorView);
		root.addView(errorView);
	}

	//刷新数据
	public void reLoadData() {
		// initData removes the empty and error overlays but not the loading view.
		initData();
		initView();
	}

	public void showErrorView(int i) {
        if (root == null){
            root = (FrameLayout) getWindow().getDecorView().findViewById(i);
        }
        if (errorView == null){
        	errorView = LayoutInflater.from(this)
        			.inflate(getResources().getIdentifier(ResouceConfig.layoutErrorName,
        					"layout",ResouceConfig.packErrorName),null);
            //报错时候，刷新页面的回调
        	errorView.findViewById(getResources().getIdentifier(ResouceConfig.errorId,"id",ResouceConfig.packErrorName)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reLoadData();
                }
            });
        }
        root.removeView(errorView);
        root.addView(errorView);
    }

	/**
	 * finishFragment calls this first, so an override runs before every fragment pop or finish.
	 */
	@Override
	public void hindSoftInputWindow(){};

	@Override
	public void startRefresh(){};

	@Override
	public void endRefresh(){};
	
    /**隐藏空布局*/
    private void hideEmptyView() {
        if (root != null) {
            root.removeView(emptyView);
        }
    }

    /**隐藏错误布局*/
    private void hideErrowView() {
        if (root != null) {
            root.removeView(errorView);
        }
    }
    
    /**
     * 
     * Description：设置透明状态栏
     */
    public void setTransparentBar(){
        // On KitKat the translucent flag makes the status bar see-through. From Lollipop that flag
        // is cleared again, and the bar is drawn transparent instead, with the layout extended
        // beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //清除状态栏flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //布局延伸到状态栏下
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    |View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //允许绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

	/*点击返回键监听*/
	public interface OnKeyBackDownDeal{
		boolean dealAtThisPage(); //return true -->deal by this page
	}

	/**
	 * When set, the back key returns dealAtThisPage's result without calling super.onKeyDown, even
	 * when it returns false.
	 */
	public OnKeyBackDownDeal onKeyBackDownDeal;
	public void setOnKeyBackDownDeal(OnKeyBackDownDeal deal){
		onKeyBackDownDeal = deal;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(onKeyBackDownDeal != null && keyCode == KeyEvent.KEYCODE_BACK){
			return onKeyBackDownDeal.dealAtThisPage();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 
	 * public void killAll() return:
	 * Description: 关闭APP
	 */
	public void killAll() {
		// 关闭所有Activity
		AppManager.getAppManager().finishAllActivity();
		// 杀死进程并退出，让本应用完全退出。
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	protected void showSoftInput(EditText editText) {
		// Focus is requested before showSoftInput, since the keyboard attaches to the focused
		// view.
		editText.setFocusable(true);
		editText.requestFocus();
		editText.setFocusableInTouchMode(true);
		InputMethodManager inputManager = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE);
		if (null != inputManager) {
			inputManager.showSoftInput(editText, 0);
		}
	}

	public void showLoadingDialog(){
		// The first call creates the dialog through DialogHelper, and later calls show the cached
		// one again. Cancelling it finishes the whole activity.
		if(null == dialog) {
			dialog = DialogHelper.showLoadingDialog(mContext);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					BaseNewActivity.this.finish();
				}
			});
		} else {
			dialog.show();
		}
	}

	public void hideLoadingDialog(){
		if(null != dialog && dialog.isShowing()){
			dialog.dismiss();
		}
	}


}
