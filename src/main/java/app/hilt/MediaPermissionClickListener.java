/*
 * Click listener for MyMomentsFragment that starts the MediaPermissionHint activity with a fixed
 * set of intent flags.
 */
package app.hilt;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.motorola.gamemode.ui.MediaPermissionHint;
import com.motorola.gamemode.ui.launcher.fragment.MyMomentsFragment;

public final class MediaPermissionClickListener implements View.OnClickListener {
        public final MyMomentsFragment fragment;

        public MediaPermissionClickListener(MyMomentsFragment fragment) {
            this.fragment = fragment;
        }

    @Override
    public final void onClick(View data) {
        String str = MyMomentsFragment.TAG;
        MyMomentsFragment momentsFragment = this.fragment;
        bc.l_2.f(momentsFragment, "this$0");
        Intent intent = new Intent(momentsFragment.u(), MediaPermissionHint.class);
        intent.setFlags(268500992);
        Context context = momentsFragment.u();
        // If the value from momentsFragment.u() is null, the click does nothing and no activity
        // starts.
        if (context != null) {
            context.startActivity(intent);
        }
    }
}
