/*
 * Shows a toast built from a custom layout, with the message placed in its tv_msg view. A null or
 * empty message shows nothing. The application instance serves as context, so callers pass no
 * Context.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.bfb.MainApplication;
import com.app.bfb.R;

/**
 * 弹 toast 的方法
 */
public class ToastHelper {

    public static void showToast(String notice) {
        if (!TextUtils.isEmpty(notice)) {
            View view = LayoutInflater.from(MainApplication.instance).inflate(R.layout.layout_toast, null);
            TextView text = (TextView) view.findViewById(R.id.tv_msg);
            text.setText(notice);
            Toast toast = new Toast(MainApplication.instance);
            toast.setView(view);
            toast.show();
        }
    }
}
