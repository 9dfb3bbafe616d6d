/*
 * Builder around a CategoryPopup. The setters store the data, the listener and the selected
 * position and return this for chaining. showAsDropDown builds a new popup from the current values
 * on each call, caps its height and shows it.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.app.bfb.entites.MallClassifyInfo;

import java.util.List;

/**
 * Opens a CategoryPopup of a mall's categories below an anchor, at most maxHeight tall, and
 * reports the chosen category.
 */
public class ClassifyPopupWindow {
    private final Activity activity;
    private final int maxHeight;
    private List<MallClassifyInfo> data;
    private IndexedSelectionListener<MallClassifyInfo> listener;
    /**
     * Defaults to 0; a selection does not change it, so the next popup uses whatever the caller
     * last set.
     */
    private int selectedPosition;

    public ClassifyPopupWindow(Activity activity, int maxHeight) {
        this.activity = activity;
        this.maxHeight = maxHeight;
    }

    public ClassifyPopupWindow setData(List<MallClassifyInfo> data) {
        this.data = data;
        return this;
    }

    public ClassifyPopupWindow setOnItemSelectedListener(IndexedSelectionListener<MallClassifyInfo> listener) {
        this.listener = listener;
        return this;
    }

    public ClassifyPopupWindow setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        return this;
    }

    public CategoryPopup showAsDropDown(View anchor) {
        CategoryPopup popup = new CategoryPopup(activity, data, selectedPosition, new IndexedSelectionListener<Object>() {
            @Override
            public void onSelected(int index, Object view) {
                if (listener != null) {
                    // The popup's index is turned into the item from data, so data must be set
                    // before showing and the index must be within it.
                    listener.onSelected(index, data.get(index));
                }
            }
        });
        // Passing UNSPECIFIED as both specs measures the content at its natural height; that
        // height is then compared with maxHeight.
        popup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // A shorter list keeps the popup's own height; only a taller one is cut to maxHeight.
        if (popup.getContentView().getMeasuredHeight() > maxHeight) {
            popup.setHeight(maxHeight);
        }
        popup.showAsDropDown(anchor);
        return popup;
    }
}
