// Stand-in for SecVerify's result callback (com.mob.secverify.OperationCallback).
package com.mob.secverify;

import com.mob.secverify.common.exception.VerifyException;

public interface OperationCallback<T> {
    void onComplete(T data);

    void onFailure(VerifyException e);
}
