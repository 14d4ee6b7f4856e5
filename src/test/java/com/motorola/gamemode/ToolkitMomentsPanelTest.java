package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.motorola.gamemode.overlay.MomentsOverlay;
import com.motorola.gamemode.overlay.MomentsTrashRestoreActivity;
import com.motorola.gamemode.ui.PermissionActivity;
import java.util.Arrays;
import java.util.HashSet;
import momentlist.MomentDataListItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The toolkit's moments button opens the moments panel on the running game's captures; a
 * long press selects one, share sends the selection and trash has the trash screen move it.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolkitMomentsPanelTest {
    private static final String SCREENSHOT = "content://media/external/images/media/31";
    private static final String SECOND_SCREENSHOT = "content://media/external/images/media/32";
    private static final String RECORDING = "content://media/external/video/media/33";

    @Test
    public void momentsButtonShowsTheGamesMoments() {
        ToolkitSidebar sidebar = openWithAMoment();
        // The player let the app see the media they pick (with full access the panel first drops
        // the moments MediaStore lacks, and this screenshot is not in it).
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        tapMomentsButton(sidebar);
        MomentsOverlay moments = sidebar.service.sidebarIconManager.momentsScreenManager;
        ToolkitSidebar.waitFor(() -> shows(moments, SCREENSHOT));
        assertTrue(shows(moments, SCREENSHOT));
        assertSame(sidebar.service.sidebarIconManager.getMToolkitBinding().root, moments.mView.getParent());
    }

    @Test
    public void withoutMediaAccessTheFirstTapAsksForIt() {
        ToolkitSidebar sidebar = openWithAMoment();
        tapMomentsButton(sidebar);
        Intent asked = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), asked.getComponent().getClassName());
        assertTrue(asked.getStringArrayListExtra("permission_list").contains(Manifest.permission.READ_MEDIA_IMAGES));
        assertNull(sidebar.service.sidebarIconManager.momentsScreenManager.mView);
    }

    @Test
    public void longPressSelectsAndShareSendsTheSelection() {
        MomentsOverlay moments = openPanelAndSelectTheMoment();
        // With full media access, share sends the selected captures.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        moments.mViewPresentation.shareIcon.performClick();
        Intent chooser = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse(SCREENSHOT), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** A screenshot and a recording shared together go out under one type that share targets take. */
    @Test
    public void screenshotAndRecordingAreSharedAsAnyType() {
        MomentsOverlay moments = openPanelAndSelectTheMoment(RECORDING);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        moments.mViewPresentation.shareIcon.performClick();
        Intent share = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("*/*", share.getType());
    }

    /** Trash of two moments: the trash screen has the media provider trash them, and they leave the panel; the snackbar's undo brings them back. */
    @Test
    public void trashGoesThroughTheTrashScreenUntilUndo() {
        MomentsOverlay moments = openPanelAndSelectTheMoment(SECOND_SCREENSHOT);
        moments.mViewPresentation.trashIcon.performClick();
        Intent trash = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MomentsTrashRestoreActivity.class.getName(), trash.getComponent().getClassName());
        assertEquals(new HashSet<>(Arrays.asList(Uri.parse(SCREENSHOT), Uri.parse(SECOND_SCREENSHOT))),
                new HashSet<>(trash.getParcelableArrayListExtra("moments_uri_list", Uri.class)));
        MomentsTrashRestoreActivity screen = Robolectric.buildActivity(MomentsTrashRestoreActivity.class, trash).setup().get();
        UninstalledGameMomentsTest.confirm(screen);
        ToolkitSidebar.waitFor(() -> !shows(moments, SCREENSHOT) && !shows(moments, SECOND_SCREENSHOT));
        assertFalse(shows(moments, SCREENSHOT) || shows(moments, SECOND_SCREENSHOT));
        // The panel's message for a game with no moments (earlier tests' captures of the game may remain).
        assertEquals(screen.getString(R.string.no_moments_yet), moments.mViewPresentation.emptyText.getText().toString());
        screen.findViewById(R.id.snackbar_action).performClick();
        UninstalledGameMomentsTest.confirm(screen);
        ToolkitSidebar.waitFor(() -> shows(moments, SCREENSHOT) && shows(moments, SECOND_SCREENSHOT));
        assertTrue(shows(moments, SCREENSHOT) && shows(moments, SECOND_SCREENSHOT));
    }

    /** The panel on the game's moments (media the player picked), a long press on SCREENSHOT and a tap on each other one. */
    private static MomentsOverlay openPanelAndSelectTheMoment(String... others) {
        ToolkitSidebar sidebar = openWithAMoment(others);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        tapMomentsButton(sidebar);
        MomentsOverlay moments = sidebar.service.sidebarIconManager.momentsScreenManager;
        ToolkitSidebar.waitFor(() -> shows(moments, SCREENSHOT) && Arrays.stream(others).allMatch(other -> shows(moments, other)));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        image(moments, SCREENSHOT).performLongClick();
        ToolkitSidebar.idle();
        for (String other : others) {
            image(moments, other).performClick();
            ToolkitSidebar.idle();
        }
        assertEquals(View.VISIBLE, moments.mViewPresentation.groupActionMode.getVisibility());
        return moments;
    }

    /** A game in game mode with its toolkit open, on a phone with game moments; SystemUI stores a screenshot of it (and the others; one under video is a recording). */
    private static ToolkitSidebar openWithAMoment(String... others) {
        ToolkitSidebar sidebar = ToolkitSidebar.open("dark_aware_tile");
        MomentsPhone.declare();
        GameModeApplication app = (GameModeApplication) RuntimeEnvironment.getApplication();
        app.mGMPreferenceManager.setIsInGameMode(true);
        app.mGMPreferenceManager.setSavedGamePackageName(ToolkitSidebar.GAME);
        String[] uris = Arrays.copyOf(others, others.length + 1);
        uris[others.length] = SCREENSHOT;
        for (String uri : uris) {
            ContentValues values = new ContentValues();
            values.put("uri", uri);
            values.put("pkgName", "com.android.systemui");
            values.put("media_type", uri.contains("/video/") ? 3 : 1);
            app.getContentResolver().insert(Uri.parse("content://com.motorola.gamemode.moments.provider/moments_table"), values);
        }
        return sidebar;
    }

    /** The moment's image in the panel's list, laid out as the panel shows it. */
    private static View image(MomentsOverlay moments, String uri) {
        RecyclerView list = moments.mViewPresentation.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        int position = 0;
        while (!(moments.toastHelper.getItems().get(position) instanceof MomentDataListItem.MediaItem
                && uri.equals(((MomentDataListItem.MediaItem) moments.toastHelper.getItems().get(position)).getUri()))) position++;
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.moments_image);
    }

    private static void tapMomentsButton(ToolkitSidebar sidebar) {
        ToolkitSidebar.waitFor(() -> sidebar.panel().mainBinding != null);
        View button = sidebar.panel().mainBinding.sidePanel.scrollView.findViewById(R.id.moment_button);
        ToolkitSidebar.waitFor(button::hasOnClickListeners);
        button.performClick();
        ToolkitSidebar.idle();
    }

    /** The panel's list shows the moment (with no moments left the list is hidden, its old items kept). */
    private static boolean shows(MomentsOverlay moments, String uri) {
        if (moments.mViewPresentation.recyclerView.getVisibility() != View.VISIBLE) return false;
        for (MomentDataListItem item : moments.toastHelper.getItems()) {
            if (item instanceof MomentDataListItem.MediaItem && uri.equals(((MomentDataListItem.MediaItem) item).getUri())) return true;
        }
        return false;
    }
}
