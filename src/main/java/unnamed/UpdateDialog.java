/*
 * Shows the number and notes of a VersionsInfo with a confirm button that opens its url and a
 * later button. An optional listener, set through the chaining setListener before or after
 * construction, hears which way the dialog closed; each button dismisses first and only then calls
 * the listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.app.bfb.R;
import com.app.bfb.entites.VersionsInfo;

/**
 * Offers a newer version: its number and notes. Confirm opens its download link; the listener,
 * if set, hears confirm, the later button and a close by back key.
 */
public class UpdateDialog extends Dialog {
    private final VersionsInfo info;
    /**
     * Null until setListener is called; each callback checks for null, so the dialog works without
     * one.
     */
    private UpdateDialogListener listener;

    public UpdateDialog(Context context, VersionsInfo info) {
        super(context);
        this.info = info;
    }

    public UpdateDialog setListener(UpdateDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views exist only after setContentView, so the lookups below must follow it.
        setContentView(R.layout.dialog_update);
        ((TextView) findViewById(R.id.tv_version)).setText(getContext().getString(R.string.update_version, info.version));
        ((TextView) findViewById(R.id.tv_content)).setText(info.content);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            // NEW_TASK lets the start succeed when the dialog's context is not an activity.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            if (listener != null) {
                listener.onConfirm();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        // Runs only on a cancel such as the back key, not on the button dismissals, so onClose
        // never fires together with onConfirm or onCancel.
        setOnCancelListener(d -> {
            if (listener != null) {
                listener.onClose();
            }
        });
    }

    public interface UpdateDialogListener {
        void onConfirm();

        void onCancel();

        void onClose();
    }
}
