/*
 * Overlay tile with a dropdown for choosing the high-performance mode. The mode list is loaded
 * once; onViewBind may trim it, builds labelled entries, selects the entry matching the feature's
 * current state, and toggles the feature with perf_mode_key when the user picks a different entry.
 * onEditViewBind instead shows the current mode as text, and the bound flag it sets decides which
 * views applyTheme tints. selectedIndex is shared between bind and the selection listener so that
 * re-reporting the current entry does not toggle the feature.
 */
package app.alnetro;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.os.BundleKt;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.FeatureUtilsKt;
import com.motorola.gamemode.common.ViewUtils;
import com.motorola.gamemode.overlay.CustomSpinner;

import java.util.ArrayList;

import kotlin.Pair;

import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.DisplayUtils;
import features.FeatureManager;
import logging.DebugLog;
import overlay.coroutines.BlurUtils;
import overlay.tiles.TileData;
import app.refreshrate.DisplayRateItem;

public final class PerformanceModesTile extends BaseTile {
    public static final String logTag = DebugFlags.LogTags.getLogTag();
    /**
     * True after onEditViewBind and false after onViewBind; applyTheme tints the layout background
     * when true and the spinner when false.
     */
    public boolean bound;
    public final FeatureManager featureManager = ServiceLocator.featureManager();
    /**
     * A mutable copy, since onViewBind may remove its last entry.
     */
    public final ArrayList<DisplayRateItem> modes;
    /**
     * Index of the entry currently applied; the listener toggles only when a pick differs from it.
     */
    public int selectedIndex;
    /**
     * Reused buffer for the spinner's on-screen x and y.
     */
    public final int[] spinnerLocation = new int[]{0, 0};

    public PerformanceModesTile(Context context1, TileData tileData) {
        super(context1.getApplicationContext(), tileData);
        modes = new ArrayList<>(FeatureUtilsKt.getPerfModeOptions(context1));
    }

    @Override
    public void onCreate() {
        initController("PerformanceModesTile");
    }

    @Override
    public View createView(RecyclerView parent) {
        if (DebugFlags.DEBUG) {
            Log.d(logTag, "createLayout: ");
        }
        return LayoutInflater.from(ViewUtils.getThemedContext(parent.getContext()))
                .inflate(R.layout.performance_modes_tile, parent, false);
    }

    @Override
    public int getMetricsCategory() {
        return TileIds.TOOLKIT;
    }

    @Override
    public void bindTitle(View view) {
        super.bindTitle(view);

        ((TextView) view.findViewById(R.id.tile_title)).setText(R.string.overlay_tut_performance_mode);
    }

    @Override
    public void onEditViewBind(View view) {
        bound = true;
        super.onEditViewBind(view);
        // Update text for performance mode dropdown
        TextView textView = view.findViewById(R.id.tv_spinner_drop_down);
        // The current mode value is matched against each entry; the first match sets the label,
        // and with no match the text is left as it was.
        int state = featureManager.getState2(R.integer.high_performance_feature_id);
        for (int i = 0, modesSize = modes.size(); i < modesSize; i++) {
            if (modes.get(i).value == state) {
                textView.setText(context.getString(
                        R.string.performance_mode_value_title, modes.get(i).value
                ));
                break;
            }
        }
    }

    @Override
    public void onViewBind(View view) {
        if (DebugFlags.DEBUG) {
            Log.d(logTag, "onViewBind: ");
        }
        // Clearing bound makes applyTheme tint the spinner instead of the layout.
        bound = false;
        ConstraintLayout layout = view.findViewById(R.id.constraintLayout);
        layout.setVisibility(View.VISIBLE);
        Spinner spinner = view.findViewById(R.id.perf_spinner);

        ViewUtils.resetSpinner(spinner);

        JSONObject config = this.data.extra;
        Integer orientation;
        // With no extra JSON, orientation stays null.
        try {
            orientation = config != null ? config.getInt("orientation") : null;
        } catch (JSONException e) {
            // A missing or non-integer orientation key throws JSONException, rethrown unchecked,
            // so the bind fails.
            throw rethrow(e);
        }
        // Orientation 0 or 2 skips the open-direction placement; null or any other value allows
        // it.
        boolean skipPlacement = orientation != null && orientation == 0
                || orientation != null && orientation == 2;

        ((CustomSpinner)spinner).setSpinnerEventsListener(new CustomSpinner.SpinnerEventsListener() {
            @Override
            public void onSpinnerClick(Spinner spinner) {
                if (DebugFlags.DEBUG) {
                    Log.d(logTag, "onSpinnerOpened: ");
                }
                // Example: in a 2400-pixel-tall window, a spinner top at y 1300 is at or below the
                // midpoint 1200, so the popup opens upward; at y 800 it opens downward.
                if (!skipPlacement) {
                    ((CustomSpinner)spinner).getLocationOnScreen(spinnerLocation);
                    Point size = DisplayUtils.getWindowSize(context);
                    ((CustomSpinner)spinner).setMOpenUpward(spinnerLocation[1] >= size.y / 2);
                }
            }
        });

        int id = R.integer.high_performance_feature_id;
        // When the supported version is not exactly 2.0 and more than two modes exist, the last
        // mode is dropped; for example three modes become two.
        if (featureManager.getSupportedVersion(id) != 2.0f && modes.size() > 2) {
            if (!modes.isEmpty()) {
                modes.remove(modes.size() - 1);
            }
        }

        // Labels follow the order of modes, so one spinner position indexes both lists.
        ArrayList<String> displayRateValues = new ArrayList<>();
        for (DisplayRateItem item : modes) {
            displayRateValues.add(context.getString(R.string.performance_mode_value_title, item.value));
        }

        int currentMode = featureManager.getState2(R.integer.high_performance_feature_id);
        // Defaults to the first entry when no mode matches the state; with duplicate values the
        // last match wins.
        selectedIndex = 0;
        int index2 = 0;
        for (Object o : modes) {
            if (modes.get(index2).value == currentMode) {
                selectedIndex = index2;
            }
            index2++;
        }

        Context themedContext = ViewUtils.getThemedContext(context);
        themedContext.setTheme(R.style.ToolkitTheme);

        CustomSpinner customSpinner = (CustomSpinner) spinner;
        customSpinner.setAdapter(new ModeSpinnerAdapter(themedContext, displayRateValues));
        // The spinner usually reports this initial selection to the listener too; since it equals
        // selectedIndex, no toggle is sent.
        spinner.setSelection(selectedIndex);
        customSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                if (DebugFlags.DEBUG) {
                    DebugLog.log("onItemSelected: ", modes.get(position).value, logTag);
                }
                // The selected row view may be null, so every lookup on it is guarded.
                View spinnerBorder = null;
                if (view != null) {
                    spinnerBorder = view.findViewById(R.id.spinner_border);
                }
                if (spinnerBorder != null) {
                    spinnerBorder.setVisibility(View.GONE);
                }
                // The pair holds start and end drawable resource ids for the dropdown arrow, set
                // on the row text with none at top or bottom.
                Pair res = BlurUtils.getDropdownArrowDrawables(context);
                int arrowStart = ((Number) res.getFirst()).intValue();
                int arrowEnd = ((Number) res.getSecond()).intValue();
                if (view != null) {
                    TextView textView = view.findViewById(R.id.tv_spinner_drop_down);
                    if (textView != null) {
                        textView.setCompoundDrawablesWithIntrinsicBounds(arrowStart, 0, arrowEnd, 0);
                    }
                }
                // Example: with selectedIndex 1, picking position 2 sends entry 2's value under
                // perf_mode_key and sets selectedIndex to 2; picking 1 again does nothing.
                if (position != selectedIndex) {
                    Bundle settings = BundleKt.bundleOf(new Pair<>("perf_mode_key", modes.get(position).value));
                    featureManager.toggleFeature(R.integer.high_performance_feature_id, settings);
                    selectedIndex = position;
                }
            }

            @Override
            public void onNothingSelected(AdapterView parent) {
            }
        });
    }

    @Override
    public void unbindView(View view) {
        if (DebugFlags.DEBUG) {
            Log.d(logTag, "onViewUnbind: ");
        }
        // Detaching the listener, adapter and events listener stops the spinner calling back into
        // this tile.
        ConstraintLayout layout = view.findViewById(R.id.constraintLayout);
        layout.setVisibility(View.INVISIBLE);
        Spinner spinner = view.findViewById(R.id.perf_spinner);
        spinner.setOnItemSelectedListener(null);
        ((CustomSpinner)spinner).setAdapter(null);
        ((CustomSpinner)spinner).setSpinnerEventsListener(null);
    }

    @Override
    public void applyTheme(boolean turbo) {
        Context themedContext = this.context;
        // Blur tints apply only when turbo is true and the window supports blur; otherwise the
        // theme's colorSurface is used.
        boolean applyBlur = (turbo && BlurUtils.supportBlurOnWindows(themedContext));
        // In edit mode only the layout background is tinted; otherwise the spinner and its popup
        // background are.
        if (bound) {
            ConstraintLayout layout = (this.view)!=null ? this.view.findViewById(R.id.constraintLayout) : null;
            if (applyBlur) {
                Drawable bg = layout != null ? layout.getBackground() : null;
                if (bg != null) {
                    bg.setTint(themedContext.getColor(R.color.blur_perf_mode_tile_bg_color));
                }
            } else if (layout != null) {
                Drawable bg = layout.getBackground();
                if (bg != null) {
                    bg.setTint(ViewUtils.getThemeColor(themedContext, R.attr.colorSurface));
                }
            }
        } else {
            Spinner spinner = (this.view)!=null ? this.view.findViewById(R.id.perf_spinner) : null;
            if (applyBlur) {
                if (spinner != null) {
                    Drawable popup = spinner.getPopupBackground();
                    if (popup != null) {
                        popup.setTint(themedContext.getColor(R.color.blur_perf_mode_tile_popup_bg_color));
                    }
                }

                Drawable bg = spinner != null ? spinner.getBackground() : null;
                if (bg != null) {
                    bg.setTint(themedContext.getColor(R.color.blur_perf_mode_tile_bg_color));
                }
            } else {
                if (spinner != null) {
                    Drawable popup = spinner.getPopupBackground();
                    if (popup != null) {
                        popup.setTint(ViewUtils.getThemeColor(themedContext, R.attr.colorSurface));
                    }
                }
                Drawable bg = spinner != null ? spinner.getBackground() : null;
                if (bg != null) {
                    bg.setTint(ViewUtils.getThemeColor(themedContext, R.attr.colorSurface));
                }
            }
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original exception is thrown unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
