/*
 * Adapts a Flowable subscriber to two callbacks: onSuccess for each item and onFailure on error.
 * Both receive the Subscription stored at subscribe time, so they can cancel it. Completion does
 * nothing.
 */
package subscriber;

import org.reactivestreams.Subscription;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.FlowableSubscriber;

/** Subscriber of one request: its reply or its error, with the subscription to drop afterwards. */
public abstract class CallbackSubscriber<T> implements FlowableSubscriber<T> {
    private Subscription subscription;

    @Override
    public void onSubscribe(@NonNull Subscription s) {
        subscription = s;
        // Asks for an unbounded number of items, so the source is never held back by backpressure.
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t, subscription);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e, subscription);
    }

    @Override
    public void onComplete() {
    }

    public abstract void onFailure(Throwable e, Subscription s);

    public abstract void onSuccess(T t, Subscription s);
}
