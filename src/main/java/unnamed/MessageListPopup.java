/*
 * Shows a 200dp dropdown holding one delete entry and reports a tap on it to an
 * IndexedSelectionListener as index 0, passing the popup itself. showAt fades the host activity
 * window to half alpha, and the dismiss listener restores full alpha. Tapping the entry does not
 * close the popup, so the listener must dismiss it.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.bfb.R;
import com.blankj.utilcode.util.SizeUtils;

public class MessageListPopup extends PopupWindow implements View.OnClickListener {

    private View   contentView;
    private Activity   activity;
    private IndexedSelectionListener listener;
    private TextView   deleteView;

    public MessageListPopup(Activity activity, IndexedSelectionListener listener) {
        contentView = LayoutInflater.from(activity).inflate(R.layout.message_list_popup, null);
        this.activity = activity;
        this.listener = listener;
        initViews();
        setupPopup();
    }

    private void initViews() {
        deleteView = contentView.findViewById(R.id.delete);
        deleteView.setOnClickListener(this);
    }

    private void setupPopup() {
        setContentView(contentView);
        setWidth(SizeUtils.dp2px(200));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//宽高
        setFocusable(true);
        
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(params);
            }
        });

        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A release outside deleteView's left, right or bottom closes the popup; touches
                // above it are not checked.
                int height = deleteView.getBottom();
                int left = deleteView.getLeft();
                int right = deleteView.getRight();
                int y = (int) event.getY();
                int x = (int) event.getX();

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height || x < left || x > right) {
                        dismiss();
                    }
                }
                // Returning false leaves the event unconsumed for other handlers.
                return false;
            }
        });
    }

    /**
     * The gravity overload of showAsDropDown needs API 19.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void showAt(View targetView, int xOffset, int yOffset) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.5f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
        
        // Gravity.RIGHT aligns the popup's right edge with the anchor's right edge before the
        // offsets apply.
        showAsDropDown(targetView, xOffset, yOffset, Gravity.RIGHT);
    }


    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The index is always 0, and the popup stays open until the listener dismisses it.
            listener.onSelected(0, this);
        }
    }
}
