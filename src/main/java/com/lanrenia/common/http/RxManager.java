package com.lanrenia.common.http;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Keeps a screen's subscriptions so that they can be disposed together with {@link #clear()}.
 */
public class RxManager {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public void subscribe(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Disposes every subscription added so far; the manager stays usable.
     */
    public void clear() {
        disposables.clear();
    }
}
