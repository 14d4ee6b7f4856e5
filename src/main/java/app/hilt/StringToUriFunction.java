/*
 * Adapts Uri.parse to java.util.function.Function, turning each String input into a Uri; a
 * non-String input fails the cast.
 */
package app.hilt;

import android.net.Uri;

import com.motorola.gamemode.ui.launcher.MyMomentsFragment;

import java.util.function.Function;

public final class StringToUriFunction implements Function {
    @Override
    public final Object apply(Object obj) {
        String tag = MyMomentsFragment.TAG;
        return Uri.parse((String) obj);
    }
}
