package com.motorola.gamemode;

import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.net.Uri;
import android.provider.SearchIndexablesContract;
import com.motorola.gamemode.start.StartApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The system settings' search asks the app's search provider for its indexables. Outside
 * China (the phone here: ro.product.is_prc unset) the provider offers none, so the settings
 * search lists no Game Mode entry.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsSearchProviderTest {
    @Test
    public void settingsSearchGetsNoIndexablesOutsideChina() {
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        Uri search = Uri.parse("content://com.motorola.gamemode.search");
        for (String path : new String[] {SearchIndexablesContract.INDEXABLES_RAW_PATH,
                SearchIndexablesContract.INDEXABLES_XML_RES_PATH, SearchIndexablesContract.NON_INDEXABLES_KEYS_PATH}) {
            try (Cursor rows = RuntimeEnvironment.getApplication().getContentResolver().query(
                    Uri.withAppendedPath(search, path), null, null, null, null)) {
                assertNull(path, rows);
            }
        }
    }
}
