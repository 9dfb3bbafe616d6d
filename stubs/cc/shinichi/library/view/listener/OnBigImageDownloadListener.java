// Stand-in for BigImageViewer's download-button listener (cc.shinichi.library), which no registry
// serves here: told when the user taps the preview's save button, before the image is saved.
package cc.shinichi.library.view.listener;

import android.view.View;

public interface OnBigImageDownloadListener {
    void onClick(View view, int position);
}
