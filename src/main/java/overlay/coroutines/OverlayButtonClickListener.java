/*
 * Handles clicks for three kinds of target. Kind 0 serves the OverlayHost's toolkit buttons and
 * branches on the clicked view's id. The moments, Twitch, screenshot, screen recording, settings,
 * edit and game-center buttons each change toolkit visibility or start a feature, and most then
 * raise a usage counter in GameStats. Kind 1 moves a ViewPager2 back one page. Any other kind
 * forwards a close request to a VBControlPanel's listener.
 */
package overlay.coroutines;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.motorola.gamemode.R;
import app.features.ScreenRecordingFeature;
import app.features.ScreenshotFeature;
import app.firstlaunch.GameModePrefs;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.OdfLogger;
import com.motorola.gamemode.common.ViewUtils;
import features.FeatureManager;
import features.TwitchStreamFeature;
import dorvaza.GameStats;
import com.motorola.gamemode.overlay.LaunchController;
import com.motorola.gamemode.overlay.OverlayHost;
import com.motorola.gamemode.overlay.ToolkitController;
import com.motorola.gamemode.ui.launcher.GameCenterActivity;
import com.motorola.gamemode.virtualtrigger.VBControlPanel;

import kotlin.jvm.internal.Intrinsics;

public final class OverlayButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public OverlayButtonClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Set by the Twitch, settings, edit and game-center branches and consumed by the single
        // incrementCount call after them.
        GameStats gameStats;
        String str;
        switch (this.kind) {
            case 0:
                OverlayHost host = (OverlayHost) this.target;
                Intrinsics.checkNotNullParameter(host, "this$0");
                // Only the view id is used, so one listener instance can serve every toolkit
                // button; an id not listed leaves through a return with no effect.
                int id = view.getId();
                Context context = host.context;
                if (id == R.id.moment_button) {
                    // On a device where this check fails, the moments button does nothing, and no
                    // counter is raised.
                    if (ViewUtils.isSupported(context)) {
                        GameModePrefs gameModePrefs = host.settings;
                        if (gameModePrefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
                            throw null;
                        }
                        int permissionCount = gameModePrefs.getPermissionCount();
                        OverlayHelper overlayHelper = host.uiState;
                        if (overlayHelper == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mOverlayHelper");
                            throw null;
                        }
                        // The prompt is shown only while the permission is denied and fewer than
                        // two prompts have been counted. Example: denied with count 1 stores 2 and
                        // prompts; the next click sees count 2 and opens the moments view instead,
                        // even though the permission is still denied.
                        if (ViewUtils.getPermissionStatus(overlayHelper.context) == ViewUtils.PermissionStatus.DENIED && permissionCount < 2) {
                            GameModePrefs gameModePrefs2 = host.settings;
                            if (gameModePrefs2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
                                throw null;
                            }
                            gameModePrefs2.setPermissionCount(permissionCount + 1);
                            ToolkitController toolkitController = host.overlayController;
                            if (toolkitController != null) {
                                // The toolkit is hidden before the prompt is requested.
                                ToolkitController.Defaults.setToolkitVisibleWithDefaults(toolkitController, false, 2);
                            }
                            OverlayHelper overlayHelper2 = host.uiState;
                            if (overlayHelper2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mOverlayHelper");
                                throw null;
                            }
                            overlayHelper2.showPermissionPrompt();
                        } else {
                            ToolkitController toolkitController2 = host.overlayController;
                            if (toolkitController2 != null) {
                                // A granted permission, or a denied one past the prompt limit,
                                // opens the toolkit directly on the moments screen.
                                toolkitController2.setToolkitVisible(true, LaunchController.LaunchMode.LAUNCH_MOMENTS);
                            }
                        }
                    }
                } else {
                    if (id == R.id.twitch_button) {
                        FeatureManager featureManager = host.getFeatureManager();
                        String twitchTag = TwitchStreamFeature.TAG;
                        // When toggleFeature returns false, the branch returns before the shared
                        // counter, so only a successful Twitch toggle is counted.
                        if (!featureManager.toggleFeature(R.integer.twitch_feature_id, null)) {
                            return;
                        }
                        gameStats = host.getGameStats();
                        str = "tk_twstr";
                    } else {
                        if (id == R.id.screenshot_button) {
                            FeatureManager featureManager2 = host.getFeatureManager();
                            String screenshotTag = ScreenshotFeature.TAG;
                            // If the feature is unsupported or there is no anchor view, nothing is
                            // captured or counted.
                            if (!featureManager2.isFeatureSupported(R.integer.screenshot_feature_id) || host.anchorView == null) {
                                return;
                            }
                            FeatureManager featureManager3 = host.getFeatureManager();
                            View anchorView = host.anchorView;
                            if (DebugFlags.DEBUG) {
                                Log.d(app.features.FeatureManager.TAG, "takeScreenShot");
                            }
                            // The capture is requested before the counter and the log, so a
                            // missing logger throws only after the screenshot was requested and
                            // counted.
                            featureManager3.featureRegistry.takeScreenshot(0, true, anchorView, true);
                            host.getGameStats().incrementCount("scrnshot");
                            OdfLogger odfLogger = host.logger;
                            if (odfLogger != null) {
                                odfLogger.log(OdfLogger.FeatureType.FEATURE, "Screenshot taken");
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mODFLogger");
                                throw null;
                            }
                        }
                        if (id == R.id.screenrecord_button) {
                            if (DebugFlags.DEBUG) {
                                Log.d("ContentValues", "Toggle Screen Recording");
                            }
                            ToolkitController toolkitController3 = host.overlayController;
                            if (toolkitController3 != null) {
                                // The toolkit is hidden on every recording click, before the
                                // toggle and whether or not the toggle then succeeds.
                                ToolkitController.Defaults.setToolkitVisibleWithDefaults(toolkitController3, false, 3);
                            }
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("extra_showCamera", false);
                            FeatureManager featureManager4 = host.getFeatureManager();
                            String recordingTag = ScreenRecordingFeature.TAG;
                            // Only the counter depends on the toggle's result; the log call below
                            // runs either way, unlike the Twitch branch, which returns on failure.
                            if (featureManager4.toggleFeature(R.integer.screenrecording_feature_id, bundle)) {
                                host.getGameStats().incrementCount("scr_rec");
                            }
                            OdfLogger odfLogger2 = host.logger;
                            if (odfLogger2 != null) {
                                odfLogger2.log(OdfLogger.FeatureType.FEATURE, "Start screen record");
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mODFLogger");
                                throw null;
                            }
                        }
                        if (id == R.id.setting_button) {
                            ToolkitController toolkitController4 = host.overlayController;
                            if (toolkitController4 != null) {
                                // Settings passes true to show the toolkit, while the moments
                                // prompt and games branches pass false to hide it.
                                ToolkitController.Defaults.setToolkitVisibleWithDefaults(toolkitController4, true, 2);
                            }
                            gameStats = host.getGameStats();
                            str = "tk_set";
                        } else if (id == R.id.edit_button) {
                            ToolkitController toolkitController5 = host.overlayController;
                            if (toolkitController5 != null) {
                                // Opens the toolkit directly on the edit screen.
                                toolkitController5.setToolkitVisible(true, LaunchController.LaunchMode.LAUNCH_EDIT);
                            }
                            gameStats = host.getGameStats();
                            str = "tk_cust_lnc";
                        } else if (id == R.id.games_button) {
                            ToolkitController toolkitController6 = host.overlayController;
                            if (toolkitController6 != null) {
                                ToolkitController.Defaults.setToolkitVisibleWithDefaults(toolkitController6, false, 2);
                            }
                            // The host's context starts the activity; NEW_TASK lets the start work
                            // even if that context is not an activity.
                            Intent intent = new Intent(context, (Class<?>) GameCenterActivity.class);
                            // With CLEAR_TOP, activities
                            // above an existing game center are cleared.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.setAction("action_game_center");
                            context.startActivity(intent);
                            gameStats = host.getGameStats();
                            str = "tk_gc_lnc_cnt";
                        } else {
                            // Any other id returns here without raising a counter.
                            return;
                        }
                    }
                    // Reached only by the Twitch, settings, edit and game-center branches; the
                    // screenshot and recording branches raise their own counters before returning.
                    gameStats.incrementCount(str);
                }
                return;
            case 1:
                ViewPager2 pager = (ViewPager2) this.target;
                // There is no bounds check here; ViewPager2 clamps a target below 0 to the first
                // page, so a click on page 0 stays there.
                pager.setCurrentItem(pager.getCurrentItem() - 1);
                break;
            default:
                VBControlPanel controlPanel = (VBControlPanel) this.target;
                String str3 = VBControlPanel.TAG;
                Intrinsics.checkNotNullParameter(controlPanel, "this$0");
                VBControlPanel.ControlPanelListener controlPanelListener = controlPanel.listener;
                // Without a listener the close click is ignored.
                if (controlPanelListener != null) {
                    controlPanelListener.onClose();
                    break;
                }
                break;
        }
    }
}
