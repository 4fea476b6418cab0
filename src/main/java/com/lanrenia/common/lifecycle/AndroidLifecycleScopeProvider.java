package com.lanrenia.common.lifecycle;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.uber.autodispose.lifecycle.CorrespondingEventsFunction;
import com.uber.autodispose.lifecycle.LifecycleEndedException;
import com.uber.autodispose.lifecycle.LifecycleScopeProvider;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * AutoDispose scope bound to an android.arch LifecycleOwner (activity or fragment): a
 * subscription made through it is disposed when the owner reaches the given event (or is
 * destroyed, whichever comes first).
 * <p>
 * It may be created while the owner is still being constructed (the bases create it in a field
 * initialiser): it watches the owner's lifecycle only from the first use on. A subscription made
 * before the owner's first event (e.g. in Activity.onCreate) is in scope. A subscription made
 * after the end event has passed is disposed at once, without an error.
 */
public class AndroidLifecycleScopeProvider implements LifecycleScopeProvider<Lifecycle.Event> {

    private final LifecycleOwner owner;
    private final Lifecycle.Event untilEvent;
    private BehaviorSubject<Lifecycle.Event> events;

    private AndroidLifecycleScopeProvider(LifecycleOwner owner, Lifecycle.Event untilEvent) {
        this.owner = owner;
        this.untilEvent = untilEvent;
    }

    public static AndroidLifecycleScopeProvider from(LifecycleOwner owner, Lifecycle.Event untilEvent) {
        if (untilEvent == Lifecycle.Event.ON_ANY) {
            throw new IllegalArgumentException("ON_ANY is not an end event");
        }
        return new AndroidLifecycleScopeProvider(owner, untilEvent);
    }

    /**
     * The owner's events; a new subscriber first gets the latest one, if any.
     */
    @Override
    public Observable<Lifecycle.Event> lifecycle() {
        return events().hide();
    }

    /**
     * Maps any event before the end event to the end event; for the end event or a later one
     * the scope is over (LifecycleEndedException).
     */
    @Override
    public CorrespondingEventsFunction<Lifecycle.Event> correspondingEvents() {
        return event -> {
            if (hasEnded(event)) {
                throw new LifecycleEndedException("Lifecycle has passed " + untilEvent);
            }
            return untilEvent;
        };
    }

    /**
     * The latest event of the owner, or null before its first one (ON_CREATE).
     */
    @Override
    public Lifecycle.Event peekLifecycle() {
        return events().getValue();
    }

    @Override
    public CompletableSource requestScope() {
        Lifecycle.Event last = peekLifecycle();
        if (hasEnded(last) || owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return Completable.complete();
        }
        // The replayed latest event is before the end (checked above), so only a later one ends it.
        return events().filter(this::hasEnded).take(1).ignoreElements();
    }

    private boolean hasEnded(Lifecycle.Event event) {
        return event != null && event != Lifecycle.Event.ON_ANY && event.compareTo(untilEvent) >= 0;
    }

    private synchronized BehaviorSubject<Lifecycle.Event> events() {
        if (events == null) {
            final BehaviorSubject<Lifecycle.Event> subject = BehaviorSubject.create();
            events = subject;
            // addObserver replays the events up to the current state at once, so the subject
            // starts with the owner's latest event.
            owner.getLifecycle().addObserver(new GenericLifecycleObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    subject.onNext(event);
                }
            });
        }
        return events;
    }
}
