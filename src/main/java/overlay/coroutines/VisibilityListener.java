package overlay.coroutines;

/**
 * Callback for visibility changes.
 */
public interface VisibilityListener {

    void onVisibilityChanged(boolean z);
}
