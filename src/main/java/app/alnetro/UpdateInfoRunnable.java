/*
 * Writes one PerfComponentData into an info-style dashboard cell: it makes the cell visible, sets
 * the title, shows the icon and sets the subtitle text. Every view reference may be null, and each
 * write is skipped when its view is null.
 */
package app.alnetro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.alnetro.PerformanceDashboardTile.PerfComponentData;

public final class UpdateInfoRunnable implements Runnable {
    public final View view;
    public final ImageView iconView;
    public final TextView subtitleView;
    public final PerformanceDashboardTile.PerfComponentData data;
    public final TextView titleView;

    public UpdateInfoRunnable(View view, TextView titleView, PerformanceDashboardTile.PerfComponentData data,
                               ImageView iconView, TextView subtitleView) {
        this.view = view;
        this.titleView = titleView;
        this.data = data;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
    }

    @Override
    public final void run() {
        View view = this.view;
        if (view != null) {
            int visible = View.VISIBLE;
            view.setVisibility(visible);
        }

        TextView titleView = this.titleView;
        PerfComponentData data = this.data;
        if (titleView != null) {
            titleView.setText(data.title);
        }

        int icon = data.icon;
        // An icon of 0 means no icon, so the icon view keeps its previous visibility and image.
        if (icon != 0) {
            ImageView iconView = this.iconView;
            if (iconView != null) {
                int visible = View.VISIBLE;
                iconView.setVisibility(visible);
            }
            if (iconView != null) {
                iconView.setImageResource(icon);
            }
        }

        String subtitle = data.value;
        // A null value leaves the subtitle's previous text in place rather than clearing it.
        if (subtitle != null) {
            TextView subtitleView = this.subtitleView;
            if (subtitleView != null) {
                subtitleView.setText(subtitle);
            }
        }
    }
}
