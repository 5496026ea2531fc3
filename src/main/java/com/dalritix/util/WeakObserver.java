/*
 * An RxJava observer built in steps, forTarget, then delegateOnNext, optionally delegateOnError,
 * then create, that forwards each event to a lambda together with its target. Only the built
 * observer holds the target weakly; Target and Builder keep a strong reference.
 */
package com.dalritix.util;

import java.lang.ref.WeakReference;

import io.reactivex.observers.DisposableObserver;

/**
 * Holds its target weakly and forwards events to it while it lives.
 */
public final class WeakObserver<T, V> extends DisposableObserver<V> {
    private final WeakReference<T> target;
    private final BiConsumer<T, V> onNext;
    private final BiConsumer<T, Throwable> onError;

    private WeakObserver(T target, BiConsumer<T, V> onNext, BiConsumer<T, Throwable> onError) {
        this.target = new WeakReference<>(target);
        this.onNext = onNext;
        this.onError = onError;
    }

    public static <T> Target<T> forTarget(T target) {
        return new Target<>(target);
    }

    @Override
    public void onNext(V value) {
        // Events after the target has been collected are dropped silently, and so are events with
        // no delegate set.
        T t = target.get();
        if (t != null && onNext != null) {
            onNext.accept(t, value);
        }
    }

    @Override
    public void onError(Throwable e) {
        T t = target.get();
        if (t != null && onError != null) {
            onError.accept(t, e);
        }
    }

    /**
     * Completion forwards nothing, even when the target is alive.
     */
    @Override
    public void onComplete() {
    }

    public static final class Target<T> {
        private final T target;

        private Target(T target) {
            this.target = target;
        }

        public <V> Builder<T, V> delegateOnNext(BiConsumer<T, V> onNext) {
            return new Builder<>(target, onNext);
        }
    }

    public static final class Builder<T, V> {
        private final T target;
        private final BiConsumer<T, V> onNext;
        /**
         * Stays null when delegateOnError is never called, and then errors reach no one.
         */
        private BiConsumer<T, Throwable> onError;

        private Builder(T target, BiConsumer<T, V> onNext) {
            this.target = target;
            this.onNext = onNext;
        }

        public Builder<T, V> delegateOnError(BiConsumer<T, Throwable> onError) {
            this.onError = onError;
            return this;
        }

        public WeakObserver<T, V> create() {
            return new WeakObserver<>(target, onNext, onError);
        }
    }
}
