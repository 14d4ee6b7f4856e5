package app.alnetro;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;
import overlay.tiles.TileData;

/**
 * Base of the toolkit tiles. A tile creates its view, binds it in the live toolkit or in the edit
 * screen, and unbinds it when the view goes away. Feature calls run on the tile's controller, a
 * worker thread named after the tile, and view updates are posted back to handler on the main
 * thread. Visibility changes go through the controller and are reported to the state listener.
 */
public abstract class BaseTile {
    public final Context context;
    public final TileData data;
    public final String tileId;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TileController controller;
    /** The view bound to the tile; null until bindView. */
    public View view;
    /** The view made by createView for the visibility adapter. */
    public View tileView;
    public TileVisibility visibility;
    public boolean showLabel = true;
    public boolean blurEnabled = true;
    public Handler bindingHandler;
    public TileCallback bindingCallback;
    public StateListener stateListener;

    /** Shows the tile while its view is attached to a window and hides it when detached. */
    public final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            setVisibility(TileVisibility.VISIBLE);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            setVisibility(TileVisibility.INVISIBLE);
        }
    };

    public BaseTile(Context context, TileData data) {
        this.context = context;
        this.data = data;
        this.tileId = data.id;
    }

    /** The states a tile passes through; StateChangeAction acts on VISIBLE, INVISIBLE and EXTERNAL_TRIGGER. */
    public enum TileVisibility {
        INITIALIZING,
        VISIBLE,
        INVISIBLE,
        ON,
        OFF,
        EXTERNAL_TRIGGER
    }

    /** Told of each visibility change of a tile, with the tile id. */
    public interface StateListener {
        void onStateChanged(TileVisibility newState, String id);
    }

    /** The owner of the toolkit: told when a tile sends the user out of the game (settings, permission). */
    public interface TileCallback {
        void onExternalTrigger(BaseTile tile);
    }

    /**
     * The tile's worker: a handler thread started on first use. Its handler and thread are public
     * so a tile can drop them when its view is unbound; the toolkit's tearDown ends the thread.
     */
    public static final class TileController {
        public final String name;
        public HandlerThread thread;
        public Handler handler;

        public TileController(String name) {
            this.name = name;
        }

        public void prepare() {
            if (thread == null) {
                thread = new HandlerThread(name);
                thread.start();
            }
            if (handler == null) {
                handler = new Handler(thread.getLooper());
            }
        }

        /** Runs action on the worker thread. */
        public void post(final Function0<?> action) {
            prepare();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    action.invoke();
                }
            });
        }

        public void cancelTasks() {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    /** Called when binding starts; the tile names its controller here through initController. */
    public void onCreate() {
        initController(tileId);
    }

    public abstract View createView(RecyclerView parent);

    public abstract int getMetricsCategory();

    /** Whether the tile's feature is on. An enabled tile asks before it is removed. */
    public boolean isEnabled() {
        return false;
    }

    /** Fills the title; the label is shown only when labels are on. */
    public void bindTitle(View view) {
        View title = view.findViewById(com.motorola.gamemode.R.id.tile_title);
        if (title != null) {
            title.setVisibility(showLabel ? View.VISIBLE : View.GONE);
        }
    }

    /** Binds the view in the live toolkit. */
    public void onViewBind(View view) {
        View content = view.findViewById(com.motorola.gamemode.R.id.constraintLayout);
        if (content != null) {
            content.setVisibility(View.VISIBLE);
        }
    }

    /** Binds the view in the edit screen, where the tile is only shown. */
    public void onEditViewBind(View view) {
        View content = view.findViewById(com.motorola.gamemode.R.id.constraintLayout);
        if (content != null) {
            content.setVisibility(View.VISIBLE);
        }
    }

    public abstract void unbindView(View view);

    /** Switches the tile's feature. */
    public void toggleState() {
    }

    public void applyTheme(boolean blurEnabled) {
    }

    /** Creates the controller, a worker thread named after the tile. */
    public final void initController(String name) {
        if (controller == null) {
            controller = new TileController(name);
        }
    }

    public final void startBinding() {
        onCreate();
        setVisibility(TileVisibility.INITIALIZING);
    }

    /** Binds the view in the edit screen (TileAdapter). */
    public final void bindView(View view) {
        this.view = view;
        bindTitle(view);
        onEditViewBind(view);
        applyTheme(blurEnabled);
    }

    /** Binds the created view in the live toolkit once the tile is visible. */
    public final void activate() {
        View created = tileView;
        if (created == null) {
            return;
        }
        this.view = created;
        bindTitle(created);
        onViewBind(created);
        applyTheme(blurEnabled);
    }

    public final int getSpanSize() {
        return data.spanSize;
    }

    /** Turns the feature off when the tile is removed from the toolkit. */
    public void onRemove() {
        if (isEnabled()) {
            toggleState();
        }
    }

    /** Changes the visibility on the controller, or at once when the tile has none. */
    public final void setVisibility(TileVisibility newVisibility) {
        StateChangeAction action = new StateChangeAction(newVisibility, this);
        if (controller != null) {
            controller.post(action);
        } else {
            action.invoke();
        }
    }

    public final void updateVisibility() {
        StateListener listener = stateListener;
        if (listener != null) {
            listener.onStateChanged(visibility, tileId);
        }
    }

    /** Shows the feature state on the bound view. */
    public final void updateEnabled(boolean enabled) {
        View bound = view;
        if (bound != null) {
            bound.setActivated(enabled);
            View content = bound.findViewById(com.motorola.gamemode.R.id.constraintLayout);
            if (content != null) {
                content.setVisibility(View.VISIBLE);
                content.setActivated(enabled);
            }
        }
    }

    /** Hands an external trigger to the owner on its handler. */
    public final void notifyExternalTrigger() {
        final TileCallback callback = bindingCallback;
        if (callback == null) {
            return;
        }
        Handler target = bindingHandler != null ? bindingHandler : handler;
        target.post(new Runnable() {
            @Override
            public void run() {
                callback.onExternalTrigger(BaseTile.this);
            }
        });
    }

    public final void showToast(int resId) {
        handler.post(new ModeChangeRunnable(this, resId));
    }
}
