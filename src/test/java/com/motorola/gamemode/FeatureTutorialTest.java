/*
 * Opens FeaturesTutorialActivity for the locked-mode feature and checks that it asks
 * OverlayService to hide the toolkit, shows a single page with the immersive-mode text and a
 * visible done button, and that done then records the tutorial as shown.
 */
package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.motorola.gamemode.overlay.OverlayService;
import com.motorola.gamemode.start.StartApp;
import com.motorola.gamemode.ui.FeaturesTutorialActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The tutorial of the feature named by featureId shows its page over a hidden toolkit; done marks it shown. */
@RunWith(RobolectricTestRunner.class)
public class FeatureTutorialTest {
    @Test
    public void lockedModeTutorialShowsItsPageAndDoneMarksItShown() {
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        GameModeApplication app = (GameModeApplication) RuntimeEnvironment.getApplication();
        // Clearing the services that started with the app makes the next started service the
        // tutorial's own request.
        Shadows.shadowOf(app).clearStartedServices();

        // setup() runs the activity through create, start and resume, so the service request and
        // pages exist before the checks.
        ActivityController<FeaturesTutorialActivity> controller = Robolectric.buildActivity(FeaturesTutorialActivity.class,
                new Intent(app, FeaturesTutorialActivity.class).putExtra("featureId", R.integer.locked_mode_feature_id)).setup();
        FeaturesTutorialActivity tutorial = controller.get();

        Intent toolkit = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, OverlayService.class), toolkit.getComponent());
        assertEquals("com.android.ACTION_UPDATE_VISIBILITY", toolkit.getAction());
        // The default of true means a missing visibility extra fails this check as well.
        assertFalse(toolkit.getBooleanExtra("visibility", true));
        ViewPager2 pager = tutorial.findViewById(R.id.viewPager);
        assertEquals(1, pager.getAdapter().getItemCount());
        assertTrue(hasText(pager, app.getString(R.string.overlay_tut_immersive_mode)));
        View done = tutorial.findViewById(R.id.btn_done);
        assertEquals(View.VISIBLE, done.getVisibility());

        done.performClick();
        // The preference is read after destroy, so the test passes whether it is written on the
        // click or while the activity is torn down.
        controller.destroy();
        assertTrue(app.mGMPreferenceManager.getSharedPreferences().getBoolean("immersive_mode_tutorial", false));
    }

    /**
     * Walks the view tree depth first and returns true at the first TextView whose characters
     * equal the text.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
