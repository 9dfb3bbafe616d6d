/*
 * Shows a full-screen filter overlay with three choices (all, valid and invalid) and reports the
 * chosen filter type string to a FilterListener. The caller supplies how far down the dim view and
 * the filter panel sit. selectedView tracks the highlighted choice and starts at all. Tapping that
 * choice again, or the background, closes the popup. Picking a different choice moves the
 * highlight and notifies the listener without closing.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.app.bfb.R;

public class SubteamFilterPopup extends PopupWindow implements View.OnClickListener {

    private FilterListener listener;
    private View selectedView;

    public SubteamFilterPopup(Activity activity, int top, int dimHeight, FilterListener listener) {
        super(activity);
        this.listener = listener;
        initView(activity, top, dimHeight);
    }

    private void initView(Activity activity, int top, int dimHeight) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_subteam_list_filter, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable());

        contentView.findViewById(R.id.cl_root).setOnClickListener(this);

        View viewDim = contentView.findViewById(R.id.view_dim);
        // The margins are changed before the view is first laid out, so they apply when the popup
        // is shown.
        ViewGroup.MarginLayoutParams lpDim = (ViewGroup.MarginLayoutParams) viewDim.getLayoutParams();
        // Pushes the dim view down by dimHeight pixels.
        lpDim.topMargin = dimHeight;

        View llFilter = contentView.findViewById(R.id.ll_filter);
        ViewGroup.MarginLayoutParams lpFilter = (ViewGroup.MarginLayoutParams) llFilter.getLayoutParams();
        // Pushes the filter panel down by top pixels.
        lpFilter.topMargin = top;

        View tvAll = contentView.findViewById(R.id.tv_all);
        tvAll.setOnClickListener(this);
        tvAll.setSelected(true);
        selectedView = tvAll;

        contentView.findViewById(R.id.tv_valid).setOnClickListener(this);
        contentView.findViewById(R.id.tv_invalid).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_root:
                dismiss();
                break;
            case R.id.tv_all:
            case R.id.tv_valid:
            case R.id.tv_invalid:
                // Repeating the current choice only closes the popup.
                if (v == selectedView) {
                    dismiss();
                } else {
                    // The old view is unselected before its reference is replaced, so exactly one
                    // choice stays highlighted.
                    v.setSelected(true);
                    selectedView.setSelected(false);
                    selectedView = v;
                    // "All" sends an empty type, while the other two send their own names.
                    String type = "";
                    switch (v.getId()) {
                        case R.id.tv_all:
                            type = "";
                            break;
                        case R.id.tv_valid:
                            type = "valid";
                            break;
                        case R.id.tv_invalid:
                            type = "invalid";
                            break;
                    }
                    if (listener != null) {
                        // Passes the popup so the listener can close it.
                        listener.onFilterSelected(type, this);
                    }
                }
                break;
        }
    }

    public interface FilterListener {
        void onFilterSelected(String type, PopupWindow popup);
    }

}
