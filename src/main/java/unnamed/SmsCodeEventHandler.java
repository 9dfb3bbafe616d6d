/*
 * Adapts SMS SDK event callbacks to the two-method SmsCallback and runs them on the activity's UI
 * thread. Only event 2 is acted on. Result -1 shows a success toast and then calls onSuccess. Any
 * other result prints data as a Throwable and calls onFailure. The no-argument constructor leaves
 * activity null, so afterEvent needs the two-argument constructor.
 */
package unnamed;

import android.app.Activity;

import cn.smssdk.EventHandler;

import com.app.bfb.MainApplication;
import com.app.bfb.R;

public class SmsCodeEventHandler extends EventHandler {

    /**
     * Shared, mutable default country code that starts at "86"; nothing in this class reads it.
     */
    public static String countryCode = "86";

    private Activity activity;

    private SmsCallback listener;

    public SmsCodeEventHandler() {
    }

    public SmsCodeEventHandler(Activity activity, SmsCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void afterEvent(int event, int result, Object data) {
        // 切换到UI线程处理结果
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // result为-1表示成功，event为2表示获取验证码
                if (result == -1) {
                    if (event == 2) {
                        // 获取验证码成功的处理
                        ToastHelper.showToast(MainApplication.instance.getString(R.string.code_succeed));
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                } else {
                    if (event == 2) {
                        // 获取验证码失败的处理
                        ((Throwable) data).printStackTrace();
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }
                }
            }
        });
    }

    public interface SmsCallback {
        void onSuccess();

        void onFailure();
    }
}
