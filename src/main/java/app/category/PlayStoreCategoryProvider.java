package app.category;

import android.content.Context;
import android.content.pm.PackageManager;

import bc.l_2;

import device.support.DebugFlags;

import jc.j_2;

public final class PlayStoreCategoryProvider extends CategoryProvider {

    public static final String TAG;

    public final PackageManager packageManager;

    static {
        boolean loggingEnabled = DebugFlags.loggingEnabled;
        TAG = DebugFlags.LogTagHelper.callerTag();
    }

    public PlayStoreCategoryProvider(Context context) {
        this.packageManager = context.getApplicationContext().getPackageManager();
    }

    @Override
    public final Object getCategory(String packageName, int userId, ub.c_2 continuation) {
        // The lookup runs inside a PlayStoreCategoryFetch that calls back into resolveCategory.
        return j8.b_2.l(kc.n0_2.b, new PlayStoreCategoryFetch(packageName, userId, this, null), continuation);
    }

    // Maps a Play Store category name to a category code of CategoryResult.
    public static final int resolveCategory(PlayStoreCategoryProvider provider, String category, String packageName) {
        provider.getClass();
        // No category from the store page maps to 4, the query-store code.
        if (category == null || jc.g_2.g(category)) {
            return 4;
        }
        // The game check comes first, so a game category never reaches the Cast or video-chat
        // checks.
        if (j_2.k(category, "game", true)) {
            return 1;
        }
        PackageManager packageManager = provider.packageManager;
        // Video and entertainment categories count as entertainment only when the app declares a
        // Cast options provider. Otherwise they give 0.
        if (j_2.k(category, "video_players", true) || j_2.k(category, "entertainment", true)) {
            l_2.e(packageManager, "mPackageManager");
            if (CategoryUtil.hasCastKey(packageManager, packageName)) {
                return 2;
            }
            return 0;
        }
        // Communication and business apps become 3 only if they pass the video-chat permission
        // test. Otherwise they fall through to 0.
        if (j_2.k(category, "COMMUNICATION", true) || j_2.k(category, "BUSINESS", true)) {
            l_2.e(packageManager, "mPackageManager");
            if (CategoryUtil.isVideoChatApp(packageManager, packageName)) {
                return 3;
            }
        }
        return 0;
    }
}
