package com.motorola.gamemode;

import android.content.Context;
import com.motorola.gamemode.moments.MomentsProvider;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * A phone with game moments declares the moments system feature; the host doesn't. Declares it and
 * starts the moments provider again, as the process start on such a phone would (the host started
 * it before the feature was there, and it stayed off).
 */
final class MomentsPhone {
    static void declare() {
        Context app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app.getPackageManager()).setSystemFeature("com.motorola.game_moment", true);
        Robolectric.setupContentProvider(MomentsProvider.class, "com.motorola.gamemode.moments.provider");
    }
}
