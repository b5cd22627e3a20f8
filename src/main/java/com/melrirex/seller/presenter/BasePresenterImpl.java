package com.melrirex.seller.presenter;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the request subscriptions of one presenter so that unsubscrible can drop them together.
 */
public class BasePresenterImpl implements BasePresenter {

    private CompositeSubscription mCompositeSubscription;

    protected void addSubscription(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void unsubscrible() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }
}
