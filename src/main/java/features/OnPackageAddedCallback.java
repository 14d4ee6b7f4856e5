/*
 * Callback that FullScreenFeature installs on the apps manager. For each app entity reported with
 * an added flag, it forces full screen on for packages reported as added with mode 1 under userId
 * 0, and it always returns Unit.
 */
package features;

import android.util.Log;

import app.database.AppEntity;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.SystemUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OnPackageAddedCallback extends Lambda implements Function2 {
    public final FullScreenFeature owner;

    public OnPackageAddedCallback(FullScreenFeature fullScreenFeature) {
        super(2);
        this.owner = fullScreenFeature;
    }

    @Override
    public final Object invoke(Object entity, Object added) {
        AppEntity appEntity = (AppEntity) entity;
        boolean isAdded = (Boolean) added;
        Intrinsics.checkNotNullParameter(appEntity, "appEntity");
        boolean debug = DebugFlags.DEBUG;
        String packageName = appEntity.packageName;
        if (debug) {
            Log.d(FullScreenFeature.TAG, "onPackageAddedCallback: pkgName=" + packageName + " isAdded=" + isAdded);
        }
        // Removals, other users and entities whose modes lack 1 are ignored; nothing is turned off
        // here.
        if (isAdded && appEntity.modes.contains(1) && appEntity.userId == 0) {
            String logTag = SystemUtils.logTag;
            SystemUtils.SystemHelper.forceEnableFullScreen(this.owner.context, packageName, false);
        }
        return Unit.INSTANCE;
    }
}
