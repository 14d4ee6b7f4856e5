/*
 * Handles a game on or off toggle from GameManageFragment, given a package name and a Boolean. It
 * first sets the fragment's pendingRefresh flag. It then adds the package to the stored game list,
 * or removes it, through the AppListProvider's GameListUpdater, posting false and then true to
 * GameListUpdater.enabledState around each store write. Adding also calls forceEnableFullScreen
 * for the package, but only outside freeform mode and when the allowfullscreen feature id is
 * supported, and it removes the package from the freeform-apps preference. A null settings,
 * gameCenterState or gameManageFeature field raises Kotlin's uninitialized-property exception
 * rather than being skipped.
 */
package app.hilt;

import android.util.Log;

import app.firstlaunch.GameModePrefs;
import app.gamemode.AppListProvider;
import app.gamemode.GameListUpdater;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.SystemUtils;
import com.motorola.gamemode.common.ViewUtils;
import com.motorola.gamemode.ui.launcher.GameManageFragment;
import features.FeatureManager;
import features.FullScreenFeature;

import java.util.Set;
import androidx.lifecycle.MutableLiveData;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GameAppToggleCallback extends Lambda implements Function2 {
        /**
         * Source of every dependency used below; the callback reads its fields directly on each
         * call, so it sees whatever the fragment holds at toggle time.
         */
        public final GameManageFragment fragment;

        public GameAppToggleCallback(GameManageFragment fragment) {
            super(2);
            this.fragment = fragment;
        }

    @Override
    public final Object invoke(Object data1, Object data2) {
        String pkgName = (String) data1;
        // Unboxing means a null second argument throws NullPointerException before any state
        // changes.
        boolean enabled = (Boolean) data2;
        Intrinsics.checkNotNullParameter(pkgName, "packageName");
        // Set before either branch, so GameListUpdate will skip a result whose size matches the
        // last applied one; GameSearchListener clears it again on the next query change.
        this.fragment.pendingRefresh = true;
        if (enabled) {
            AppListProvider appListProvider = this.fragment.settings;
            if (appListProvider != null) {
                boolean debug = DebugFlags.DEBUG;
                if (debug) {
                    String message = "addSupportedPackage ".concat(pkgName);
                    Log.d(AppListProvider.TAG, message);
                }
                GameListUpdater updater = appListProvider.getGameListUpdater();
                if (debug) {
                    String message = "addSupportedPackage: package Name = ".concat(pkgName);
                    Log.d(GameListUpdater.TAG, message);
                }
                // The list is marked as not ready while the package is stored
                MutableLiveData<Boolean> listReady = GameListUpdater.enabledState;
                listReady.postValue(Boolean.FALSE);
                updater.mGameListStore.setGameApp(pkgName, true);
                // LiveData.postValue dispatches on the main thread, so if both posts land before
                // it runs, observers may receive only this TRUE.
                listReady.postValue(Boolean.TRUE);
                String viewUtilsTag = ViewUtils.TAG;
                // Full-screen forcing is considered only when ViewUtils.isFreeformMode reports
                // false for the fragment's context.
                if (!ViewUtils.isFreeformMode(this.fragment.requireContext())) {
                    FeatureManager featureManager = this.fragment.gameCenterState;
                    if (featureManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mFeatureManager");
                        throw null;
                    }
                    String featureTag = FullScreenFeature.TAG;
                    if (featureManager.isFeatureSupported(R.integer.allowfullscreen_feature_id)) {
                        String systemTag = SystemUtils.logTag;
                        SystemUtils.SystemHelper.forceEnableFullScreen(this.fragment.requireContext(), pkgName, false);
                    }
                }
                GameModePrefs gmPref = this.fragment.gameManageFeature;
                if (gmPref == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
                    throw null;
                }
                // Copies the stored set so the removal does not touch it in place. The set is
                // written back only if the package was present: with {a, b} and package a, {b} is
                // saved; with package c nothing is written.
                Set newSet = CollectionsKt.toMutableSet(gmPref.getFreeformApps());
                if (newSet.remove(pkgName)) {
                    GameModePrefs gMPreferenceManager = this.fragment.gameManageFeature;
                    if (gMPreferenceManager != null) {
                        gMPreferenceManager.setFreeformApps(newSet);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
                        throw null;
                    }
                }
            } else {
                // Reached when settings is null on the enable path, before any store write.
                Intrinsics.throwUninitializedPropertyAccessException("mGameListManager");
                throw null;
            }
        } else {
            // The disable path only updates the stored list; it leaves full-screen and freeform
            // settings as they are.
            AppListProvider appListProvider2 = this.fragment.settings;
            if (appListProvider2 != null) {
                boolean debug = DebugFlags.DEBUG;
                if (debug) {
                    Log.d(AppListProvider.TAG, "removeGameApp");
                }
                GameListUpdater updater = appListProvider2.getGameListUpdater();
                if (debug) {
                    String message = "removeGameApp: package Name = ".concat(pkgName);
                    Log.d(GameListUpdater.TAG, message);
                }
                MutableLiveData<Boolean> listReady = GameListUpdater.enabledState;
                listReady.postValue(Boolean.FALSE);
                updater.mGameListStore.setGameApp(pkgName, false);
                listReady.postValue(Boolean.TRUE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mGameListManager");
                throw null;
            }
        }
        // Kotlin's Unit stands in for a void result of this Function2.
        return Unit.INSTANCE;
    }
}
