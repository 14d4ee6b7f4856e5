/*
 * Posted task that shows one battery percentage in two places: as formatted text and as the
 * battery icon's fill. It touches the view binding, so it must run on the UI thread.
 */
package app.bradanex;

import com.motorola.gamemode.R;

public final class ProgressUpdateRunnable implements Runnable {
    public final H5ToolkitView fragment;
    public final int percent;

    public ProgressUpdateRunnable(H5ToolkitView fragment,
                                  int percent) {
        this.fragment = fragment;
        this.percent = percent;
    }

    @Override
    public void run() {
        // percent is the only format argument to label_percent_values.
        fragment.getBinding().batteryTv.setText(fragment.mContext.getString(R.string.label_percent_values, percent));
        fragment.getBinding().batteryIv.setPercent(percent);
    }
}
