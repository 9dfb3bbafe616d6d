// Stand-in for BigImageViewer's ImagePreview (cc.shinichi.library), which no registry serves here:
// a full-screen dialog paging through the images with universal-image-loader. A tap closes it, a
// double tap zooms, a vertical drag closes it, and the save button writes the shown image to
// Pictures/<folder name>; each as the settings below allow.
package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import cc.shinichi.library.view.listener.OnBigImageDownloadListener;
import cc.shinichi.library.view.listener.OnBigImageLongClickListener;

public class ImagePreview {
    /** The callers give only the original images, so those are always what loads. */
    public enum LoadStrategy { AlwaysOrigin }

    private Context context;
    private int index;
    private List<String> imageList;
    private String folderName = "";
    private int zoomTransitionDuration = 200;
    private boolean enableClickClose = true;
    private boolean enableDragClose;
    private boolean showCloseButton;
    private boolean showDownButton = true;
    private boolean showIndicator = true;
    private int errorPlaceHolder;
    private OnBigImageDownloadListener downloadListener;
    private OnBigImageLongClickListener longClickListener;

    /** Each call starts from the default settings. */
    public static ImagePreview getInstance() {
        // Makes a new instance on each call, unlike BigImageViewer, whose getInstance returns one
        // shared instance that keeps its settings between uses.
        return new ImagePreview();
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        this.imageList = imageList;
        return this;
    }

    /**
     * Ignores its argument, unlike BigImageViewer, which stores the strategy and uses it to choose
     * between thumbnail and original images.
     */
    public ImagePreview setLoadStrategy(LoadStrategy loadStrategy) {
        return this;
    }

    public ImagePreview setFolderName(String folderName) {
        this.folderName = folderName;
        return this;
    }

    public ImagePreview setZoomTransitionDuration(int duration) {
        zoomTransitionDuration = duration;
        return this;
    }

    public ImagePreview setEnableClickClose(boolean enable) {
        enableClickClose = enable;
        return this;
    }

    public ImagePreview setEnableDragClose(boolean enable) {
        enableDragClose = enable;
        return this;
    }

    public ImagePreview setShowCloseButton(boolean show) {
        showCloseButton = show;
        return this;
    }

    public ImagePreview setShowDownButton(boolean show) {
        showDownButton = show;
        return this;
    }

    public ImagePreview setShowIndicator(boolean show) {
        showIndicator = show;
        return this;
    }

    public ImagePreview setErrorPlaceHolder(int resId) {
        errorPlaceHolder = resId;
        return this;
    }

    public ImagePreview setBigImageDownloadListener(OnBigImageDownloadListener listener) {
        downloadListener = listener;
        return this;
    }

    public ImagePreview setBigImageLongClickListener(OnBigImageLongClickListener listener) {
        longClickListener = listener;
        return this;
    }

    /** Shows the preview at the set index; an empty list shows nothing. */
    public void start() {
        // Returns silently here, unlike BigImageViewer, which throws IllegalArgumentException when
        // the context was not set or the image list is empty.
        if (context == null || imageList == null || imageList.isEmpty()) {
            return;
        }
        // Shows a Dialog in the current window, unlike BigImageViewer, which opens its own preview
        // activity.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        final ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = page(dialog, position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        root.addView(pager);

        final TextView indicator = label(root, Gravity.TOP | Gravity.CENTER_HORIZONTAL, showIndicator);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + imageList.size());
            }
        });
        // Clamps an out-of-range index to the first or last image; for example, index 5 with 3
        // images opens image 3 of 3.
        int start = Math.max(0, Math.min(index, imageList.size() - 1));
        indicator.setText((start + 1) + "/" + imageList.size());
        pager.setCurrentItem(start, false);

        TextView close = label(root, Gravity.TOP | Gravity.END, showCloseButton);
        close.setText("✕");
        close.setOnClickListener(v -> dialog.dismiss());
        TextView save = label(root, Gravity.BOTTOM | Gravity.END, showDownButton);
        save.setText("Save");
        save.setOnClickListener(v -> {
            if (downloadListener != null) {
                downloadListener.onClick(v, pager.getCurrentItem());
            }
            save(imageList.get(pager.getCurrentItem()));
        });
        dialog.setContentView(root);
        dialog.show();
    }

    private TextView label(FrameLayout root, int gravity, boolean shown) {
        TextView label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setTextSize(16);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        label.setPadding(padding, padding, padding, padding);
        label.setVisibility(shown ? View.VISIBLE : View.GONE);
        root.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
        return label;
    }

    private View page(final Dialog dialog, final int position) {
        final ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        final String url = imageList.get(position);
        ImageLoader.getInstance().displayImage(url, image, new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).showImageOnFail(errorPlaceHolder).build());
        final GestureDetector gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (enableClickClose) {
                    dialog.dismiss();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = image.getScaleX() > 1 ? 1 : 2;
                image.setPivotX(e.getX());
                image.setPivotY(e.getY());
                image.animate().scaleX(scale).scaleY(scale).setDuration(zoomTransitionDuration);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longClickListener != null) {
                    longClickListener.onLongClick(url, image, position);
                }
            }
        });
        final float[] downY = new float[1];
        image.setOnTouchListener((v, e) -> {
            gestures.onTouchEvent(e);
            if (!enableDragClose || image.getScaleX() > 1) {
                return true;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY[0] = e.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    image.setTranslationY(e.getRawY() - downY[0]);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Dragged more than a sixth of the height closes; less springs back.
                    if (e.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(image.getTranslationY()) > image.getHeight() / 6f) {
                        dialog.dismiss();
                    } else {
                        image.animate().translationY(0).setDuration(200);
                    }
                    break;
            }
            return true;
        });
        return image;
    }

    /** Loads the image and writes it as a JPEG under Pictures/<folder name>, then says where. */
    private void save(String url) {
        final Context appContext = context.getApplicationContext();
        ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);
                File file = new File(dir, System.currentTimeMillis() + ".jpg");
                String message;
                if ((dir.isDirectory() || dir.mkdirs()) && write(bitmap, file)) {
                    MediaScannerConnection.scanFile(appContext, new String[]{file.getPath()}, null, null);
                    message = "Saved to " + file.getPath();
                } else {
                    message = "Could not save the image";
                }
                Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                Toast.makeText(appContext, "Could not load the image", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static boolean write(Bitmap bitmap, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            return false;
        }
    }
}
