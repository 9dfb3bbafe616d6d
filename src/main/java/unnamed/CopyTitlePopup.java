/*
 * Shows a small 80x35dp label above an anchor view. When tapped, it passes the click to the given
 * listener and closes. The label is built in code, and showAt reuses its fixed size to centre it.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.bfb.R;

public class CopyTitlePopup extends PopupWindow implements View.OnClickListener {

    private Activity   activity;
    private View.OnClickListener clickListener;

    public CopyTitlePopup(Activity activity, View.OnClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
        initView();
    }


    private void initView() {
        TextView contentView = new TextView(activity);
        contentView.setText(R.string.copy_commodity_title);
        contentView.setTextSize(14);
        contentView.setTextColor(activity.getResources().getColor(R.color._ffffff));
        contentView.setGravity(Gravity.CENTER_HORIZONTAL);
        contentView.setPadding(0, DisplayUtils.dpToPxAppContext(6), 0, 0);
        contentView.setIncludeFontPadding(false);
        contentView.setWidth(DisplayUtils.dpToPxAppContext(80));
        contentView.setHeight(DisplayUtils.dpToPxAppContext(35));
        contentView.setBackgroundResource(R.mipmap.img_bg_copy_title);

        contentView.setOnClickListener(this);

        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside touchability lets a tap outside the label
        // close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
            // Dismiss sits inside the null check, so with no listener a tap leaves the popup open.
            dismiss();
        }
    }

    public void showAt(View anchor) {
        // A dropdown starts at the anchor's bottom-left corner. The x offset centres the label,
        // and the y offset lifts it by the anchor's height plus its own. Example: for an anchor
        // 300px wide and 100px high at 2px per dp, x = (300-160)/2 = 70 and y = -100-70 = -170.
        showAsDropDown(anchor, (anchor.getWidth() - DisplayUtils.dpToPxAppContext(80)) / 2, -anchor.getHeight() - DisplayUtils.dpToPxAppContext(35));
    }
}
