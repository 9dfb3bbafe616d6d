/*
 * Input screen of the link or command converter. On each resume, clipboard text is pasted into et
 * and the clipboard is emptied. The transform button sends the text to
 * DataRepository.transformCommand and hands the response code and content to the host
 * CommandTransformActivity. The clear button empties the field, and both buttons log an Analytics
 * event.
 */
package com.app.bfb.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.activity.CommandTransformActivity;
import com.app.bfb.base.BaseFragment;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.CommandTransformInfo;
import com.blankj.utilcode.util.KeyboardUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

import unnamed.ResultListener;
import unnamed.ClipboardUtils;
import unnamed.Analytics;
import unnamed.ToastHelper;
import unnamed.DataRepository;

public class CommandTransformInputFragment extends BaseFragment {

    @BindView(R.id.et)
    EditText et;
    private Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_command_transform_input, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted to the field's queue so the paste runs after onResume returns, each time the
        // fragment resumes.
        et.post(new Runnable() {
            @Override
            public void run() {
                pasteFromClipboard();
            }
        });
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick({R.id.tv_transform, R.id.tv_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_transform:
                if(TextUtils.isEmpty(et.getText())){
                    ToastHelper.showToast("请输入要转换的链接或者口令");
                }else{
                    submitCommand();
                }
                // Logged whether or not a request was sent.
                Analytics.trackEvent("PasswordTool", "Type","Change");
                break;
            case R.id.tv_clear:
                et.setText("");
                Analytics.trackEvent("PasswordTool", "Type","Empty");
                break;
            default:
                break;
        }
    }

    private void pasteFromClipboard() {
        ClipboardManager manager = (ClipboardManager) MainApplication.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null && manager.hasPrimaryClip()) {
            ClipData clipData = manager.getPrimaryClip();
            if (clipData != null) {
                // Only the first clip item is used, and only if its text is non-empty.
                if (clipData.getItemAt(0) != null && !TextUtils.isEmpty(clipData.getItemAt(0).getText())) {
                    et.setText(clipData.getItemAt(0).getText());
                    et.setSelection(et.length());

                    // The clipboard is replaced with empty text, so the next resume finds nothing
                    // to paste and keeps the user's edits.
                    ClipboardUtils.copyText(context,"");
                }
            }
        }
    }

    private void submitCommand(){
        loadingDialog.show();

        // One key holding the raw field text.
        Map<String, String> map = new HashMap<>();
        map.put("command", et.getText().toString());

        DataRepository.getInstance().transformCommand(map, new ResultListener<BasicResult<CommandTransformInfo>>() {
            @Override
            public void onSuccess(BasicResult<CommandTransformInfo> result) {
                // meta.code is not checked here; it is passed on, and the result fragment shows
                // success only for 200. The host must be a CommandTransformActivity.
                loadingDialog.dismiss();
                KeyboardUtils.hideSoftInput(et);
                ((CommandTransformActivity)activity).showResultFragment(result.meta.code,result.results.content);
            }

            @Override
            public void onFailure(Call call, Throwable th) {
                // On failure the user stays on the input screen with a generic error toast.
                loadingDialog.dismiss();
                ToastHelper.showToast(getString(R.string.connected_error));
            }
        });
    }
}
