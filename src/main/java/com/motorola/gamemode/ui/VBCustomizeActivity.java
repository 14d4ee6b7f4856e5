/*
 * Shows a saved screenshot for the package named in the launch intent. When triggers are
 * supported, it also starts an overlay service over the screenshot, passing the intent's controls
 * string as the initial setting. The static customizationActive LiveData is set true in onCreate
 * and watched by VBCustomizeObserver until onPause. onPause stops the overlay, removes the
 * observer and finishes the activity.
 */
package com.motorola.gamemode.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.MutableLiveData;

import app.animation.OverlayManager;

import app.callbacks.InjectedActivity;
import app.callbacks.VBCustomizeObserver;

import com.motorola.gamemode.R;

import features.FeatureManager;

public final class VBCustomizeActivity extends InjectedActivity {
    /**
     * Static, so its value outlives each activity instance; it starts as TRUE, and onCreate sets
     * it to TRUE again.
     */
    public static final MutableLiveData<Boolean> customizationActive = new MutableLiveData<>(Boolean.TRUE);

    public FeatureManager featureManager;
    public ImageView gameScreenshot;
    public OverlayManager vbOverlayManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vb_customize);
        View gameView = findViewById(R.id.game_screenshot);
        gameScreenshot = (ImageView) gameView;
        customizationActive.setValue(Boolean.TRUE);
        // The observer gets a Handler on the main looper, so anything it posts runs on the UI
        // thread.
        Handler handler = new Handler(getMainLooper());
        customizationActive.observe(this, new VBCustomizeObserver(handler, this));
    }

    @Override
    public final void onPause() {
        OverlayManager overlayManager = vbOverlayManager;
        // The overlay is stopped before super.onPause, and finish() at the end means any pause
        // ends this screen. Returning to it needs a new launch with its extras.
        overlayManager.stopTriggerOverlayService(true);
        customizationActive.removeObservers(this);
        super.onPause();
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra. A null package skips everything below,
        // while a null controls string is still forwarded.
        String name = intent.getStringExtra("package");
        Intent controlsIntent = getIntent();
        String settings = controlsIntent.getStringExtra("controls");
        if (name != null) {
            FeatureManager featureManager = this.featureManager;
            Bitmap bitmap = featureManager.getSavedScreenShot(name);
            ImageView view = gameScreenshot;
            if (view != null) {
                view.setImageBitmap(bitmap);
            }

            OverlayManager overlayManager = vbOverlayManager;
            if (overlayManager.featureManager.isLrTriggerSupported()) {
                if(com.motorola.gamemode.common.DebugFlags.DEBUG) {
                    Log.d(OverlayManager.TAG, "startTriggerOverlayService");
                }

                overlayManager.started = true;
                MutableLiveData<Boolean> liveData = customizationActive;

                Boolean isVBCustomization = true;
                // postValue queues the TRUE value for the main thread instead of setting it at
                // once.
                liveData.postValue(isVBCustomization);
                overlayManager.getServiceIntent().setAction("com.motorola.gamemode.ACTION_START_TRIGGER_OVERLAY");
                overlayManager.getServiceIntent().putExtra("package_name", name);
                // has_initial_setting is sent as true even when settings is null.
                overlayManager.getServiceIntent().putExtra("has_initial_setting", true);
                overlayManager.getServiceIntent().putExtra("initial_setting", settings);
                overlayManager.context.startService(overlayManager.getServiceIntent());
                overlayManager.stopping = false;
            }
        }

    }
}
