package app.hilt;

import com.motorola.gamemode.ui.launcher.fragment.MyGamesFragment;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import kotlin.jvm.internal.Intrinsics;

/**
 * Result callback for MyGamesFragment; the value it receives must be an ActivityResult.
 */
public final class MyGamesResultListener implements ActivityResultCallback {
    @Override // ActivityResultCallback
    public final void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        String str = MyGamesFragment.TAG;
        Intrinsics.checkNotNullParameter(result, "it");
    }
}
