package unnamed;

import java.io.File;

/**
 * Progress and outcome of a file download, delivered on the main thread.
 */
public interface DownloadListener {
    // total is -1 when the server does not say the length.
    void onProgress(long done, long total);

    void onSuccess(File file);

    void onFailure(Throwable throwable);
}
