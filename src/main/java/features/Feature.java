/*
 * Contract each game feature meets so FeatureManager can reach it by id: read and toggle state,
 * check support, register state listeners, refresh, reset and follow the active package. Tutorial
 * pages, version, per-package permission and view attachment have defaults that end in
 * NotImplementedError, so any feature that FeatureManager asks for these must override them.
 */
package features;

import android.os.Bundle;
import android.view.View;

import kotlin.NotImplementedError;
import tutorial.FeatureDescriptor;
import model.FeatureItem;

import java.util.ArrayList;

public interface Feature {
    void addStateListener(FeatureStateListener cb);
    default void attachView(View view) {
        FeatureDefaults.attachView();
    }
    FeatureDescriptor getDescription();
    int getState();
    default ArrayList<FeatureItem> getTutorialPages(boolean useBluredBg) {
        FeatureDefaults.getTutorialPages();
        // Never reached, since the helper throws first; it gives the method an exit without a
        // return value.
        throw null;
    }
    default double getVersion() {
        FeatureDefaults.getVersion();
        throw null;
    }
    default boolean isAllowedFor(String packageName) {
        FeatureDefaults.isAllowedFor();
        throw null;
    }
    boolean isSupported();
    void refresh();
    void resetState(boolean active);
    void setActivePackage(String packageName);
    boolean toggleState(Bundle args);
    /**
     * Helpers that always throw NotImplementedError, for operations a feature leaves
     * unimplemented. They are the bodies of the four default methods above.
     */
    final class FeatureDefaults {
        public static void isAllowedFor() {
            throw new NotImplementedError();
        }
        public static void getVersion() {
            throw new NotImplementedError();
        }
        public static void getTutorialPages() {
            throw new NotImplementedError();
        }
        public static void attachView() {
            throw new NotImplementedError();
        }
    }
}
