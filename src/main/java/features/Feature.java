package features;

import android.os.Bundle;
import android.view.View;

import kotlin.NotImplementedError;
import model.FeatureDescriptor;
import model.FeatureItem;

import java.util.ArrayList;

/**
 * Operations every local feature provides. FeatureManager calls the same names on registry
 * features.
 */
public interface Feature {
    void addStateListener(FeatureStateListener cb);
    void attachView(View view);
    FeatureDescriptor getDescription();
    int getState();
    ArrayList<FeatureItem> getTutorialPages(boolean useBluredBg);
    double getVersion();
    boolean isAllowedFor(String packageName);
    boolean isSupported();
    void refresh();
    void resetState(boolean active);
    void setActivePackage(String packageName);
    boolean toggleState(Bundle args);
    /**
     * Helpers that always throw NotImplementedError, for operations a feature leaves
     * unimplemented.
     */
    final class FeatureDefaults {
        public static void notImplemented1() {
            throw new NotImplementedError();
        }
        public static void notImplemented2() {
            throw new NotImplementedError();
        }
        public static void notImplemented3() {
            throw new NotImplementedError();
        }
        public static void notImplemented4() {
            throw new NotImplementedError();
        }
    }
}
