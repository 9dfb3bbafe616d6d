/*
 * An image cropper: one Matrix places the bitmap in the ImageView and is also used to draw the
 * crop. fit() sets the frame and a starting matrix whenever the image or the view size changes.
 * Touch events then post-multiply pinch scales and one-finger drags onto the same matrix. clip()
 * redraws the bitmap through that matrix, so the result matches what is on screen. fit() waits
 * until the view has a size, so an image set before layout is placed by onSizeChanged.
 */
package com.app.bfb.view.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The crop area: an image under a square frame. Dragging moves the image and pinching zooms it;
 * clip() gives the part of the image inside the frame.
 */
public class ClipViewLayout extends FrameLayout {
    private final ImageView imageView;
    /**
     * This is shared by the ImageView and clip(); every gesture changes this instance and then
     * hands it back to the view.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Stays empty until fit() runs with a non-zero size, and clip() returns null until then.
     */
    private final RectF frame = new RectF();
    private final Paint framePaint = new Paint();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    /**
     * The previous touch point, used to turn each move event into a drag delta.
     */
    private float lastX;
    private float lastY;

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        // The frame line is 2dp wide, for example 6px at density 3.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the fingers' focus point keeps the spot under the fingers in place
                // while zooming.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
    }

    /** Shows the image at uri, scaled to cover the frame and centred on it. */
    public void setImageSrc(Uri uri) {
        // try-with-resources closes the stream; a missing URI throws FileNotFoundException, an
        // IOException, and leaves no image.
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            bitmap = null;
        }
        imageView.setImageBitmap(bitmap);
        // Before the first layout this returns early, and onSizeChanged does the placing once the
        // size is known.
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        // The frame is a centred square, 80% of the shorter side: for a 1080x1920 view, side is
        // 864 and the frame is (108, 528) to (972, 1392).
        float side = Math.min(w, h) * 0.8f;
        frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        matrix.reset();
        if (bitmap != null) {
            // Taking the larger ratio makes the image cover the frame with no gap: a 2000x1000
            // bitmap with side 864 gives max(0.432, 0.864) = 0.864, so the image is 1728x864.
            float scale = Math.max(side / bitmap.getWidth(), side / bitmap.getHeight());
            matrix.postScale(scale, scale);
            // This centres the scaled image on the frame; in the example, x = 540 - 864 = -324 and
            // y = 960 - 432 = 528.
            matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        }
        imageView.setImageMatrix(matrix);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Only one-finger moves drag the image; with two fingers the scale detector alone changes
        // the matrix.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            imageView.setImageMatrix(matrix);
        }
        // The point is stored on every event, including ACTION_DOWN, so the first move measures
        // from where the finger landed.
        lastX = event.getX();
        lastY = event.getY();
        // Every event is consumed, so this view keeps the whole gesture after a down.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The frame is drawn after the children, so it lies on top of the image.
        super.dispatchDraw(canvas);
        canvas.drawRect(frame, framePaint);
    }

    /** The part of the image inside the frame, at screen scale; null when there is no image. */
    public Bitmap clip() {
        if (bitmap == null || frame.isEmpty()) {
            return null;
        }
        // The output has the frame's on-screen pixel size, for example 864x864, not the bitmap's
        // own resolution.
        Bitmap out = Bitmap.createBitmap(Math.round(frame.width()), Math.round(frame.height()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Shifting the canvas by the frame's top-left corner maps that corner to (0, 0), so only
        // what lies inside the frame lands in the bitmap.
        canvas.translate(-frame.left, -frame.top);
        canvas.drawBitmap(bitmap, matrix, null);
        return out;
    }
}
