package com.app.bfb.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Base of the app's fragments: the host activity and its context, kept from onAttach, and a
 * loading dialog on that activity.
 */
public class BaseFragment extends Fragment {
    protected Activity activity;
    protected Context context;
    protected KProgressHUD loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = (Activity) context;
        loadingDialog = KProgressHUD.create(context);
    }

    protected void openActivity(Class<?> cls) {
        startActivity(new android.content.Intent(activity, cls));
    }

    @Override
    public void onDetach() {
        loadingDialog.dismiss();
        super.onDetach();
    }
}
