package app.hilt;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.motorola.gamemode.ui.MediaPermissionHint;
import com.motorola.gamemode.ui.launcher.fragment.MyMomentsFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * On click, starts MediaPermissionHint from the fragment's context with the given intent flags.
 */
public final class MediaPermissionClickListener implements View.OnClickListener {
        public final MyMomentsFragment fragment;

        public MediaPermissionClickListener(MyMomentsFragment fragment) {
            this.fragment = fragment;
        }

    @Override
    public final void onClick(View data) {
        String str = MyMomentsFragment.TAG;
        MyMomentsFragment momentsFragment = this.fragment;
        Intrinsics.checkNotNullParameter(momentsFragment, "this$0");
        Intent intent = new Intent(momentsFragment.getContext(), MediaPermissionHint.class);
        intent.setFlags(268500992);
        Context context = momentsFragment.getContext();
        // Without a context from getContext(), the click starts nothing.
        if (context != null) {
            context.startActivity(intent);
        }
    }
}
