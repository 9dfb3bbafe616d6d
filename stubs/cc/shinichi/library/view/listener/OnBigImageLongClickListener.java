// Stand-in for BigImageViewer's long-click listener (cc.shinichi.library): told when the user
// long-presses an image of the preview; true when it handled the press.
package cc.shinichi.library.view.listener;

import android.view.View;

public interface OnBigImageLongClickListener {
    boolean onLongClick(String imageUrl, View view, int imageIndex);
}
