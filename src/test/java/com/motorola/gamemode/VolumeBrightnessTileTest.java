package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.widget.SeekBar;
import app.alnetro.BaseTile;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Dragging the sliders of the toolkit's volume and brightness tile (among the tiles a new
 * player's toolkit shows) sets the music volume and the screen brightness.
 */
@RunWith(RobolectricTestRunner.class)
public class VolumeBrightnessTileTest {
    @Test
    public void slidersSetMusicVolumeAndScreenBrightness() {
        Context app = RuntimeEnvironment.getApplication();
        ToolkitSidebar sidebar = ToolkitSidebar.open();
        BaseTile tile = sidebar.tile("multi_seekbar_tile");
        SeekBar volume = tile.view.findViewById(R.id.volume_seek_bar);
        SeekBar brightness = tile.view.findViewById(R.id.brightness_seekbar);
        ToolkitSidebar.waitFor(() -> Shadows.shadowOf(volume).getOnSeekBarChangeListener() != null);

        drag(volume, 50);
        drag(brightness, 50);

        AudioManager audio = app.getSystemService(AudioManager.class);
        assertEquals(Math.round(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.5f),
                audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Half of the full 0..255 range (no brightness info from the device: scale 1.0).
        assertEquals(127, Settings.System.getInt(app.getContentResolver(), "screen_brightness", -1));
    }

    private static void drag(SeekBar bar, int progress) {
        SeekBar.OnSeekBarChangeListener listener = Shadows.shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onProgressChanged(bar, progress, true);
        listener.onStopTrackingTouch(bar);
    }
}
