/*
 * Shows the captured images and videos of one game package, page by page, in a ViewPager2 with
 * share, delete and back controls. onCreate reads the package, uri and media type from the intent
 * extras and starts a coroutine in the view model's scope that loads that package's moments.
 * onStart builds a fresh ExoPlayer, shows the given uri at once, then replaces the list whenever
 * the view model's moments change, and closes with a result once that list is empty. onStop saves
 * the current uri and playback state in the view model and releases the player, so every stop must
 * be followed by onStart before the pages are used again. Deletion goes through a MediaStore trash
 * request whose result is handled by the delete launcher.
 */
package com.motorola.gamemode.ui;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewpager2.widget.ViewPager2;

import gamemode.ui.list.MediaListAdapter;

import app.callbacks.HiltBaseActivity2;
import app.callbacks.MediaControlsVisibilityFunction;
import app.callbacks.MediaPageChangeCallback;
import app.callbacks.MediaRestoreListener;
import app.callbacks.MediaViewerClickListener;
import app.callbacks.MediaViewerInsetsListener;
import app.callbacks.MediaViewerPaddingListener;
import app.callbacks.MediaViewerVisibilityHandler;
import app.callbacks.UndoTrashListener;

import com.google.android.exoplayer2.ExoPlayer;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.ViewUtils;
import com.motorola.gamemode.moments.MediaViewerViewModel;
import com.motorola.gamemode.ui.launcher.MomentsLauncherUtils;

import app.moments3.MomentsEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import overlay.coroutines.DispatchClickListener;
import overlay.coroutines.ToggleClickListener;

import logging.DebugLog;

import app.adapter.MomentsMediaItem;

import app.moments2.MediaViewerGameOnLoaderKt;
import app.moments2.MediaViewerPackageLoaderKt;
import app.moments2.MomentsObserverRegistrar;

import app.firstlaunch.GameModePrefs;

public final class MediaViewerActivity extends HiltBaseActivity2 {
    public static final String TAG = DebugFlags.LogTags.getLogTag();
    public MomentsObserverRegistrar mMomentsHelper;
    public ViewPager2 viewPager2;
    public GameModePrefs mGMPreferenceManager;
    public MediaListAdapter mMediaViewerAdapter;
    public String packageName;
    /**
     * Starts as image, but when extras exist and lack "media_type_key", Bundle.getInt gives 0,
     * which is neither image nor video, so the bottom controls and back button are hidden.
     */
    public int mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
    public ImageButton mShareBtn;
    public ImageButton mDeleteBtn;
    public ImageButton mBackBtn;
    public LinearLayout mImageShareDeleteLayout;
    public String mediaUri;
    public final ViewModelLazy viewModelLazy;
    /**
     * Set by deleteImageAndVideo just before the trash request. It stays "" if nothing was
     * deleted, and it is returned as "last_deleted_uri" when the moments list becomes empty.
     */
    public String currentUri = "";

    /**
     * Each provider is only read when getViewModel is first called, so building this field does
     * not touch the activity's store, factory or extras.
     */
    public MediaViewerActivity() {
        ViewModelFactoryProvider viewModelFactoryProvider = new ViewModelFactoryProvider(this);
        this.viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(MediaViewerViewModel.class), new ViewModelStoreProvider(this), viewModelFactoryProvider, new CreationExtrasProvider(this));
    }

    /**
     * The view model is kept in the activity's ViewModelStore and outlives recreation, which is
     * why onStop parks the uri and playback values there.
     */
    public final MediaViewerViewModel getViewModel() {
        return (MediaViewerViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_viewer);
        this.viewPager2 = (ViewPager2) findViewById(R.id.media_view_pager);
        this.mShareBtn = (ImageButton) findViewById(R.id.btn_img_share);
        this.mDeleteBtn = (ImageButton) findViewById(R.id.btn_img_delete);
        this.mBackBtn = (ImageButton) findViewById(R.id.btn_back);
        this.mImageShareDeleteLayout = (LinearLayout) findViewById(R.id.img_bottom_controls);
        // mMomentsHelper must already be set here or this throws. The registration is undone in
        // onDestroy.
        this.mMomentsHelper.registerObservers(this);
        this.mMediaViewerAdapter = new MediaListAdapter(this);
        getViewPager().setAdapter(getMediaViewerAdapter());
        this.mBackBtn.setOnApplyWindowInsetsListener(new MediaViewerInsetsListener());
        // Orientation 1 is portrait: there the bottom controls take their padding from window
        // insets. In landscape they get a fixed 32dp bottom margin, and the adapter's
        // actionBarHeight is set to the same pixel value.
        if (getResources().getConfiguration().orientation == 1) {
            this.mImageShareDeleteLayout.setOnApplyWindowInsetsListener(new MediaViewerPaddingListener(this));
        } else {
            int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.margin_32dp);
            ViewUtils.setBottomMargin(this.mImageShareDeleteLayout, dimensionPixelSize);
            getMediaViewerAdapter().actionBarHeight = dimensionPixelSize;
        }
        getMediaViewerAdapter().onControlsToggled = new MediaControlsVisibilityFunction(this);
        getViewPager().registerOnPageChangeCallback(new MediaPageChangeCallback(this));
        getMediaViewerAdapter().onDeleteRequest = new MediaViewerVisibilityHandler(this);
        this.mDeleteBtn.setOnClickListener(new ToggleClickListener(2, this));
        this.mShareBtn.setOnClickListener(new DispatchClickListener(1, this));
        this.mBackBtn.setOnClickListener(new MediaViewerClickListener(0, this));
        // Without extras, packageName and mediaUri stay null and nothing is loaded. The controls
        // then keep the visibility set in the layout.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.packageName = extras.getString("package_name_tag");
            this.mediaUri = extras.getString("media_uri_key");
            this.mediaType = extras.getInt("media_type_key");
            if (this.packageName != null) {
                // The GameOn loader is used only when game mode is off and this is not the
                // enterprise edition; every other case uses the plain package loader. Both run in
                // viewModelScope, so loading continues across recreation and is cancelled when the
                // view model is cleared.
                if (!this.mGMPreferenceManager.isGameModeEnabled() && !ViewUtils.isEnterpriseEdition(getApplicationContext())) {
                    MediaViewerViewModel viewModel = getViewModel();
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> MediaViewerGameOnLoaderKt.getMomentsForPackageGameOn(this.packageName, viewModel, continuation));
                } else {
                    MediaViewerViewModel viewModel = getViewModel();
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> MediaViewerPackageLoaderKt.getMomentsForPackage(this.packageName, viewModel, continuation));
                }
            }
            // Share/delete controls and the back button are only shown for images
            this.mImageShareDeleteLayout.setVisibility(this.mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE ? View.VISIBLE : View.GONE);
            // The back button follows the bottom controls: shown for images, hidden for anything
            // else.
            this.mBackBtn.setVisibility(this.mImageShareDeleteLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            // This tells the adapter the starting state of the controls, which it toggles later
            // through onControlsToggled.
            getMediaViewerAdapter().controlsVisible = this.mImageShareDeleteLayout.getVisibility() == View.VISIBLE;
        }
    }

    @Override
    public final void onDestroy() {
        // This pairs with registerObservers in onCreate.
        this.mMomentsHelper.unregisterObservers(this);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Window window = getWindow();
        // Light system bars are requested only in portrait.
        ViewUtils.setLightSystemBars(window, getResources().getConfiguration().orientation == 1);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "onStart");
        }
        MediaListAdapter mediaListAdapter = getMediaViewerAdapter();
        // A new player is needed on each start because onStop releases the previous one. It is
        // built with the adapter's own context.
        mediaListAdapter.player = new ExoPlayer.Builder(mediaListAdapter.context).build();
        // These restore the playback values saved in onStop. On the first start they are whatever
        // defaults the view model holds.
        getMediaViewerAdapter().autoPlay = getViewModel().autoPlay;
        getMediaViewerAdapter().lastPosition = getViewModel().lastPosition;
        getMediaViewerAdapter().lastPlayTime = getViewModel().lastPlayTime;
        // A uri saved by onStop wins over the one from the intent, so coming back shows the page
        // that was current when the activity stopped.
        if (getViewModel().mediaUri != null) {
            this.mediaUri = getViewModel().mediaUri;
            if (DebugFlags.DEBUG) {
                DebugLog.debug("mediaUri ", this.mediaUri, TAG);
            }
        }
        // One item is shown at once so the page is not blank while moments load. The moments
        // observer below replaces this list later.
        if (this.mediaUri != null) {
            ArrayList<MomentsMediaItem> mediaItems = new ArrayList<>();
            mediaItems.add(new MomentsMediaItem(this.mediaUri, this.mediaType));
            getMediaViewerAdapter().submitList(mediaItems);
        }
        // playingState drives the screen-on flag: a TRUE value clears FLAG_KEEP_SCREEN_ON, and
        // false or null adds it.
        getMediaViewerAdapter().playingState.observe(this, new ObserverAdapter(playing -> {
            Window window = getWindow();
            if (Boolean.TRUE.equals((Boolean) playing)) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            return Unit.INSTANCE;
        }));
        // Observers are added on every start and removed in onStop, so they never pile up across
        // restarts. For example, after the last remaining item is trashed, the list arrives empty
        // and the caller receives that item's uri. Otherwise the list is rebuilt in order from
        // each entity's uri and media type.
        getViewModel().moments.observe(this, new ObserverAdapter(moments -> {
            List<MomentsEntity> list = (List<MomentsEntity>) moments;
            if (list.isEmpty()) {
                // Nothing left to show: report the last deleted item and close
                Intent intent = new Intent();
                intent.putExtra("last_deleted_uri", this.currentUri);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                ArrayList<MomentsMediaItem> mediaItems = new ArrayList<>();
                for (MomentsEntity entity : list) {
                    mediaItems.add(new MomentsMediaItem(entity.uri, entity.mediaType));
                }
                getMediaViewerAdapter().submitList(mediaItems);
            }
            return Unit.INSTANCE;
        }));
    }

    @Override
    public final void onStop() {
        super.onStop();
        // This reads the item under the current page, so the adapter must still hold a list at
        // this point. It is cleared only at the end of this method.
        getViewModel().mediaUri = getMediaViewerAdapter().getMediaItem(getViewPager().getCurrentItem()).uri;
        if (DebugFlags.DEBUG) {
            DebugLog.debug("saved mediaUri ", getViewModel().mediaUri, TAG);
        }
        ExoPlayer player = getMediaViewerAdapter().player;
        // Playback state is saved only if the player was playing when stopped; otherwise the
        // previously saved values stay in the view model.
        if (player != null && player.isPlaying()) {
            player.stop();
            // Keep the playback state so it can be restored in onStart
            getViewModel().autoPlay = player.getPlayWhenReady();
            getViewModel().lastPosition = player.getCurrentMediaItemIndex();
            getViewModel().lastPlayTime = player.getCurrentPosition();
        }
        // The player is released whether or not it was playing, and onStart then creates a new
        // one.
        if (player != null) {
            player.release();
        }
        getViewModel().moments.removeObservers(this);
        getMediaViewerAdapter().playingState.removeObservers(this);
        // Emptying the adapter lets onStart repopulate it from scratch.
        getMediaViewerAdapter().submitList(null);
    }

    public final ViewPager2 getViewPager() {
        return this.viewPager2;
    }

    public final MediaListAdapter getMediaViewerAdapter() {
        return this.mMediaViewerAdapter;
    }

    /**
     * currentUri is recorded first so the moments observer can report it if the list becomes
     * empty. Passing true to createTrashRequest asks the system to move the item to trash after
     * user confirmation; the outcome arrives at UndoTrashListener through deleteLauncher.
     */
    public final void deleteImageAndVideo() {
        this.currentUri = getMediaViewerAdapter().getMediaItem(getViewPager().getCurrentItem()).uri;
        Uri uri = Uri.parse(this.currentUri);
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "deleteImageAndVideo: deleting uri : " + uri + " ");
        }
        PendingIntent createTrashRequest = MediaStore.createTrashRequest(getContentResolver(), CollectionsKt.listOf(uri), true);
        IntentSender intentSender = createTrashRequest.getIntentSender();
        IntentSenderRequest build = new IntentSenderRequest.Builder(intentSender).build();
        this.deleteLauncher.launch(build);
    }

    /**
     * Sharing happens only in FULL screen mode; in any other mode the tap does nothing.
     */
    public final void shareMedia() {
        ViewUtils.ScreenMode screenMode = ViewUtils.getScreenMode(this);
        ViewUtils.ScreenMode screenMode2 = ViewUtils.ScreenMode.FULL;
        if (screenMode == screenMode2) {
            MediaListAdapter mediaViewerAdapter = getMediaViewerAdapter();
            ViewPager2 viewPager2 = getViewPager();
            Uri[] uriArr = {Uri.parse(mediaViewerAdapter.getMediaItem(viewPager2.getCurrentItem()).uri)};
            Intent createShareIntent = MomentsLauncherUtils.createShareIntent(getMediaViewerAdapter().getMediaItem(getViewPager().getCurrentItem()).type == 3 ? "video/*" : "image/*", CollectionsKt.arrayListOf(uriArr));
            Intent createChooser = Intent.createChooser(createShareIntent, "");
            createChooser.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(createChooser);
        }
    }

    /**
     * Both launchers are registered during field initialisation, before onCreate, since
     * registerForActivityResult must be called before the activity reaches STARTED.
     */
    public final ActivityResultLauncher deleteLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new UndoTrashListener(this));
    public final ActivityResultLauncher shareLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new MediaRestoreListener(this));
}
