/*
 * java.util.function.Function that maps a Uri to its toString() form; a non-Uri argument fails the
 * cast with ClassCastException.
 */
package app.hilt;

import android.net.Uri;

import com.motorola.gamemode.ui.launcher.MyMomentsFragment;

import java.util.function.Function;

public final class UriStringMapper implements Function {
    @Override
    public final Object apply(Object data) {
        String str = MyMomentsFragment.TAG;
        return ((Uri) data).toString();
    }
}
