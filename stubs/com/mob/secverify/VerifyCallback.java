// Stand-in for SecVerify's sign-in callback (com.mob.secverify.VerifyCallback): tokens, failure,
// or the user leaving the auth page.
package com.mob.secverify;

import com.mob.secverify.datatype.VerifyResult;

public interface VerifyCallback extends OperationCallback<VerifyResult> {
    void onUserCanceled();

    void onOtherLogin();
}
