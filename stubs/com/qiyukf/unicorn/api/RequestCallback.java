// Stand-in for Qiyu's request callback (com.qiyukf.unicorn.api.RequestCallback).
package com.qiyukf.unicorn.api;

public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
