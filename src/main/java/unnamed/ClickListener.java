package unnamed;

import android.view.View;

/**
 * A click listener that drops a click coming within 500 ms of the one before.
 */
public abstract class ClickListener implements View.OnClickListener {
    private long lastClickTime;

    public abstract void onSingleClick(View v);

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= 500) {
            lastClickTime = now;
            onSingleClick(v);
        }
    }
}
