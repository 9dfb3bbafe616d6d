/*
 * Adds a filter tab to the search bar's sort tabs, and reports the sort and filter choice as one
 * callback. Each refresh() runs the parent's refresh and then adds the filter tab. Tapping that
 * tab builds a new popup whose controls start from the stored filter fields. Only the confirm
 * button writes the controls back into those fields, so dismissing the popup any other way drops
 * the edits. After confirming, onFilterChange passes the parent's sortIndex and the four filter
 * values to the listener.
 */
package com.app.bfb.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.app.bfb.R;

/**
 * The search results' sort tabs (see FilterBar2) and a filter tab whose popup sets: goods with a
 * coupon only, a price range, and for JD (form 2) self-operated goods only.
 */
public class FilterBar3 extends FilterBar2 {

    /**
     * Prices arrive as trimmed text as the user typed it, with "" meaning no bound on that side.
     */
    public interface OnFilterChangeListener {
        void onFilterChange(int sortType, boolean hasCoupon, String priceLow, String priceHigh, boolean onlyJdSelf);
    }

    private OnFilterChangeListener listener;
    /**
     * Starts at 1; only form 2 shows the self-operated checkbox and can set onlyJdSelf.
     */
    private int form = 1;
    private boolean hasCoupon;
    private String priceLow = "";
    private String priceHigh = "";
    private boolean onlyJdSelf;
    /**
     * Zero or less (the default) lets the popup wrap its content; a positive value is a fixed
     * height in pixels.
     */
    private int popupWindowHeight;

    public FilterBar3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFilterChangeListener(OnFilterChangeListener listener) {
        this.listener = listener;
    }

    public void setCustomBackground(Drawable drawable) {
        setBackground(drawable);
    }

    public void setPopupWindowHeight(int height) {
        popupWindowHeight = height;
    }

    /**
     * A new shop clears the filters and goes back to the overall sort.
     */
    public void setForm(int form) {
        this.form = form;
        hasCoupon = false;
        priceLow = "";
        priceHigh = "";
        onlyJdSelf = false;
        // The listener is not called here, so the reset filters are only reported after the next
        // confirm or sort change.
        refresh();
    }

    @Override
    public void refresh() {
        super.refresh();
        // This tab is added after the parent's refresh has run, every time refresh runs.
        addTab("筛选", new OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPopup();
            }
        });
    }

    private void showFilterPopup() {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(getResources().getColor(R.color._ffffff));
        final CheckBox coupon = new CheckBox(getContext());
        coupon.setText("仅看有券");
        // The controls are prefilled from the last confirmed values, so reopening the popup shows
        // the current filter.
        coupon.setChecked(hasCoupon);
        content.addView(coupon);
        final EditText low = priceInput("最低价", priceLow);
        content.addView(low);
        final EditText high = priceInput("最高价", priceHigh);
        content.addView(high);
        final CheckBox jdSelf = new CheckBox(getContext());
        jdSelf.setText("京东自营");
        jdSelf.setChecked(onlyJdSelf);
        // The checkbox is still created outside form 2, so the confirm handler can always read it;
        // it is just hidden.
        jdSelf.setVisibility(form == 2 ? VISIBLE : GONE);
        content.addView(jdSelf);
        Button confirm = new Button(getContext());
        confirm.setText("确定");
        content.addView(confirm);

        // The last argument makes the popup focusable, which the price fields need to get the
        // keyboard.
        final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                popupWindowHeight > 0 ? popupWindowHeight : ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The background is translucent black (alpha 0x80).
        popup.setBackgroundDrawable(new ColorDrawable(0x80000000));
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hasCoupon = coupon.isChecked();
                priceLow = low.getText().toString().trim();
                priceHigh = high.getText().toString().trim();
                // The form check keeps onlyJdSelf false for every shop other than form 2, whatever
                // state the hidden checkbox has.
                onlyJdSelf = form == 2 && jdSelf.isChecked();
                // The popup is dismissed before the listener runs, so it is already gone while the
                // caller reloads.
                popup.dismiss();
                onFilterChange();
            }
        });
        popup.showAsDropDown(this);
    }

    private EditText priceInput(String hint, String value) {
        EditText input = new EditText(getContext());
        input.setHint(hint);
        // Digits with a decimal point, for example "19.9"; there is no sign flag, so negative
        // prices can't be typed.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input.setText(value);
        return input;
    }

    @Override
    protected void onFilterChange() {
        if (listener != null) {
            listener.onFilterChange(sortIndex, hasCoupon, priceLow, priceHigh, onlyJdSelf);
        }
    }
}
