package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageParser;
import android.os.Looper;
import androidx.preference.Preference;
import com.motorola.gamemode.start.StartApp;
import com.motorola.gamemode.ui.PreferenceSettingsActivity;
import com.motorola.gamemode.ui.PreferenceSettingsFragment;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPackageParser;

/**
 * A system app that answers DYNAMIC_SETTINGS_PREFERENCES with its preference XML
 * (stubs/apps/gamepreference, packed with aapt and installed here) gets its preference shown on
 * the settings screen, below the preference it names; a user app's is left out. Game Mode is a
 * system app, as on the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicPreferenceTest {
    private static final String APP = "com.example.gamepreference";

    @Test
    public void systemAppsPreferenceShowsOnTheSettingsScreen() throws Exception {
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        GameModeApplication app = (GameModeApplication) RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = Shadows.shadowOf(app.getPackageManager());
        packages.getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        File apk = packApp();
        PackageParser.Package parsed = ShadowPackageParser.callParsePackage(apk.toPath());
        packages.addPackageInternal(parsed);
        ApplicationInfo installed = packages.getInternalMutablePackageInfo(APP).applicationInfo;
        installed.sourceDir = installed.publicSourceDir = apk.getPath();
        ShadowPackageManager.resources.put(APP, app.createPackageContext(APP, 0).getResources());
        // Installed as a user app, its preference is left out.
        assertNull(openSettings().findPreference("audio_boost"));

        installed.flags |= ApplicationInfo.FLAG_SYSTEM;
        PreferenceSettingsFragment settings = openSettings();
        Preference contributed = settings.findPreference("audio_boost");
        assertNotNull(contributed);
        assertEquals("Audio boost", contributed.getTitle().toString());
        Preference above = settings.findPreference(app.getString(R.string.key_show_toolkit_labels));
        assertEquals(above.getOrder() + 1, contributed.getOrder());
    }

    private static PreferenceSettingsFragment openSettings() {
        PreferenceSettingsActivity activity = Robolectric.buildActivity(PreferenceSettingsActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return (PreferenceSettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
    }

    /** The stand-in app's APK, as aapt packs it (the build's aapt and framework). */
    private static File packApp() throws Exception {
        File apk = new File("target/gamepreference.apk");
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", "stubs/apps/gamepreference/AndroidManifest.xml",
                "-S", "stubs/apps/gamepreference/res", "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-F", apk.getPath()).inheritIO().start();
        assertEquals(0, aapt.waitFor());
        return apk;
    }
}
