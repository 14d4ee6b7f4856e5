package overlay.coroutines;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.ui.PermissionActivity;

import java.util.ArrayList;

import app.alnetro.GameProfile;
import app.features.DndController;
import app.firstlaunch.GameModePrefs;
import app.gamemode.AppListProvider;
import dorvaza.GameStats;
import features.FeatureManager;
import overlay.tiles.TileDataManager;
import overlay.tiles.TileListCallback;

/**
 * Shared helper of the toolkit overlays (sidebar tiles, edit screen, settings panel, moments). It
 * builds the window parameters and dialogs the overlays show over the game, loads the tiles of a
 * profile, asks for the media permission, re-applies the do-not-disturb policy after its options
 * change, and gives the click feedback. The DI component fills its fields.
 */
public final class OverlayHelper {
    public final Context context;
    public final String logTag = DebugFlags.LogTags.getLogTag();
    public AppListProvider gameListManager;
    public GameModePrefs gmPreferenceManager;
    public FeatureManager featureManager;
    public NotificationManager mNotificationManager;
    public GameStats mGameStats;
    public final TileDataManager tileDataManager = new TileDataManager();

    public OverlayHelper(Context context) {
        this.context = context;
    }

    public final FeatureManager getFeatureManager() {
        return this.featureManager;
    }

    public final GameModePrefs getPreferenceManager() {
        return this.gmPreferenceManager;
    }

    /**
     * Window parameters of a toolkit overlay: an application overlay that takes no key focus and
     * may extend past the screen decorations, wrapped around its content.
     */
    public final WindowManager.LayoutParams createLayoutParams() {
        return createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public final WindowManager.LayoutParams createLayoutParams(int width, int height) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        return params;
    }

    /**
     * Loads the tiles of the profile and hands them to the callback on the main thread. The last
     * flag is not read by the loader.
     */
    public final void loadProfile(GameProfile profile, TileListCallback callback, boolean unused) {
        if (DebugFlags.DEBUG) {
            Log.d(logTag, "loadProfile: " + profile);
        }
        tileDataManager.loadProfile(profile, context, callback);
    }

    /**
     * Opens the permission screen asking for the media the moments panel shows (images and
     * videos); the overlay itself cannot ask.
     */
    public final void showPermissionPrompt() {
        if (DebugFlags.DEBUG) {
            Log.d(logTag, "showPermissionPrompt");
        }
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add("android.permission.READ_MEDIA_IMAGES");
        permissions.add("android.permission.READ_MEDIA_VIDEO");
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.putStringArrayListExtra("permission_list", permissions);
        context.startActivity(intent);
    }

    /**
     * Re-applies the do-not-disturb policy after the allowed callers changed, so an active game
     * DND rule takes the new options at once. Nothing is done while DND is off.
     */
    public final void updateDndFeature() {
        FeatureManager manager = getFeatureManager();
        if (!manager.isDndActive()) {
            return;
        }
        DndController dndController = (DndController) manager.featureRegistry.getFeature(R.integer.dnd_feature_id);
        if (DebugFlags.DEBUG) {
            Log.d(logTag, "updateDndFeature");
        }
        dndController.applyZenPolicy(context, dndController.isBlockCallsEnabled(), dndController.isBlockNotificationsEnabled());
    }

    /**
     * Short click feedback for toolkit actions.
     */
    public final void vibrate() {
        Vibrator vibrator = context.getSystemService(Vibrator.class);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK));
        }
    }

    /**
     * Builds and shows a two-button dialog over the game and returns its views for the caller to
     * fill. cancelable lets a touch outside close it; blur blurs the game behind it.
     */
    public static DialogViews createAlertDialog(Context context, boolean cancelable, boolean blur) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding / 2);
        TextView title = new TextView(context);
        title.setTextAppearance(android.R.style.TextAppearance_Material_DialogWindowTitle);
        TextView message = new TextView(context);
        message.setPadding(0, padding / 2, 0, padding / 2);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        TextView negative = new TextView(context);
        TextView positive = new TextView(context);
        negative.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        positive.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        buttons.addView(negative);
        buttons.addView(positive);
        content.addView(title);
        content.addView(message);
        content.addView(buttons);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(content).setCancelable(cancelable).create();
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            if (blur) {
                window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
                window.getAttributes().setBlurBehindRadius(padding);
            }
        }
        dialog.show();
        return new DialogViews(dialog, positive, negative, title, message);
    }
}
