/*
 * Two callbacks, each given a Dialog, named for show and dismiss.
 */
package unnamed;

import android.app.Dialog;

public interface DialogListener {
    void onShow(Dialog dialog);
    void onDismiss(Dialog dialog);
}
