/*
 * Typed navigation arguments for the feature tutorial screen: a required non-null package name and
 * a required int feature id, read from a Bundle by fromBundle and compared by value.
 */
package app.hilt;

import android.os.Bundle;
import androidx.navigation.NavArgs;
import kotlin.jvm.internal.Intrinsics;

public final class FeatureTutorialFragmentArgs implements NavArgs {
    public final String packageName;
    public final int featureId;

    public FeatureTutorialFragmentArgs(String packageName, int featureId) {
        this.packageName = packageName;
        this.featureId = featureId;
    }

    public static final FeatureTutorialFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Setting the class loader first lets the bundle read its values with this app's classes.
        bundle.setClassLoader(FeatureTutorialFragmentArgs.class.getClassLoader());
        // The checks run in order (missing package name, null package name, missing feature id),
        // and each failure throws IllegalArgumentException. A present featureId is read as an int
        // with no range check.
        if (bundle.containsKey("packageName")) {
            String string = bundle.getString("packageName");
            if (string != null) {
                if (bundle.containsKey("featureId")) {
                    return new FeatureTutorialFragmentArgs(string, bundle.getInt("featureId"));
                }
                throw new IllegalArgumentException("Required argument \"featureId\" is missing and does not have an android:defaultValue");
            }
            throw new IllegalArgumentException("Argument \"packageName\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"packageName\" is missing and does not have an android:defaultValue");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeatureTutorialFragmentArgs)) {
            return false;
        }
        FeatureTutorialFragmentArgs featureTutorialFragmentArgs = (FeatureTutorialFragmentArgs) obj;
        if (!Intrinsics.areEqual(this.packageName, featureTutorialFragmentArgs.packageName)) {
            return false;
        }
        int otherFeatureId = featureTutorialFragmentArgs.featureId;
        int featureId = this.featureId;
        if (featureId != otherFeatureId) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = this.featureId;
        // Combines the same two fields that equals compares: a package-name hash of 1 and a
        // featureId of 5 give 31 + 5 = 36.
        return i + (this.packageName.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "FeatureTutorialFragmentArgs(packageName=" + this.packageName + ", featureId=" + this.featureId + ")";
    }
}
