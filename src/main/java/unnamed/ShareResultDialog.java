package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.app.bfb.R;

/**
 * Tells the user the images are saved and offers to go on to WeChat. The listener hears "go"
 * (onShow) and "cancel" (onDismiss), and dismisses the dialog itself.
 */
public class ShareResultDialog extends Dialog {
    private final boolean saved;
    private final DialogListener listener;

    public ShareResultDialog(Context context, boolean saved, DialogListener listener) {
        super(context);
        this.saved = saved;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_result);
        ((TextView) findViewById(R.id.tv_content)).setText(saved ? "图片已保存至相册，去微信发朋友圈吧" : "去微信分享吧");
        findViewById(R.id.tv_confirm).setOnClickListener(v -> listener.onShow(this));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> listener.onDismiss(this));
    }
}
