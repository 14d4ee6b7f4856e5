/*
 * Click handler selected by an integer kind. Kind 0 logs the page reached in a FirstLaunchActivity
 * and finishes its first-launch flow, and any other kind pops the back stack of a
 * FeatureTutorialFragment. The target given to the constructor must have the type that its kind's
 * branch casts to.
 */
package app.callbacks;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.motorola.gamemode.common.OdfLogger;
import com.motorola.gamemode.ui.FirstLaunchActivity;
import com.motorola.gamemode.ui.launcher.fragment.FeatureTutorialFragment;

import kotlin.jvm.internal.Intrinsics;

public final class OnboardingClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public OnboardingClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                FirstLaunchActivity firstLaunchActivity = (FirstLaunchActivity) target;
                Intrinsics.checkNotNullParameter(firstLaunchActivity, "this$0");
                OdfLogger odfLogger = firstLaunchActivity.odfLogger;
                if (odfLogger != null) {
                    // The log records the page index at the moment of the click.
                    odfLogger.log(OdfLogger.FeatureType.FDN, "Complete: page: " + firstLaunchActivity.currentPage);
                    // The first argument is true when the current page is the last or later. With
                    // 3 pages, currentPage 2 gives 2 >= 2, which is true, and currentPage 1 gives
                    // false. The second argument is always true on this path.
                    firstLaunchActivity.finishFirstLaunch(firstLaunchActivity.currentPage >= firstLaunchActivity.pages.size() - 1, true);
                    return;
                }
                // Reached only when odfLogger is null: the click throws, and the first-launch flow
                // is neither logged nor finished.
                Intrinsics.throwUninitializedPropertyAccessException("mODFLogger");
                throw null;
            default:
                // Every kind other than 0 needs a FeatureTutorialFragment and calls popBackStack()
                // on its navigation controller.
                FeatureTutorialFragment featureTutorialFragment = (FeatureTutorialFragment) target;
                Intrinsics.checkNotNullParameter(featureTutorialFragment, "this$0");
                // findNavController throws IllegalStateException if the fragment has no
                // NavController.
                NavHostFragment.findNavController(featureTutorialFragment).popBackStack();
                return;
        }
    }
}
