/*
 * Shows a full-width grid of order categories in three columns, highlights the chosen one and
 * reports a new choice along with its bean. It is built in two steps. The constructor sets up the
 * window with the caller's height, then setCategories fills the grid and resets the selection to
 * the first cell. setCategories must run before selectIndex or showing, since both read
 * gridLayout's children. The setters return this for chaining, and tapping the root outside the
 * cells closes the popup.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.bfb.R;
import com.app.bfb.entites.OrderCategoryBean;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

public class OrderCategoryPopup extends PopupWindow implements View.OnClickListener {

    private Activity activity;
    private List<OrderCategoryBean.CategoryBean> categories;
    /**
     * Shared by the click handlers and selectIndex, and always names a built cell.
     */
    private int selectedIndex;
    private IndexedSelectionListener<OrderCategoryBean.CategoryBean> listener;
    private GridLayout gridLayout;

    public OrderCategoryPopup(Activity activity, int height) {
        super(activity);
        this.activity = activity;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_order_category, null);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(height);
        setFocusable(true);
        // An empty ColorDrawable gives the popup a transparent, non-null background.
        setBackgroundDrawable(new ColorDrawable());
        gridLayout = contentView.findViewById(R.id.gridLayout);

        contentView.findViewById(R.id.root).setOnClickListener(this);
        // Taps on the grid also reach onClick, but only the root id closes the popup, so blank
        // space inside the grid leaves it open.
        gridLayout.setOnClickListener(this);
    }

    public OrderCategoryPopup setCategories(@NonNull List<OrderCategoryBean.CategoryBean> categories) {
        this.categories = categories;
        // Reset before rebuilding, because selectIndex first clears the child at the old
        // selectedIndex, which must exist in the new grid.
        selectedIndex = 0;
        buildGrid();
        return this;
    }

    public OrderCategoryPopup setListener(IndexedSelectionListener<OrderCategoryBean.CategoryBean> listener) {
        this.listener = listener;
        return this;
    }

    private void buildGrid() {
        // Clears the cells left by a previous setCategories.
        gridLayout.removeAllViews();
        int hSpace = SizeUtils.dp2px(28);
        int vSpace = SizeUtils.dp2px(19);
        gridLayout.setPadding(hSpace, vSpace, hSpace, vSpace);

        final int width = SizeUtils.dp2px(80);
        final int height = SizeUtils.dp2px(28);
        // Splits the width left over into two gaps between three cells. Example on a 1080px screen
        // at 3px per dp: hSpace is 84 and width is 240, so midSpace = (1080-168-720)/2 = 96.
        final int midSpace = (ScreenUtils.getAppScreenWidth() - hSpace * 2 - width * 3) / 2;
        final int vertSpace = SizeUtils.dp2px(28);

        int rows = (categories.size() - 1) / 3 + 1;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < 3; j++) {
                final int index = i * 3 + j;
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = width;
                params.height = height;
                // Each inner side gets half a gap, and the outer columns take it only toward the
                // middle, so every gap between neighbours totals midSpace (48+48 = 96 above).
                if (j == 0) {
                    params.rightMargin = midSpace / 2;
                } else if (j == 2) {
                    params.leftMargin = midSpace / 2;
                } else {
                    params.leftMargin = midSpace / 2;
                    params.rightMargin = midSpace / 2;
                }
                // Rows after the first are spaced 28dp apart.
                if (i > 0) {
                    params.topMargin = vertSpace;
                }

                final TextView textView = new TextView(activity);
                textView.setTextSize(15);
                textView.setTextColor(activity.getResources().getColorStateList(R.color.selector_text_color_ffffff_333333));
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundResource(R.drawable.selector_red_corners_14);
                // Cells past the end of the list stay blank and unclickable to fill the last row.
                // For example, 7 categories give 3 rows of 9 cells.
                if (index < categories.size()) {
                    textView.setText(categories.get(index).category_name);
                    textView.setTag(index);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int tag = (int) v.getTag();
                            if (selectedIndex == tag) {
                                dismiss();
                            } else {
                                selectIndex(tag);
                                if (listener != null) {
                                    // Passes the tapped index and its bean, then closes.
                                    listener.onSelected(tag, categories.get(tag));
                                }
                                dismiss();
                            }
                        }
                    });
                }
                textView.setLayoutParams(params);
                gridLayout.addView(textView);
            }
        }
        // selectedIndex was just set to 0, so this only marks the first cell.
        selectIndex(0);
    }

    public OrderCategoryPopup selectIndex(int index) {
        gridLayout.getChildAt(selectedIndex).setSelected(false);
        gridLayout.getChildAt(index).setSelected(true);
        selectedIndex = index;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.root) {
            dismiss();
        }
    }

}
