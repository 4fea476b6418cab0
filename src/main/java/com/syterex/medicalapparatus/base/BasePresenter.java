package com.syterex.medicalapparatus.base;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Holds a presenter's view (weakly, so a finished screen is not kept alive by a pending request)
 * and the activity whose lifecycle bounds its requests. The activity may be null: some presenters
 * are built in field initialisers before a fragment has its activity.
 */
public class BasePresenter<V, T extends Activity> {

    private final WeakReference<V> viewRef;

    private final T activity;

    public BasePresenter(V view, T activity) {
        this.viewRef = new WeakReference<>(view);
        this.activity = activity;
    }

    /**
     * The view, or null once it has been collected.
     */
    public V getView() {
        return viewRef.get();
    }

    public T getActivity() {
        return activity;
    }
}
