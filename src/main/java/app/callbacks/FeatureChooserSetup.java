/*
 * Single-argument function that wires the feature-tutorial chooser into a FirstLaunchActivity
 * view: it gathers a descriptor for each supported feature, splits them into rows, stores a new
 * TutorialChooserAdapter on the activity and hooks the go button and list to it. The go button
 * gets ChooserActionClickListener kind 0, which later reads the same chooserAdapter and removes
 * the observer registered here, so this must run before that button can be clicked. It returns
 * Unit.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.ui.FirstLaunchActivity;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import app.features.FreeformHelper;
import features.FeatureManager;
import gamemode.ui.list.TutorialChooserAdapter;
import tutorial.FeatureDescriptor;

public final class FeatureChooserSetup extends Lambda implements Function1 {
    public final FirstLaunchActivity activity;

    public FeatureChooserSetup(FirstLaunchActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1) {
        View view = (View) p1;
        Intrinsics.checkNotNullParameter(view, "view");
        String str = FirstLaunchActivity.TAG;
        FirstLaunchActivity firstLaunchActivity = this.activity;
        firstLaunchActivity.getClass();
        boolean debug = DebugFlags.DEBUG;
        if (debug) {
            String message = "setUpFeatureChooserRecyclerView: " + view + " ";
            Log.d(FirstLaunchActivity.TAG, message);
        }
        // Either view may be absent from the layout; each null is skipped below rather than
        // thrown.
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.chooser_recycler_view);
        TextView textView = (TextView) view.findViewById(R.id.btn_go);
        FeatureManager featureManager = firstLaunchActivity.featureManager;
        if (featureManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFeatureManager");
            throw null;
        }
        if (debug) {
            Log.d(FeatureManager.logTag, "getFeatureTutorialTiles: ");
        }
        // Features are initialised before cachedFeatures is read; each supported id whose feature
        // has a non-null description becomes a tile, in cache order.
        featureManager.initFeatures();
        ArrayList tiles = new ArrayList();
        for (Integer featureId : featureManager.cachedFeatures) {
            Intrinsics.checkNotNull(featureId);
            if (featureManager.isFeatureSupported(featureId)) {
                FeatureDescriptor featureTile = featureManager.getFeature(featureId).getDescription();
                if (featureTile != null) {
                    tiles.add(featureTile);
                }
            }
        }
        String freeformTag = FreeformHelper.Companion.getTAG();
        // The freeform tile is appended last when supported; the check passes the resource id
        // itself, and the descriptor pairs it with the selected-freeform string.
        if (featureManager.isFeatureSupported(R.integer.freeform_feature_id)) {
            tiles.add(new FeatureDescriptor(R.integer.freeform_feature_id, R.string.toolkit_selected_freeform));
        }
        ArrayList adapterPageItems = new ArrayList();
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, giving three tiles per row; any
        // other orientation gives one.
        int columns = firstLaunchActivity.getResources().getConfiguration().orientation == 2 ? 3 : 1;
        // Split the tiles into rows of "columns" items each
        IntProgression tileRange = RangesKt.until(0, tiles.size());
        Intrinsics.checkNotNullParameter(tileRange, "<this>");
        boolean positive = columns > 0;
        Integer step = columns;
        Intrinsics.checkNotNullParameter(step, "step");
        if (!positive) {
            String message = "Step must be positive, was: " + step + ".";
            throw new IllegalArgumentException(message);
        }
        int signedStep;
        if (tileRange.getStep() > 0) {
            signedStep = columns;
        } else {
            signedStep = -columns;
        }
        int last = tileRange.getLast();
        int start = tileRange.getFirst();
        // end is the last row start reached by stepping from 0 by columns; e.g. 7 tiles with 3
        // columns gives range 0..6 and end 6, so rows start at 0, 3 and 6.
        int end = IntProgression.Companion.fromClosedRange(start, last, signedStep).getLast();
        // With no tiles the range is 0..-1, end is -1 and the loop never runs, leaving
        // adapterPageItems empty.
        if (signedStep > 0 && start <= end || signedStep < 0 && end <= start) {
            while (true) {
                int stop = start + columns;
                // The last row is clipped to the tile count, so 7 tiles in rows of 3 end with a
                // one-tile row holding index 6.
                if (stop > tiles.size()) {
                    stop = tiles.size();
                }
                IntRange pageItemIndices = RangesKt.until(start, stop);
                Intrinsics.checkNotNullParameter(pageItemIndices, "indices");
                // Each row is copied into its own mutable list rather than kept as a view of
                // tiles.
                adapterPageItems.add(CollectionsKt.toMutableList((Collection) (pageItemIndices.isEmpty() ? EmptyList.INSTANCE : CollectionsKt.toList(tiles.subList(Integer.valueOf(pageItemIndices.getFirst()).intValue(), Integer.valueOf(pageItemIndices.getLast()).intValue() + 1)))));
                if (start == end) {
                    break;
                }
                start += signedStep;
            }
        }
        LiveData itemsLiveData = (firstLaunchActivity.chooserAdapter = new TutorialChooserAdapter(columns, adapterPageItems)).itemsLiveData;
        GoButtonUpdater goButtonUpdater = new GoButtonUpdater(textView);
        // The observer, built around the go button view, is bound to the activity's lifecycle.
        itemsLiveData.observe(firstLaunchActivity, new FirstLaunchActivity.ObserverAdapter(goButtonUpdater));
        if (textView != null) {
            textView.setOnClickListener(new ChooserActionClickListener(0, firstLaunchActivity));
        }
        if (recyclerView != null) {
            // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed, so rows stack top to
            // bottom.
            recyclerView.setLayoutManager(new LinearLayoutManager(firstLaunchActivity, 1, false));
        }
        if (recyclerView != null) {
            TutorialChooserAdapter adapter = firstLaunchActivity.chooserAdapter;
            if (adapter != null) {
                recyclerView.setAdapter(adapter);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mFeatureTutorialChooserAdapter");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }
}
