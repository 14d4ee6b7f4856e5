/*
 * Checks the categories LocalCategoryProvider gives from its local data alone for a few package
 * names, reading the category field of the result it returns.
 */
package app.category;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local lists and signatures decide a package's category before any store query. */
@RunWith(RobolectricTestRunner.class)
public class LocalCategoryProviderTest {
    private final LocalCategoryProvider provider = new LocalCategoryProvider(RuntimeEnvironment.getApplication());

    private int category(String packageName) {
        // The cast assumes getCategory returns a CategoryProvider.CategoryResult, and every case
        // here calls it the same way, with 0 and null as the other two arguments.
        return ((CategoryProvider.CategoryResult) provider.getCategory(packageName, 0, null)).category;
    }

    @Test
    public void listedGameIsAGameAndOtherAppsGoToTheStore() {
        assertEquals(1, category("com.supercell.clashofclans"));
        assertEquals(4, category("org.example.unknownapp"));
    }

    @Test
    public void skipListAndTheMakersOwnAppsAreNeverGames() {
        assertEquals(0, category("com.android.chrome"));
        assertEquals(0, category("com.motorola.camera"));
    }
}
