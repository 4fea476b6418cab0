/*
 * Base fragment that wraps the subclass layout in a new FrameLayout and swaps that frame's content
 * between the layout, a loading page, an empty view and an error view. Loading is deferred:
 * initData runs only once the view exists and the fragment is visible, whichever of onViewCreated
 * and setUserVisibleHint comes last. Taps on the empty and error views hand control back to the
 * subclass through onStartLoad.
 */
package com.lanrenia.common.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanrenia.common.R;
import com.lanrenia.common.base.dialog.DialogHelper;
import com.lanrenia.common.utils.ResouceConfig;

/**
 * Title:root 分页控制类<br/>
 * Description: 100%显示 fragment
 */
public abstract class BaseNewFragment extends BaseIFragment {

	private boolean isViewCreated; // 视图是否已经初始化
	private boolean isUIVisible; // UI是否可见
	protected View successView;
	protected View loadView;
	protected View emptyView;
	protected View errorView;
	private FrameLayout root;
    public  static String TAG;
	/**
	 * Static, so one Bundle is shared by every instance of every subclass, and values put in it
	 * outlive any single fragment.
	 */
	public static Bundle bundle = new Bundle();

	/** fragment跳转的时候传递的参数使用的数据 **/

	@Override
	protected void init() {
		super.init();
		isUIVisible = getUserVisibleHint();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = inflater.getContext();
		// Inflated with a null parent, so layout params on the layout's root tag are dropped; the
		// returned frame becomes root in onViewCreated.
		successView = inflater.inflate(getLayoutId(), null);
		FrameLayout root = new FrameLayout(mContext);
		root.addView(successView);
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		initTitle();
		isViewCreated = true;
		// Read again because the hint may have changed since init ran in onCreate.
		isUIVisible = getUserVisibleHint();
		if (view instanceof FrameLayout) {
			root = (FrameLayout) view;
		}
		lazyLoad();
	}

	protected abstract int getLayoutId();

	protected abstract void initData();
	protected abstract void onStartLoad();

	private void lazyLoad() {
		// Loads only when both flags are true, then clears both so that a later visible hint does
		// not load again. Example: in a pager, setUserVisibleHint(true) before the view exists
		// only sets the flag, and onViewCreated then loads. A recreated view sets the flags again
		// and loads once more if it is visible.
		if (!isViewCreated || !isUIVisible) {
			return;
		}
		initData();
		isViewCreated = false;
		isUIVisible = false;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			isUIVisible = true;
			lazyLoad();
		} else {
			isUIVisible = false;
		}
	}

	public void showSuccessView() {
		// Clears every child of root, so the frame holds one state view at a time; root is set
		// only in onViewCreated.
		root.removeAllViews();
		if (successView == null) {
			successView = createSuccessView();
		}
		root.addView(successView);
	}

	/**
	 * Same switch on a container the caller gives, sharing the same cached state views.
	 */
	public void showSuccessView(ViewGroup root) {
		root.removeAllViews();
		if (successView == null) {
			successView = createSuccessView();
		}
		root.addView(successView);
	}
	protected View createSuccessView() {
		successView = LayoutInflater.from(getActivity()).inflate(
				getLayoutId(), null);
		return successView;
	}

	public void showLoadingInPage() {
		root.removeAllViews();
		if (loadView == null) {
			loadView = createLoadView();
		}
		root.addView(loadView);
	}

	public void showLoadingInPage(ViewGroup root) {
		root.removeAllViews();
		if (loadView == null) {
			loadView = createLoadView();
		}
		root.addView(loadView);
	}

	protected View createLoadView() {
		loadView = LayoutInflater
				.from(getActivity())
				.inflate(R.layout.page_loading, null);
		return loadView;
	}

	public void showEmptyView() {
		root.removeAllViews();
		if (emptyView == null) {
			emptyView = createEmptyView();
		}
		root.addView(emptyView);
	}

	public void showEmptyView(ViewGroup root) {
		root.removeAllViews();
		if (emptyView == null) {
			emptyView = createEmptyView();
		}
		root.addView(emptyView);
	}

	protected View createEmptyView() {
		View emptyView = LayoutInflater
				.from(getActivity())
				.inflate(getResources().getIdentifier(ResouceConfig.layoutEmptyName,
						"layout", ResouceConfig.packEmptykName),null);
		// Unlike the error view's onErrorClick, this tap calls onStartLoad without showing the
		// loading page first.
		emptyView.findViewById(getResources().getIdentifier(ResouceConfig.emptyId,
				"id", ResouceConfig.packEmptykName)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onStartLoad();
			}
		});
		return emptyView;
	}

	public  void showErrorView(){
		root.removeAllViews();
		if (errorView == null) {
			errorView = createErrorView();
		}
		root.addView(errorView);
	}

	public  void showErrorView(ViewGroup root){
		root.removeAllViews();
		if (errorView == null) {
			errorView = createErrorView();
		}
		root.addView(errorView);
	}

	public View createErrorView(){
		View errorView = LayoutInflater
				.from(getActivity())
				.inflate(getResources().getIdentifier(ResouceConfig.layoutErrorName,
						"layout", ResouceConfig.packErrorName),null);
		errorView.findViewById(getResources().getIdentifier(ResouceConfig.errorId,
								"id", ResouceConfig.packErrorName)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onErrorClick();

			}
		});
		return errorView;
	}

	public void onErrorClick() {
		// Puts the loading page in root before asking the subclass to load again.
		showLoadingInPage();
		onStartLoad();
	}

	private void removeNoSuccessView() {
		hideEmptyView();
		hideErrowView();
		hideLoadView();
	}

	private void hideEmptyView() {
		if (root != null && emptyView != null) {
			root.removeView(emptyView);
		}
	}
	private void hideErrowView() {
		if (root != null && errorView != null) {
			root.removeView(errorView);
		}
	}
	private void hideLoadView(){
		if (root != null && loadView != null) {
			root.removeView(loadView);
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Emptying root detaches the cached state views so they can be added to the new frame from
		// the next onCreateView.
		if(root!=null){
			root.removeAllViews();
		}
		hideLoadingDialog();
	}

	/*弹框*/
	private AppCompatDialog dialog;
	public void showLoadingDialog(){
		if(null == dialog) {
			// Uses getActivity(), so the fragment must be attached. Cancelling calls finish, which
			// pops the host's fragment back stack or closes the activity.
			dialog = DialogHelper.showLoadingDialog(getActivity());
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialogHelper) {
					BaseNewFragment.this.finish();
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

	/**
	 * 用于区分是否使用databinding
	 * @return
	 */
	public boolean isUseDatabinding(){
		return false;
	}

}
