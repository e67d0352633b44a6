/*
 * Routes every Rx error into one typed callback: a ResponeThrowable is passed through as is, and
 * any other Throwable is wrapped by ExceptionHandle first. Completion does nothing, so subclasses
 * supply only onNext and onError(ResponeThrowable).
 */
package com.example.boju.retrofitclient;

import rx.Subscriber;

/**
 * 请求回调：出错时把异常转换成 ExceptionHandle.ResponeThrowable 再交给 onError(ResponeThrowable)
 */

public abstract class BaseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onError(Throwable e) {
        if (e instanceof ExceptionHandle.ResponeThrowable) {
            onError((ExceptionHandle.ResponeThrowable) e);
        } else {
            onError(ExceptionHandle.handleException(e));
        }
    }

    public abstract void onError(ExceptionHandle.ResponeThrowable e);

    @Override
    public void onCompleted() {

    }
}
