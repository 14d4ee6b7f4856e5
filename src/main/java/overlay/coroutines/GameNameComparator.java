/*
 * Orders package-name strings by the display names that the controller's AppListProvider returns
 * for them, so a sort follows app names rather than package names. compareValues uses String
 * natural order and puts a null name before any non-null name.
 */
package overlay.coroutines;

import app.gamemode.AppListProvider;
import com.motorola.gamemode.overlay.ToolkitOverlayController;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.comparisons.ComparisonsKt;

public final class GameNameComparator<T> implements Comparator {
    public final ToolkitOverlayController overlay;

    public GameNameComparator(ToolkitOverlayController toolkitOverlayController) {
        this.overlay = toolkitOverlayController;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Elements must be Strings; any other type fails this cast.
        String str = (String) obj;
        ToolkitOverlayController toolkitOverlayController = this.overlay;
        AppListProvider appListProvider = toolkitOverlayController.uiConfig;
        // The provider is re-read for each argument, and either read throws if it was never
        // initialized, so sorting before setup fails on the first comparison.
        if (appListProvider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mGameListManager");
            throw null;
        }
        String appName = appListProvider.getAppName(str);
        String str2 = (String) obj2;
        AppListProvider appListProvider2 = toolkitOverlayController.uiConfig;
        if (appListProvider2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mGameListManager");
            throw null;
        }
        return ComparisonsKt.compareValues(appName, appListProvider2.getAppName(str2));
    }
}
