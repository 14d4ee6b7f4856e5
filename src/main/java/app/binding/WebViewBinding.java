package app.binding;

import android.webkit.WebView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class WebViewBinding {
    public final ImageView imageView;
    public final WebView webView;

    /**
     * Stores webView2 and imageView2 exactly as given, with no null check.
     */
    public WebViewBinding(ConstraintLayout constraintLayout,
            WebView webView2, ImageView imageView2) {
        this.webView = webView2;
        this.imageView = imageView2;
    }
}
