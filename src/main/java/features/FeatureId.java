package features;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.OdfLogger;
import com.motorola.gamemode.common.SystemUtils;

import app.firstlaunch.GameModePrefs;
import app.firstlaunch.SettingsStore;
import app.overlay.OverlayTaskRunnable;
import dorvaza.GameStats;
import gesture.GameSwipeDetector;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import model.FeatureItem;
import tutorial.FeatureDescriptor;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Locked mode: while a game runs, the system bars stay hidden (deep immersive mode), so a stray
 * edge swipe does not leave the game. The switch lives in GameModePrefs, the system status in
 * SettingsStore. Over the attached toolkit icon the lock animation shows; a tap on it lifts
 * locked mode for 12 seconds with a countdown beside the icon (OverlayTaskRunnable 2), and
 * restoreTask turns it back on. States: 0 off, 1 on, 2 lifted for now.
 */
public final class FeatureId implements Feature {
    public static final String TAG = DebugFlags.LogTags.getLogTag();
    public static final int FEATURE_ID = R.integer.locked_mode_feature_id;

    public final Context context;
    public final SettingsStore settingsStore;
    public GameSwipeDetector launchManager;
    public GameModePrefs preferenceManager;
    public FeatureBlockManager iconHelper;
    public GameStats gameStats;
    public OdfLogger odfLogger;
    public Handler handler;
    public final Runnable restoreTask;
    private final HashSet<FeatureStateListener> listeners = new HashSet<>();
    // Kept here because SharedPreferences holds its listeners weakly.
    private final ImmersiveModeListener immersiveModeListener;

    /** True between setActivePackage (game entered) and refresh (game left). */
    public boolean active;
    public boolean temporarilyDisabled;
    /** The system's deep immersive status, as SettingsStore last reported it. */
    public boolean immersiveModeOn;
    /** Whether HintCountdownTimer writes the seconds left into hintText. */
    public boolean showCountdown;
    /** True while HintCountdownTimer runs. */
    public boolean hintRunning;
    public CountDownTimer timer;
    public View view;
    public LottieAnimationView animationView;
    public TextView hintText;
    public View timerView;

    public FeatureId(Context context) {
        this.context = context;
        this.settingsStore = new SettingsStore(context);
        this.handler = new Handler(Looper.getMainLooper());
        this.restoreTask = this::restore;
        this.immersiveModeOn = settingsStore.isImmersiveModeOn();
        this.immersiveModeListener = new ImmersiveModeListener(this);
        settingsStore.prefs.registerOnSharedPreferenceChangeListener(immersiveModeListener);
    }

    private GameModePrefs getPreferenceManager() {
        GameModePrefs prefs = this.preferenceManager;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
            throw null;
        }
        return prefs;
    }

    /**
     * Turns the system's deep immersive mode on or off and records it in SettingsStore, which
     * GMBootReceiver reads to undo it after a reboot.
     */
    public final void setLockedMode(boolean enabled) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "setLockedMode: " + enabled);
        }
        SystemUtils.SystemHelper.setImmersiveMode(context, enabled);
        settingsStore.setImmersiveModeOn(enabled);
        notifyListeners();
    }

    /**
     * What the toolkit icon shows. state 1: locked (lock animation at its start), 2: lifted (the
     * animation plays). hint 0 hides the text beside the icon, 1 shows it without the countdown,
     * 2 shows the countdown.
     */
    public final void setVisualState(int state, int hint) {
        LottieAnimationView animation = this.animationView;
        if (animation != null) {
            animation.setVisibility(active ? View.VISIBLE : View.GONE);
            if (state == 2) {
                animation.setProgress(0f);
                animation.playAnimation();
            } else {
                animation.cancelAnimation();
                animation.setProgress(0f);
            }
        }
        showCountdown = hint == 2;
        View hintView = this.timerView;
        if (hintView != null) {
            hintView.setVisibility(hint == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Runs 12 seconds after a tap lifted locked mode: locks again when the game still runs and
     * the switch is still on.
     */
    private void restore() {
        if (!temporarilyDisabled) {
            return;
        }
        temporarilyDisabled = false;
        if (hintRunning && timer != null) {
            timer.cancel();
            hintRunning = false;
        }
        if (active && getPreferenceManager().isImmersiveModeEnabled()) {
            setLockedMode(true);
            setVisualState(1, 0);
        } else {
            notifyListeners();
        }
    }

    private void notifyListeners() {
        int state = getState();
        for (FeatureStateListener cb : listeners) {
            cb.onFeatureStateChanged(FEATURE_ID, state == 1);
        }
    }

    @Override
    public void addStateListener(FeatureStateListener cb) {
        Intrinsics.checkNotNullParameter(cb, "featureCb");
        listeners.add(cb);
    }

    /**
     * Takes the toolkit icon's view: the lock animation (lm_anim) and the tooltip beside the icon.
     * A tap on the animation lifts locked mode for a while. null detaches.
     */
    @Override
    public void attachView(View view) {
        if (view == null) {
            if (this.animationView != null) {
                this.animationView.setOnClickListener(null);
            }
            this.view = null;
            this.animationView = null;
            this.hintText = null;
            this.timerView = null;
            return;
        }
        this.view = view;
        this.animationView = view.findViewById(R.id.lm_anim);
        this.hintText = view.findViewById(R.id.tv_right_tooltip_text);
        this.timerView = this.hintText;
        if (this.animationView != null) {
            this.animationView.setOnClickListener(v -> {
                if (active && getState() == 1 && handler != null) {
                    handler.post(new OverlayTaskRunnable(2, this));
                }
            });
        }
        setVisualState(temporarilyDisabled ? 2 : 1, 0);
        if (!active || getState() != 1) {
            if (this.animationView != null) {
                this.animationView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public FeatureDescriptor getDescription() {
        return new FeatureDescriptor(FEATURE_ID, R.string.overlay_tut_immersive_mode);
    }

    @Override
    public int getState() {
        if (temporarilyDisabled) {
            return 2;
        }
        return getPreferenceManager().isImmersiveModeEnabled() ? 1 : 0;
    }

    @Override
    public ArrayList<FeatureItem> getTutorialPages(boolean useBluredBg) {
        return CollectionsKt.arrayListOf(new FeatureItem[]{
                new FeatureItem(R.drawable.ic_locked_mode, null, 0,
                        R.string.overlay_tut_immersive_mode,
                        R.string.locked_mode_tut_desc, 0, 0)
        });
    }

    @Override
    public double getVersion() {
        return 1.0;
    }

    @Override
    public boolean isAllowedFor(String packageName) {
        return isSupported();
    }

    @Override
    public boolean isSupported() {
        return context.getResources().getBoolean(R.bool.config_lockedModeSupported);
    }

    /**
     * Game left: locked mode is undone and a pending restore dropped. The switch keeps its value.
     */
    @Override
    public void refresh() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "exitGameMode");
        }
        active = false;
        if (handler != null) {
            handler.removeCallbacks(restoreTask);
        }
        if (timer != null) {
            timer.cancel();
        }
        hintRunning = false;
        temporarilyDisabled = false;
        if (settingsStore.isImmersiveModeOn()) {
            setLockedMode(false);
        }
        setVisualState(1, 0);
    }

    /**
     * On recovery the system is taken out of deep immersive mode if a game left it there.
     */
    @Override
    public void resetState(boolean isRecovery) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "reset : " + isRecovery);
        }
        if (isRecovery) {
            refresh();
        }
    }

    /**
     * Game entered: locked mode is applied when the switch is on.
     */
    @Override
    public void setActivePackage(String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        active = true;
        if (getPreferenceManager().isImmersiveModeEnabled()) {
            setLockedMode(true);
            setVisualState(1, 0);
        }
    }

    /**
     * Flips the Locked mode switch; during a game the system follows at once.
     */
    @Override
    public boolean toggleState(Bundle args) {
        GameModePrefs prefs = getPreferenceManager();
        boolean enabled = !prefs.isImmersiveModeEnabled();
        prefs.setLockedMode(enabled);
        if (odfLogger != null) {
            odfLogger.log(OdfLogger.FeatureType.FEATURE, enabled ? "Locked mode on" : "Locked mode off");
        }
        if (active) {
            if (handler != null) {
                handler.removeCallbacks(restoreTask);
            }
            temporarilyDisabled = false;
            setLockedMode(enabled);
            setVisualState(1, 0);
        } else {
            notifyListeners();
        }
        return true;
    }
}
