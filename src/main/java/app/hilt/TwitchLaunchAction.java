package app.hilt;

import text.StringFormatter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;

import app.twitch.TwitchStream;
import gamemode.launcher.flow.LiveMomentsViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TwitchLaunchAction extends Lambda implements Function1 {
    public final LiveMomentsFragment fragment;

    public TwitchLaunchAction(LiveMomentsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        StringBuilder sb;
        TwitchStream media = (TwitchStream) obj;
        Intrinsics.checkNotNullParameter(media, "media");
        LiveMomentsFragment liveMomentsFragment = this.fragment;
        String str = media.id;
        Log.d(LiveMomentsFragment.TAG, "setRecyclerView: " + str);
        // getContext can be null here; then no package lookup runs and installed stays true.
        Context context = liveMomentsFragment.getContext();
        PackageManager packageManager;
        if (context != null) {
            packageManager = context.getPackageManager();
        } else {
            packageManager = null;
        }
        boolean installed = true;
        if (packageManager != null) {
            try {
                // getPackageInfo throws NameNotFoundException when the package is absent, which is
                // the only way installed becomes false.
                packageManager.getPackageInfo("tv.twitch.android.app", 1);
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
        }
        if (!installed) {
            // The toast is posted to the main looper so it shows even if invoke runs off the UI
            // thread. The captured context is non-null here, because a failed lookup needs a
            // package manager.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context.getApplicationContext(), R.string.twitch_not_installed_toast, Toast.LENGTH_SHORT).show());
            if (DebugFlags.DEBUG) {
                Log.d(LiveMomentsFragment.TAG, "Twitch app not installed");
            }
        } else {
            LiveMomentsViewModel viewModel = liveMomentsFragment.liveMomentsViewModel;
            // A view model that was never set throws the uninitialized-property error before any
            // link is built.
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("liveMomentsViewModel");
                throw null;
            }
            int mediaCode = viewModel.mediaType;
            Log.d(LiveMomentsViewModel.TAG, StringFormatter.concat("getMediaCode: ", mediaCode));
            // Code 11 opens a video, 12 a clip, anything else the live stream
            String uri;
            if (mediaCode != 11) {
                if (mediaCode != 12) {
                    sb = new StringBuilder();
                    sb.append("twitch://open?stream=");
                    sb.append(media.userName);
                    uri = sb.toString();
                } else {
                    sb = new StringBuilder();
                    sb.append("twitch://open?clip=");
                    sb.append(str);
                    uri = sb.toString();
                }
            } else {
                sb = new StringBuilder();
                sb.append("twitch://open?video=");
                sb.append(str);
                uri = sb.toString();
            }
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(uri));
            // requireContext throws if the fragment is no longer attached when the link is opened.
            liveMomentsFragment.requireContext().startActivity(intent);
        }
        return Unit.INSTANCE;
    }
}
