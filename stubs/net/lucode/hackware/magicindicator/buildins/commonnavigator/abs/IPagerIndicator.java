// Stand-in for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator): the mark
// drawn under the titles, moved along with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    /** titles are the navigator's title views, whose bounds the mark follows. */
    void onPageScrolled(List<View> titles, int position, float positionOffset);
}
