package com.peltafen.common.base.mvvm;

import android.arch.lifecycle.ViewModel;

import com.uber.autodispose.ScopeProvider;

import io.reactivex.CompletableSource;
import io.reactivex.subjects.CompletableSubject;

/**
 * A ViewModel that is an AutoDispose scope: subscriptions made with
 * {@code AutoDispose.autoDisposable(viewModel)} are disposed when the ViewModel is cleared.
 */
public class AutoDisposeViewModel extends ViewModel implements ScopeProvider {

    private final CompletableSubject cleared = CompletableSubject.create();

    @Override
    public CompletableSource requestScope() {
        return cleared;
    }

    @Override
    protected void onCleared() {
        cleared.onComplete();
        super.onCleared();
    }
}
