/*
 * Applies one PerfComponentData to a gauge-style dashboard cell. After showing the cell and its
 * title, a non-null progress selects one of two paths: CPU_FREQ drives the semi-circle indicator
 * and restarts the tile's refresh countdown, while every other component drives the linear
 * progress bar, fills the state text and, for CPU_USAGE, may schedule the tile's update task. Edit
 * mode turns off animation, the countdown and the delayed task, so the cell shows a static value.
 * A null progress leaves everything but visibility and title untouched.
 */
package app.alnetro;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.SemiCircleIndicatorView;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import app.alnetro.PerformanceDashboardTile.PerfComponentData;


public final class UpdateValueRunnable implements Runnable {
    public final View view;
    public final ProgressBar progressBar;
    public final TextView stateView;
    public final TextView titleView;
    public final SemiCircleIndicatorView semiCircle;
    public final TextView valueView;
    public final PerformanceDashboardTile.PerfComponentData data;
    public final PerformanceDashboardTile tile;
    /**
     * Held as Object but only ever assigned from a Number; it is read only on the CPU_FREQ path,
     * where it becomes the indicator's maximum.
     */
    public final Object maxValue;

    public UpdateValueRunnable(View view, TextView titleView, PerformanceDashboardTile.PerfComponentData data,
                                ProgressBar progressBar, SemiCircleIndicatorView semiCircle,
                                Number maxValue, PerformanceDashboardTile tile, TextView valueView,
                                TextView stateView) {
        this.view = view;
        this.titleView = titleView;
        this.data = data;
        this.progressBar = progressBar;
        this.semiCircle = semiCircle;
        this.maxValue = maxValue;
        this.tile = tile;
        this.valueView = valueView;
        this.stateView = stateView;
    }

    @Override
    public final void run() {
        Object max = this.maxValue;
        PerformanceDashboardTile tile = this.tile;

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

        Number progress = data.progress;
        if (progress != null) {
            // Progress is truncated to int, so 42.9 shows as 42 on either gauge and in the percent
            // text.
            int progressInt = progress.intValue();

            PerfComponent cpuFreq = PerfComponent.CPU_FREQ;
            PerfComponent component = data.component;
            int gone = View.GONE;

            ProgressBar progressBar = this.progressBar;
            SemiCircleIndicatorView semiCircle = this.semiCircle;
            TextView valueView = this.valueView;
            Context context = tile.context;

            if (component == cpuFreq) {
                if (progressBar != null) {
                    int invisible = View.INVISIBLE;
                    // INVISIBLE keeps the bar's space in the layout, while the other path sets the
                    // indicator to GONE so it gives up its space.
                    progressBar.setVisibility(invisible);
                }
                if (semiCircle != null) {
                    int visible = View.VISIBLE;
                    semiCircle.setVisibility(visible);
                }
                // maxValue must be non-null here, because unboxing a null Number throws
                // NullPointerException.
                int maxProgress = ((Number) max).intValue();
                if (semiCircle != null) {
                    semiCircle.setMax(maxProgress);
                }

                boolean animate = !tile.editMode;
                if (semiCircle != null) {
                    semiCircle.setProgress(progressInt, animate);
                }

                if (valueView != null) {
                    String format = context.getResources().getString(R.string.label_percent_values);

                    // The progress int is the only format argument, formatted with String.format's
                    // default locale.
                    String formatted = String.format(format, Arrays.copyOf(new Object[] {progressInt}, 1));
                    valueView.setText(formatted);
                }

                boolean editMode = tile.editMode;
                if (!editMode) {
                    // Cancelling the old timer before starting a new one replaces the countdown
                    // held in tile.timer, so each CPU_FREQ update outside edit mode restarts the
                    // three-second wait before RefreshAction runs.
                    CountDownTimer oldTimer = tile.timer;
                    if (oldTimer != null) {
                        oldTimer.cancel();
                    }
                    RefreshCountdown newTimer = new RefreshCountdown(tile);
                    tile.timer = newTimer;
                    newTimer.start();
                }
            } else {
                if (semiCircle != null) {
                    semiCircle.setVisibility(gone);
                }
                if (progressBar != null) {
                    int visible = View.VISIBLE;
                    progressBar.setVisibility(visible);
                }

                boolean editMode = tile.editMode;
                boolean animate = true;
                // In edit mode the bar jumps straight to the value; otherwise setProgress animates
                // the change.
                if (editMode) {
                    if (progressBar != null) {
                        progressBar.setProgress(progressInt);
                    }
                } else {
                    if (progressBar != null) {
                        progressBar.setProgress(progressInt, animate);
                    }
                }

                if (valueView != null) {
                    String format = context.getResources().getString(R.string.label_percent_values);

                    String formatted = String.format(format, Arrays.copyOf(new Object[] {progressInt}, 1));
                    valueView.setText(formatted);
                }

                String value = data.value;
                if (value != null) {
                    TextView stateView = this.stateView;
                    if (stateView != null) {
                        stateView.setText(value);
                    }
                    if (stateView != null) {
                        // The state view's visibility follows the MEMORY entry, not this
                        // component. If MEMORY is shown as a progress bar the state text is
                        // hidden, otherwise it is shown. For example, a CPU_USAGE cell sets its
                        // text and then hides it when MEMORY's isProgressBar is true.
                        java.util.Collection<PerfComponentData> items = tile.componentData;
                        Iterator<PerfComponentData> iterator = items.iterator();
                        PerfComponentData found = null;
                        boolean search = true;

                        while (search) {
                            // If componentData has no MEMORY entry this throws
                            // NoSuchElementException, and the rest of run, including the CPU_USAGE
                            // check, is skipped.
                            if (!iterator.hasNext()) {
                                String failMsg = "Collection contains no element matching the predicate.";
                                throw new NoSuchElementException(failMsg);
                            }
                            Object candidate = iterator.next();
                            PerfComponentData itemData = (PerfComponentData) candidate;
                            PerfComponent itemComponent = itemData.component;
                            PerfComponent memory = PerfComponent.MEMORY;
                            boolean isMemory = (itemComponent == memory);
                            if (isMemory) {
                                found = (PerfComponentData) candidate;
                                search = false;
                            }
                        }

                        // The loop ends only by finding an entry or by throwing, so found is
                        // non-null at this point.
                        if (found != null) {
                            boolean skip = found.isProgressBar;
                            if (skip) {
                                gone = View.GONE;
                            } else {
                                gone = View.VISIBLE;
                            }
                            stateView.setVisibility(gone);
                        }
                    }
                }

                PerfComponent cpuUsage = PerfComponent.CPU_USAGE;
                // For CPU_USAGE with progress exactly 1 outside edit mode, the controller is
                // prepared and the dashboard update task is posted after 3000 ms.
                if (component == cpuUsage) {
                    boolean isOld = (progressInt == 1);
                    if (isOld) {
                        if (!tile.editMode) {
                            BaseTile.TileController controller = tile.controller;
                            if (controller != null) {
                                // prepare runs before the handler is read; if the handler is still
                                // null afterwards, no task is scheduled.
                                controller.prepare();
                                Handler handler = controller.handler;
                                if (handler != null) {
                                    long delay = 3000L;
                                    // postDelayed does not remove an earlier pending post of the
                                    // same task, so each qualifying run adds another pending post
                                    // of tile.updateTask.
                                    handler.postDelayed(tile.updateTask, delay);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
