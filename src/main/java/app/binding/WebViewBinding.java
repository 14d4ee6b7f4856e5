/*
 * Binds a screen with a web view and an image view under a ConstraintLayout root, built either
 * from views the caller passes or through inflate().
 */
package app.binding;

import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.gamemode.R;

public final class WebViewBinding {
    public final ImageView imageView;
    public final WebView webView;
    public final ConstraintLayout root;

    public WebViewBinding(ConstraintLayout constraintLayout,
            WebView webView2, ImageView imageView2) {
        this.webView = webView2;
        this.imageView = imageView2;
        this.root = constraintLayout;
    }

    /**
     * Inflates the H5 player screen (activity_brada_nex) and binds its game web view and toolkit
     * icon.
     */
    public static WebViewBinding inflate(LayoutInflater inflater) {
        // Inflating with no parent returns the root detached, and the cast requires the layout's
        // root to be a ConstraintLayout.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.activity_brada_nex, null, false);
        // findViewById's generic return type is inferred as WebView and ImageView from the
        // constructor parameters.
        return new WebViewBinding(root, root.findViewById(R.id.game_wv), root.findViewById(R.id.toolkit_iv));
    }
}
