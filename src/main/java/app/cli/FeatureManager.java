/*
 * Tracks which CLI features are enabled, where the display refresh rate id is the only one known.
 * getFeature creates one CliDisplayRefreshRateHelper through a Hilt entry point and caches it in
 * currentFeature. refreshEnabledFeatures adds that id to enabledFeatureIds when the helper reports
 * isSupported, and isFeatureEnabled refreshes the list, then re-checks support for a matching id.
 * The list is only filled while it is empty; callers clear currentFeature so the next getFeature
 * builds a new helper.
 */
package app.cli;

import android.content.Context;
import android.util.Log;

import dagger.hilt.android.EntryPointAccessors;

import com.motorola.gamemode.common.DebugFlags;

import text.StringFormatter;

import gamemode.cli.refreshrate.CliDisplayRefreshRateHelper;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FeatureManager {
    public static final String TAG = DebugFlags.LogTags.getLogTag();
    public CliDisplayRefreshRateHelper currentFeature;
    public final Context context;
    /**
     * CopyOnWriteArrayList lets other code iterate while ids are added, without
     * ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<Integer> enabledFeatureIds;

    public FeatureManager(final Context context) {
        this.context = context;
        enabledFeatureIds = new CopyOnWriteArrayList<>();
    }

    public final CliDisplayRefreshRateHelper getFeature(final int featureId) {
        final FeatureManager.FeatureFactory featureFactory =
                (FeatureManager.FeatureFactory) EntryPointAccessors.fromApplication(context, FeatureManager.FeatureFactory.class);
        // Any other id throws IllegalArgumentException, for example "Unsupported featureId: 7"
        // when 7 is not the refresh-rate id.
        if (featureId == CliDisplayRefreshRateHelper.FeatureIds.INSTANCE.getFeatureId()) {
            if (currentFeature == null) {
                currentFeature = featureFactory.createFeature();
            }
            CliDisplayRefreshRateHelper feature = currentFeature;
            Intrinsics.checkNotNull(feature);
            return feature;
        }
        throw new IllegalArgumentException(StringFormatter.concat("Unsupported featureId: ", featureId));
    }

    public final void refreshEnabledFeatures() {
        // A non-empty list counts as already computed, so support is checked only while nothing is
        // enabled.
        if (!enabledFeatureIds.isEmpty()) {
            return;
        }
        // The list holds a single id, so the loop runs once; the contains check keeps the id from
        // being added twice.
        for (int id: CollectionsKt.listOf(CliDisplayRefreshRateHelper.FeatureIds.INSTANCE.getFeatureId())) {
            if (getFeature(id).isSupported()) {
                if (enabledFeatureIds.contains(id)) {
                    continue;
                }
                enabledFeatureIds.add(id);
            } else if (id == CliDisplayRefreshRateHelper.FeatureIds.INSTANCE.getFeatureId()) {
                // A disabled feature is created again on the next lookup
                currentFeature = null;
            }
        }
    }

    public final boolean isFeatureEnabled(final int featureId) {
        refreshEnabledFeatures();
        for (Integer id: enabledFeatureIds) {
            // Checking null first avoids a NullPointerException when id is unboxed for the
            // comparison.
            if (id == null || id != featureId) {
                continue;
            }
            // Support is checked again, so a listed feature that is no longer supported yields
            // false.
            return getFeature(id).isSupported();
        }
        // Reached when featureId is not in the list, including when the refresh-rate feature was
        // unsupported at refresh time.
        Log.d(TAG, "undefined feature id");
        return false;
    }

    /**
     * Looked up through EntryPointAccessors.fromApplication in getFeature; each createFeature call
     * gives the helper that getFeature caches.
     */
    public interface FeatureFactory {
        CliDisplayRefreshRateHelper createFeature();
    }
}
