/*
 * Provides categories from the online store. getCategory hands the work to a
 * PlayStoreCategoryFetch run on the IO dispatcher, and that fetch calls back into resolveCategory
 * to map the store's category name to a code. The PackageManager kept here is used only by
 * resolveCategory, for the Cast key and video chat checks.
 */
package app.category;

import android.content.Context;
import android.content.pm.PackageManager;

import device.support.DebugFlags;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class PlayStoreCategoryProvider extends CategoryProvider {

    public static final String TAG;

    public final PackageManager packageManager;

    static {
        boolean loggingEnabled = DebugFlags.loggingEnabled;
        // PlayStoreCategoryFetch also uses TAG for its log lines.
        TAG = DebugFlags.LogTagHelper.callerTag();
    }

    public PlayStoreCategoryProvider(Context context) {
        // The package manager is taken from the application context; the passed context itself is
        // not stored.
        this.packageManager = context.getApplicationContext().getPackageManager();
    }

    @Override
    public final Object getCategory(String packageName, int userId, Continuation<? super CategoryProvider.CategoryResult> continuation) {
        // Suspends the caller until the fetch finishes on the IO dispatcher. The null continuation
        // is replaced when withContext calls create.
        return BuildersKt.withContext(Dispatchers.getIO(), new PlayStoreCategoryFetch(packageName, userId, this, null), continuation);
    }

    // Maps a Play Store category name to a category code of CategoryResult.
    public static final int resolveCategory(PlayStoreCategoryProvider provider, String category, String packageName) {
        provider.getClass();
        // A null or blank name gives 4, for example when the page had no matching JSON-LD script.
        if (category == null || StringsKt.isBlank(category)) {
            return 4;
        }
        // The case-insensitive substring tests run in this order, so a name like "GAME_ACTION"
        // gives 1 before any other test is tried.
        if (StringsKt.contains(category, "game", true)) {
            return 1;
        }
        PackageManager packageManager = provider.packageManager;
        // Video player and entertainment names give 2 only if the app declares the Cast key;
        // otherwise they give 0.
        if (StringsKt.contains(category, "video_players", true) || StringsKt.contains(category, "entertainment", true)) {
            Intrinsics.checkNotNullExpressionValue(packageManager, "mPackageManager");
            if (CategoryUtil.hasCastKey(packageManager, packageName)) {
                return 2;
            }
            return 0;
        }
        if (StringsKt.contains(category, "COMMUNICATION", true) || StringsKt.contains(category, "BUSINESS", true)) {
            Intrinsics.checkNotNullExpressionValue(packageManager, "mPackageManager");
            // Communication or business names give 3 only for apps that pass the video chat
            // permission test; every other name ends at 0.
            if (CategoryUtil.isVideoChatApp(packageManager, packageName)) {
                return 3;
            }
        }
        return 0;
    }
}
