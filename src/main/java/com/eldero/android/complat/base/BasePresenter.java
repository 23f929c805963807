package com.eldero.android.complat.base;

import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * Base of the presenters. The activity or fragment attaches itself as view and as lifecycle once
 * its views are bound, and detaches the view in onDestroy; getView() is null after that, so
 * callbacks that arrive late must check it.
 *
 * @param <V> the view
 * @param <E> the lifecycle event type: ActivityEvent or FragmentEvent
 */
public class BasePresenter<V extends BaseView, E> {

    private V view;
    private LifecycleProvider<E> lifecycle;

    public void attachView(V view) {
        this.view = view;
    }

    public void attachLifecycle(LifecycleProvider<E> lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * Drops the view only; the lifecycle stays so that requests bound to it can still end on its
     * DESTROY event.
     */
    public void detachView() {
        this.view = null;
    }

    public V getView() {
        return view;
    }

    public LifecycleProvider<E> getLifecycle() {
        return lifecycle;
    }
}
