/*
 * Shows a 200dp dropdown menu for one message summary, with a push toggle entry and an optional
 * delete entry, and forwards taps on those entries to a MessageActionListener. The constructor
 * inflates the layout, sets up the entries from the summary, then configures the window. showAt
 * fades the host activity window to half alpha before showing, and the dismiss listener restores
 * full alpha, so the popup should be shown through showAt to keep the two paired. Tapping an entry
 * does not close the popup: the listener receives the popup and decides.
 */
package com.app.bfb.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.bfb.R;
import com.app.bfb.entites.MsgSummaryInfo;
import com.blankj.utilcode.util.SizeUtils;

public class MessageCentrePopup extends PopupWindow implements View.OnClickListener {

    private View   contentView;
    private Activity   activity;
    private MsgSummaryInfo summary;
    private MessageActionListener listener;
    /**
     * Its frame is what the touch handler treats as the inside of the menu.
     */
    public  LinearLayout  rootLayout;

    public MessageCentrePopup(Activity activity, MsgSummaryInfo summary, MessageActionListener listener) {
        contentView = LayoutInflater.from(activity).inflate(R.layout.message_centre_popup, null);
        this.activity = activity;
        this.summary = summary;
        this.listener = listener;
        initViews();
        setupPopup();
    }

    private void initViews() {
        rootLayout = contentView.findViewById(R.id.root);
        TextView noDisturbing = contentView.findViewById(R.id.noDisturbing);
        noDisturbing.setOnClickListener(this);
        // The label depends on msg_have_openPush, with one text when push is open and the other
        // when it is not.
        if (summary.msg_have_openPush)
            noDisturbing.setText("消息免打扰");
        else
            noDisturbing.setText("取消免打扰");
        // The divider and the delete entry share the deletable flag, so a summary that cannot be
        // deleted shows the toggle alone, with no trailing divider.
        contentView.findViewById(R.id.divider).setVisibility(summary.deletable ? View.VISIBLE : View.GONE);
        View deleteView = contentView.findViewById(R.id.delete);
        deleteView.setOnClickListener(this);
        deleteView.setVisibility(summary.deletable ? View.VISIBLE : View.GONE);
    }
    
    private void setupPopup() {
        setContentView(contentView);
        setWidth(SizeUtils.dp2px(200));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//宽高
        // Focusable lets the popup take key events, so the back key closes it.
        setFocusable(true);

        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dimming applied in showAt; without it the activity stays half
                // transparent after the menu closes.
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(params);
            }
        });

        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Event coordinates are local to the content view and are compared with
                // rootLayout's frame inside it: a release below its bottom, or left or right of
                // it, dismisses. Touches above its top are not checked.
                int height = rootLayout.getBottom();
                int left = rootLayout.getLeft();
                int right = rootLayout.getRight();
                int y = (int) event.getY();
                int x = (int) event.getX();

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height || x < left || x > right) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch that no child handled, while clickable
                // entries still receive their own clicks.
                return true;//响应整个屏幕的任何触碰事件，如：点击，滑动等
            }
        });
    }

    public void showAt(View targetView, int xoffset, int yoffset) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.5f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);

        // Example: with xoffset 0, the popup's left edge lands 170dp left of the anchor's left
        // edge, so the 200dp menu ends 30dp past that edge. A positive xoffset moves it further
        // left.
        showAsDropDown(targetView, -(xoffset + SizeUtils.dp2px(170)), yoffset);
    }

    @Override
    public void onClick(View v) {
        // Only the two entries register this listener, and neither case dismisses here.
        switch (v.getId()) {
            case R.id.noDisturbing:
                if (listener != null) {
                    listener.onNoDisturbClick(this);
                }
                break;
            case R.id.delete:
                if (listener != null) {
                    listener.onDeleteClick(this);
                }
                break;
        }
    }

    public interface MessageActionListener {
        void onNoDisturbClick(PopupWindow popupWindow);
        void onDeleteClick(PopupWindow popupWindow);
    }
}
