package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.bfb.R;
import com.blankj.utilcode.util.ToastUtils;

/**
 * 弹 toast 的方法
 */
public class ToastHelper {

    public static void showToast(String notice) {
        // Null or empty text shows nothing. Otherwise it goes into tv_msg of the custom short
        // toast.
        if (!TextUtils.isEmpty(notice)) {
            View view = ToastUtils.showCustomShort(R.layout.layout_toast);
            TextView text = (TextView) view.findViewById(R.id.tv_msg);
            text.setText(notice);
        }
    }
}
