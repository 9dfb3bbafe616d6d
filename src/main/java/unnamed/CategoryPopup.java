/*
 * Shows a grid of category titles as a dropdown, highlights the selected one and reports a new
 * choice through an IndexedSelectionListener. Construction picks a layout by list size, then fills
 * the GridLayout found in it with one TextView per cell, taking the column count from that layout.
 * selectedIndex is shared by the click handlers and selectIndex, which clears the old cell before
 * marking the new one, so it must always point at an existing child.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.GridLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.bfb.R;
import com.app.bfb.entites.MallClassifyInfo;
import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

public class CategoryPopup extends PopupWindow {

    private Activity activity;
    private List<MallClassifyInfo> categories;
    /**
     * Indexes both categories and gridLayout's children, which line up one to one.
     */
    private int selectedIndex;
    private IndexedSelectionListener listener;
    private View contentView;
    private GridLayout gridLayout;

    public CategoryPopup(Activity activity, List<MallClassifyInfo> categories, int selectedIndex, IndexedSelectionListener listener) {
        this.activity = activity;
        this.categories = categories;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
        initView();
    }

    private void initView() {
        int size = categories.size();
        // Up to eight categories use the vertical layout sized to its content; more use the
        // horizontal layout, which fills the width.
        if (size <= 8) {
            contentView = LayoutInflater.from(activity).inflate(R.layout.popup_dou_video_play_category_vertical, null);
            setContentView(contentView);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            contentView = LayoutInflater.from(activity).inflate(R.layout.popup_dou_video_play_category_horizontal, null);
            setContentView(contentView);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setFocusable(true);
        gridLayout = contentView.findViewById(R.id.gridLayout);
        buildGrid();
    }

    private void buildGrid() {
        int size = categories.size();
        // Rounds up to whole rows. With 10 categories and 4 columns this gives 9/4+1 = 3 rows and
        // 12 cells, the last two blank. An empty list still gives one row, because -1/4 is 0 in
        // Java.
        int rows = (size - 1) / gridLayout.getColumnCount() + 1;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < gridLayout.getColumnCount(); j++) {
                final int index = i * gridLayout.getColumnCount() + j;
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                // Weight 1 with zero width shares each row's width evenly among the columns.
                params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
                params.rowSpec = GridLayout.spec(GridLayout.UNDEFINED);
                params.width = 0;
                params.height = SizeUtils.dp2px(50);
                // Adds a gap only between cells, never before the first cell of a row.
                if (j != 0) { // 不是一排的第一个
                    params.leftMargin = SizeUtils.dp2px(14);
                }

                final TextView textView = new TextView(activity);
                textView.setTextSize(15);
                textView.setTextColor(activity.getResources().getColorStateList(R.color.selector_text_color_faa925_white));
                textView.setGravity(Gravity.CENTER);
                // Padding cells past the end of the list get no text, tag or click handler, so
                // they stay inert but keep the last row aligned.
                if (index < categories.size()) {
                    textView.setText(categories.get(index).title);
                    textView.setTag(index);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the already selected cell just closes the popup. Any other
                            // cell moves the selection, notifies the listener, then closes.
                            int tag = (int) v.getTag();
                            if (selectedIndex == tag) {
                                dismiss();
                            } else {
                                selectIndex(tag);
                                if (listener != null) {
                                    listener.onSelected(index, textView);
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
        // Marks the initial selection; here both getChildAt calls hit the same cell.
        selectIndex(selectedIndex);
    }

    /**
     * Both index and the current selectedIndex must name existing cells, or getChildAt returns
     * nothing to select.
     */
    public void selectIndex(int index) {
        gridLayout.getChildAt(selectedIndex).setSelected(false);
        gridLayout.getChildAt(index).setSelected(true);
        selectedIndex = index;
    }

    public void showAt(View targetView) {
        showAsDropDown(targetView, 0, SizeUtils.dp2px(2));
    }
    
}
