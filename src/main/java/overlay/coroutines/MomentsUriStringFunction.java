/*
 * Maps each Uri given to apply to the string from Uri.toString; a null input throws
 * NullPointerException.
 */
package overlay.coroutines;

import android.net.Uri;

import com.motorola.gamemode.overlay.MomentsTrashRestoreActivity;

import java.util.function.Function;

public final class MomentsUriStringFunction implements Function {
    @Override
    public final Object apply(Object value) {
        String tag = MomentsTrashRestoreActivity.TAG;
        return ((Uri) value).toString();
    }
}
