package com.app.bfb.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * A tab title of the order screens that shows the number of orders after its name.
 */
public class MyIndentPagerTitleView extends SimplePagerTitleView {
    private final String title;

    public MyIndentPagerTitleView(Context context, String title) {
        super(context);
        this.title = title;
        setText(title);
    }

    public void setTvNumber(int number) {
        setText(title + "(" + number + ")");
    }
}
