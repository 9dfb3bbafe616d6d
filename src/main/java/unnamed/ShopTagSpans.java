package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;

import com.app.bfb.MainApplication;
import com.app.bfb.R;

/**
 * 平台标识
 * */

public class ShopTagSpans {

    /**
     * 获得平台标签
     * */
    public static ImageSpan getShopIcon(int shop, boolean isTmall, int iconSize) {
        // Shop 2 and shop 3 each have an icon set. Any other shop uses the tmall or taobao set,
        // chosen by isTmall. Within a set, iconSize 1 and 2 pick size_1 and size_2, and
        // every other value picks size_3.
        ShopIconSpan span;
        if (shop == 2) {
            int imageResId = 0;
            switch (iconSize) {
                default:
                    imageResId = R.mipmap.ic_shop_jd_size_3;
                    break;
                case 2:
                    imageResId = R.mipmap.ic_shop_jd_size_2;
                    break;
                case 1:
                    imageResId = R.mipmap.ic_shop_jd_size_1;
                    break;
            }

            span = new ShopIconSpan(MainApplication.instance, imageResId, ImageSpan.ALIGN_BASELINE, DisplayUtils.dpToPxAppContext(2));

        } else if (shop == 3) {

            int imageResId = 0;
            switch (iconSize) {
                default:
                    imageResId = R.mipmap.ic_shop_pdd_size_3;
                    break;
                case 2:
                    imageResId = R.mipmap.ic_shop_pdd_size_2;
                    break;
                case 1:
                    imageResId = R.mipmap.ic_shop_pdd_size_1;
                    break;
            }

            span = new ShopIconSpan(MainApplication.instance, imageResId, ImageSpan.ALIGN_BASELINE, DisplayUtils.dpToPxAppContext(2));

        } else {

            if (isTmall) {
                int imageResId = 0;
                switch (iconSize) {
                    default:
                        imageResId = R.mipmap.ic_shop_tmall_size_3;
                        break;
                    case 2:
                        imageResId = R.mipmap.ic_shop_tmall_size_2;
                        break;
                    case 1:
                        imageResId = R.mipmap.ic_shop_tmall_size_1;
                        break;
                }

                span = new ShopIconSpan(MainApplication.instance, imageResId, ImageSpan.ALIGN_BASELINE, DisplayUtils.dpToPxAppContext(2));

            } else {
                int imageResId = 0;
                switch (iconSize) {
                    default:
                        imageResId = R.mipmap.ic_shop_tb_size_3;
                        break;
                    case 2:
                        imageResId = R.mipmap.ic_shop_tb_size_2;
                        break;
                    case 1:
                        imageResId = R.mipmap.ic_shop_tb_size_1;
                        break;
                }

                span = new ShopIconSpan(MainApplication.instance, imageResId, ImageSpan.ALIGN_BASELINE, DisplayUtils.dpToPxAppContext(2));

            }
        }

        return span;
    }

    /**
     * 创建带平台标签的文本
     * */
    public static SpannableString buildTagText(String text, int shop, boolean isTmall, int iconSize) {
        // The leading "1" is only a placeholder character covered by the icon span, so the icon is
        // shown followed by text.
        SpannableString spannableString = new SpannableString("1" + text);
        ImageSpan span = getShopIcon(shop, isTmall, iconSize);
        spannableString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Only the first character is resized, with size in dp because dip is true. text must not be
     * empty, or setSpan throws.
     */
    public static SpannableString buildSizedText(int size, String text) {
        SpannableString spannableString = new SpannableString(text);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(size, true);
        spannableString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Resizes the first length characters; length must not exceed text.length().
     */
    public static SpannableString buildSizedTextRange(int size, String text, int length) {
        SpannableString spannableString = new SpannableString(text);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(size, true);
        spannableString.setSpan(span, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
