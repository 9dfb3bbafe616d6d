package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.text.style.ImageSpan;

/**
 * A shop's icon in front of a goods title, followed by a gap of gapPx.
 */
public class ShopIconSpan extends ImageSpan {
    private final int gapPx;

    public ShopIconSpan(Context context, int resourceId, int verticalAlignment, int gapPx) {
        super(context, resourceId, verticalAlignment);
        this.gapPx = gapPx;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return super.getSize(paint, text, start, end, fm) + gapPx;
    }
}
