package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import app.moments3.GameDetailEntity;
import com.android.providers.media.TrashRequestActivity;
import com.motorola.gamemode.start.StartApp;
import com.motorola.gamemode.ui.MediaViewerActivity;
import com.motorola.gamemode.ui.launcher.GameCenterActivity;
import com.motorola.gamemode.ui.launcher.MyMomentsFragment;
import com.motorola.gamemode.ui.launcher.fragment.GameUninstallFragment;
import java.util.List;
import momentlist.MomentDataListItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The moments of an uninstalled game, from the uninstall list to its grid and the viewer, and to the trash. */
@RunWith(RobolectricTestRunner.class)
public class UninstalledGameMomentsTest {
    private static final String SCREENSHOT = "content://media/external/images/media/21";

    /** Game Center opened from the setting "uninstall moments" lists the game that is gone but left moments. */
    @Test
    public void uninstallMomentsListsGamesThatLeftMoments() throws Exception {
        GameUninstallFragment list = openUninstallList();
        assertTrue(position(list.getGameUninstallAdapter().getItems(), "com.example.oldgame") >= 0);
    }

    /** A tap on a listed game opens its moments grid, which shows the game's screenshot. */
    @Test
    public void tapOnAGameShowsItsMomentsGrid() throws Exception {
        MyMomentsFragment grid = openMomentsGrid();
        MomentDataListItem.MediaItem moment = (MomentDataListItem.MediaItem) grid.mMyMomentsAdapter.getItems().get(1);
        assertEquals(SCREENSHOT, moment.getUri());
    }

    /** A tap on a moment opens the viewer on it, whose share button offers the screenshot. */
    @Test
    public void tapOnAMomentOpensTheViewerThatShares() throws Exception {
        MediaViewerActivity viewer = openViewer(openMomentsGrid());
        // Sharing asks for full media access. Granted only now: with it, the grid keeps just the
        // moments MediaStore holds, and this screenshot is not among them.
        Shadows.shadowOf(viewer.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        viewer.findViewById(R.id.btn_img_share).performClick();
        Intent chooser = Shadows.shadowOf(viewer).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.parse(SCREENSHOT), share.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
    }

    /** The viewer's trash takes the moment out of the grid; the snackbar's undo brings it back. */
    @Test
    public void trashedMomentLeavesTheGridUntilUndo() throws Exception {
        MyMomentsFragment grid = openMomentsGrid();
        MediaViewerActivity viewer = openViewer(grid);
        viewer.findViewById(R.id.btn_img_delete).performClick();
        confirm(viewer);
        GameListManageTest.waitFor(() -> !inGrid(grid));
        // With no moment left, the grid says so.
        assertEquals(View.VISIBLE, grid.binding.emptyText.getVisibility());
        assertEquals(viewer.getString(R.string.no_moments_yet), grid.binding.emptyText.getText().toString());
        viewer.findViewById(R.id.snackbar_action).performClick();
        confirm(viewer);
        GameListManageTest.waitFor(() -> inGrid(grid));
    }

    /** The user allows the media provider's trash request the app started: its screen applies it and answers the app. */
    static void confirm(ComponentActivity viewer) {
        ShadowActivity.IntentSenderRequest request = Shadows.shadowOf(viewer).getLastIntentSenderRequest();
        request.send();
        Activity screen = Robolectric.buildActivity(TrashRequestActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        viewer.getActivityResultRegistry().dispatchResult(request.requestCode, Shadows.shadowOf(screen).getResultCode(), null);
    }

    private static boolean inGrid(MyMomentsFragment grid) {
        return grid.mMyMomentsAdapter.getItems().stream().anyMatch(item ->
                item instanceof MomentDataListItem.MediaItem && ((MomentDataListItem.MediaItem) item).getUri().equals(SCREENSHOT));
    }

    /** A tap on the grid's moment: the viewer it opens, on that moment. */
    private static MediaViewerActivity openViewer(MyMomentsFragment grid) throws Exception {
        grid.binding.recyclerView.getChildAt(1)
                .findViewById(R.id.moments_image).performClick();
        Intent view = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaViewerActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(SCREENSHOT, view.getStringExtra("media_uri_key"));

        MediaViewerActivity viewer = Robolectric.buildActivity(MediaViewerActivity.class, view).setup().get();
        for (int i = 0; i < 300 && viewer.getMediaViewerAdapter().getItemCount() == 0; i++) idleAfter(100);
        return viewer;
    }

    /** The uninstall list, then a tap on its game: the moments grid once it shows the moment. */
    private static MyMomentsFragment openMomentsGrid() throws Exception {
        GameUninstallFragment list = openUninstallList();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        int game = position(list.getGameUninstallAdapter().getItems(), "com.example.oldgame");
        list.binding.uninstallList.getChildAt(game).findViewById(R.id.gu_card).performClick();
        MyMomentsFragment grid = null;
        for (int i = 0; i < 300 && (grid == null || grid.mMyMomentsAdapter.getItems().isEmpty()); i++) {
            idleAfter(100);
            grid = shown(list.requireActivity(), MyMomentsFragment.class);
        }
        return grid;
    }

    /** A screenshot taken while a game ran, the game since uninstalled; then the setting's Game Center. */
    private static GameUninstallFragment openUninstallList() throws Exception {
        StartApp.registerStandIns();
        MomentsPhone.declare();
        StartApp.startOnGameModeDevice();
        GameModeApplication app = (GameModeApplication) RuntimeEnvironment.getApplication();
        app.mGMPreferenceManager.isGameModeEnabled();
        app.mGMPreferenceManager.setIsInGameMode(true);
        app.mGMPreferenceManager.setSavedGamePackageName("com.example.oldgame");
        ContentValues values = new ContentValues();
        values.put("uri", SCREENSHOT);
        values.put("pkgName", "com.android.systemui");
        values.put("media_type", 1);
        app.getContentResolver().insert(Uri.parse("content://com.motorola.gamemode.moments.provider/moments_table"), values);

        Intent open = new Intent(app, GameCenterActivity.class).setAction("action_uninstall_moments");
        GameCenterActivity activity = Robolectric.buildActivity(GameCenterActivity.class, open).setup().get();
        GameUninstallFragment shown = null;
        for (int i = 0; i < 300 && (shown == null || shown.getGameUninstallAdapter().getItems().isEmpty()); i++) {
            idleAfter(100);
            shown = shown(activity, GameUninstallFragment.class);
        }
        return shown;
    }

    /** The moments database lives as long as the process, so earlier tests' games may be listed too. */
    private static int position(List<GameDetailEntity> games, String packageName) {
        for (int i = 0; i < games.size(); i++) {
            if (games.get(i).packageName.equals(packageName)) return i;
        }
        return -1;
    }

    /** Room and the moments scope work off the main thread; lets them run, then the main looper. */
    private static void idleAfter(long millis) throws InterruptedException {
        Thread.sleep(millis);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment host : activity.getSupportFragmentManager().getFragments()) {
            if (host instanceof NavHostFragment) {
                for (Fragment shown : host.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(shown)) return type.cast(shown);
                }
            }
        }
        return null;
    }
}
