// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * Hosts its content child and runs the refresh / load-more states. There is no pull gesture:
 * autoRefresh() and autoLoadmore() start the states (on the main thread, from any thread) and
 * call the listeners; finishRefresh / finishLoadmore end them. As 1.0.x does by default, a list
 * inside that is scrolled to its end starts the load-more itself.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int state = STATE_NONE;
    private boolean enableRefresh = true;
    /** Off until a load-more listener is set, unless the app set it itself (as in 1.0.x). */
    private boolean enableLoadmore = false;
    private boolean manualLoadmore = false;
    private boolean loadmoreFinished = false;
    private boolean disableContentWhenRefresh = false;
    private boolean disableContentWhenLoading = false;
    private OnRefreshListener refreshListener;
    private OnRefreshLoadmoreListener loadmoreListener;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        RecyclerView list = findList(this);
        if (list != null) {
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // at the end of a list that was moved off its top
                    if (!recyclerView.canScrollVertically(1) && recyclerView.canScrollVertically(-1)) {
                        autoLoadmore();
                    }
                }
            });
        }
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
        if (!manualLoadmore && listener != null) {
            enableLoadmore = true;
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        manualLoadmore = true;
        enableLoadmore = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setLoadmoreFinished(boolean finished) {
        loadmoreFinished = finished;
        return this;
    }

    @Override
    public SmartRefreshLayout setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
        return this;
    }

    @Override
    public SmartRefreshLayout setDisableContentWhenLoading(boolean disable) {
        disableContentWhenLoading = disable;
        return this;
    }

    /**
     * Starts a refresh as if the user had pulled: on the main thread, when refresh is enabled
     * and nothing else is running, the state becomes refreshing and onRefresh is called.
     */
    @Override
    public boolean autoRefresh() {
        if (!enableRefresh) {
            return false;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (state != STATE_NONE || !enableRefresh) {
                    return;
                }
                state = STATE_REFRESHING;
                if (refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    /**
     * Starts a load-more as if the user had pulled up at the end: on the main thread, when
     * load-more is enabled, not finished and nothing else is running, the state becomes loading
     * and onLoadmore is called.
     */
    @Override
    public boolean autoLoadmore() {
        if (!enableLoadmore || loadmoreFinished) {
            return false;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (state != STATE_NONE || !enableLoadmore || loadmoreFinished) {
                    return;
                }
                state = STATE_LOADING;
                if (loadmoreListener != null) {
                    loadmoreListener.onLoadmore(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (state == STATE_REFRESHING) {
            state = STATE_NONE;
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh();
            }
        }, delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        if (state == STATE_LOADING) {
            state = STATE_NONE;
        }
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    @Override
    public boolean isLoading() {
        return state == STATE_LOADING;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While a state runs with its "disable content" flag on, touches don't reach the content.
        if ((state == STATE_REFRESHING && disableContentWhenRefresh)
                || (state == STATE_LOADING && disableContentWhenLoading)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
