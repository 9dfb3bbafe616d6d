/*
 * Shows the outcome of a conversion. newInstance stores the response code and converted text in
 * the arguments, and onCreate reads them back. onViewCreated shows a success hint and the text
 * only for code 200. The continue button returns to the input screen through
 * CommandTransformActivity, and the copy button copies the text only on success.
 */
package com.app.bfb.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.bfb.R;
import com.app.bfb.activity.CommandTransformActivity;
import com.app.bfb.base.BaseFragment;

import unnamed.ClipboardUtils;
import unnamed.Analytics;
import unnamed.ToastHelper;

public class CommandTransformResultFragment extends BaseFragment {

    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_result)
    TextView tvResult;
    private Unbinder unbinder;
    private int code;
    private String data;

    /**
     * Arguments are kept when the fragment is recreated; the keys "code" and "DATA" must match the
     * ones read in onCreate.
     */
    public static CommandTransformResultFragment newInstance(int code, String data) {
        CommandTransformResultFragment resultFragment = new CommandTransformResultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        bundle.putString("DATA", data);
        resultFragment.setArguments(bundle);
        return resultFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments, code stays 0 and the failure branch is shown.
        if (bundle != null) {
            code = bundle.getInt("code");
            data = bundle.getString("DATA");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_command_transform_result, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (code == 200) {
            tvHint.setText("转换成功");
            // The result text is set only on success; on failure tvResult keeps its layout
            // content.
            tvResult.setText(data);
        } else {
            tvHint.setText("转换失败，请输入正确的口令链接");
        }
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }


    @OnClick({R.id.tv_continue, R.id.tv_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_continue:
                ((CommandTransformActivity) activity).showInputFragment();
                Analytics.trackEvent("PasswordTool", "Type","GoOn");
                break;
            case R.id.tv_copy:
                // The same 200 check as the display, so a failed result is never copied.
                if (code == 200) {
                    ClipboardUtils.copyText(activity,data);
                    ToastHelper.showToast(getString(R.string.copy_success));
                }else{
                    ToastHelper.showToast("转换失败，请输入正确的口令链接");
                }
                // Logged for both copy outcomes.
                Analytics.trackEvent("PasswordTool", "Type","Copy");
                break;
            default:
                break;
        }
    }
}
