/*
 * Controls per-game rendering down scaling by reading and writing the "game_downscale" app option
 * through MotoExtendManager. isSupported gates the work: it checks a resource flag, then on
 * production builds a minimum display size, then whether the platform reports the ability. On a
 * recovery reset, resetState subscribes the listener to distinct game-list changes and launches an
 * IO coroutine that pushes each stored scale factor back to the platform. setActivePackage reads
 * the platform's current factor for a game and records whether it is reduced. The public fields
 * gameStats, gameListManager and odfLogger are dereferenced without checks, so they must be
 * assigned before resetState or setActivePackage runs.
 */
package features;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Transformations;

import app.gamemode.AppListProvider;
import app.gamemode.system.BuildFlags;
import app.callbacks.DisplayUtils;
import logging.BoolLog;
import app.manager.AppsManagerFacade;
import app.database.GameModeEntity;
import tutorial.FeatureDescriptor;
import model.FeatureItem;
import app.ui.handlers.BoolLogFormatter;
import dorvaza.GameStats;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.OdfLogger;
import motorola.core_services.misc.MotoExtendManager;

import java.util.ArrayList;

import kotlin.NotImplementedError;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.internal.ContextScope;

/*
Allows switching of pixel scaling for a game while in game mode. This is
accomplished by talking to MotoExtendManager for a particular game.
Bundle contains:
    "downscale": A float value representing the scaling to apply
 */
public final class DownScalingHelper implements Feature {
    public static final String TAG = DebugFlags.LogTags.getLogTag();
    private static final String FEATURE_OPT_NAME = "game_downscale";

    public final Context context;
    /**
     * Runs on the IO dispatcher under a SupervisorJob, so a failing child coroutine does not
     * cancel the scope or its other children.
     */
    public final ContextScope scope;
    /**
     * Receives the switchMap result that resetState observes forever.
     */
    public final GameListObserver listener;
    public GameStats gameStats;
    public AppListProvider gameListManager;
    public OdfLogger odfLogger;

    public ArrayList<String> state;

    public DownScalingHelper(Context context) {
        this.context = context;
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        scope = (ContextScope) CoroutineScopeKt.CoroutineScope(dispatcher.plus(job));
        listener = new GameListObserver(this);
    }

    @Override
    public double getVersion() {
        // Reruns the full isSupported check, including the platform query, on every call.
        return isSupported() ? 1.0 : 0;
    }

    @Override
    public boolean isAllowedFor(String pkg) {
        return Feature.super.isAllowedFor(pkg);
    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public boolean toggleState(Bundle bundle) {
        throw new NotImplementedError();
    }

    @Override
    public FeatureDescriptor getDescription() {
        return null;
    }

    @Override
    public ArrayList<FeatureItem> getTutorialPages(boolean pi) {
        return Feature.super.getTutorialPages(pi);
    }

    @Override
    public void resetState(boolean isRecovery) {
        if (DebugFlags.DEBUG) Log.d(TAG, BoolLogFormatter.kt_format("reset: isRecovery = ", isRecovery));
        // Both the game-list subscription and the re-application of stored factors happen only in
        // a recovery reset on a supported device.
        if (isRecovery && isSupported()) {
            // Rendering down scaling listens to game list changes
            Transformations.switchMap(Transformations.distinctUntilChanged(AppListProvider.getGameApps(gameListManager)), new GameListSortLambda(this)).observeForever(listener);

            // Re-apply every stored scale factor that is not 100%
            BuildersKt.launch(
                    scope,
                    EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    (coroutineScope, continuation) -> {
                        // Runs on the IO dispatcher because it queries the database; each row is
                        // read as a GameModeEntity.
                        for (GameModeEntity gameEntry : (ArrayList<GameModeEntity>) AppsManagerFacade.Companion.getInstance(context).impl.appsRepository.appsDAO.getAllPackageNames()) {
                            // scaleFactor is a percentage, and 100 means native rendering, so only
                            // rows with a changed scale are pushed.
                            if (gameEntry.scaleFactor != 100) {
                                Context ctx = context;
                                Bundle scaling = new Bundle();
                                // Converts the percentage to a fraction; for example, a stored 75
                                // becomes 0.75f.
                                scaling.putFloat("downscale", (float) gameEntry.scaleFactor / 100f);
                                if (DebugFlags.DEBUG) {
                                    Log.d(TAG, "reset: scaling = " + gameEntry.packageName + " " + scaling);
                                }
                                // Writes the factor per package under the same option key that
                                // setActivePackage later reads.
                                MotoExtendManager.getInstance(ctx).setAppOptState(FEATURE_OPT_NAME, gameEntry.packageName, scaling);
                            }
                        }
                        return Unit.INSTANCE;
                    });
        }
    }

    @Override
    public void refresh() {
        if (DebugFlags.DEBUG) Log.d(TAG, "exitGameMode: ");
    }

    @Override
    public void setActivePackage(String packageName) {
        if (isSupported()) {
            Context ctx = context;
            Bundle scaling = MotoExtendManager.getInstance(ctx).getAppOptState(FEATURE_OPT_NAME, packageName);
            // A missing "downscale" entry defaults to 1.0, which is treated as no scaling.
            float factor = scaling.getFloat("downscale", 1.0f);
            String msg = "enterGameMode: " + factor;
            Log.i(TAG, msg);
            // Any factor below 1.0 counts as reduced rendering; 0.75 increments "dpr_red" once for
            // each call.
            if (factor < 1.0f) {
                gameStats.incrementCount("dpr_red");
            }
            // Logs whether scaling is active for every game entered, reduced or not.
            odfLogger.log(OdfLogger.FeatureType.FEATURE, "Down scaling init " + (factor < 1.0f));
        }
    }

    @Override
    public void addStateListener(FeatureStateListener featureCb) {
        throw new NotImplementedError();
    }

    @Override
    public void attachView(View view) {
        Feature.super.attachView(view);
    }

    @Override
    public boolean isSupported() {
        // When the resource flag is off, the method returns before any display or platform query.
        if (!context.getResources().getBoolean(R.bool.config_downscaleSupported)) {
            return false;
        }
        if (BuildFlags.isProduction) {
            // Check the platform display resolution is at least 1080 to enable the feature
            Point size = DisplayUtils.getWindowSize(context);
            int width = size.x;
            int height = size.y;
            Log.i(TAG, "production build, Display widthPixels = " + width + " heightPixels = " + height + " ");
            // Uses the shorter side, so orientation does not matter: a 1080x2400 display passes,
            // while a 720x1600 display fails.
            if (Math.min(width, height) < 1080) return false;
        }

        boolean feature_state;
        try {
            // The feature counts as supported only when the platform lists "game_downscale" among
            // its game mode abilities.
            feature_state = MotoExtendManager.getInstance(context).getGameModeStateAbilities().contains(FEATURE_OPT_NAME);
        } catch (NoSuchMethodError e) {
            feature_state = false;
        }

        BoolLog.FeatureLog("isFeatureSupported: ", feature_state, TAG);
        return feature_state;
    }
}
