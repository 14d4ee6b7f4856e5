/*
 * Acts as a pass-through screen: on creation it asks OverlayService to start the game tool on the
 * activity's current display, and then finishes immediately. The package comes from the launching
 * intent's "package" extra and falls back to this app's own package name.
 */
package com.motorola.gamemode.ui

import android.content.Intent
import android.os.Bundle
import android.view.Display
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.motorola.gamemode.overlay.OverlayService
import dagger.hilt.android.AndroidEntryPoint
import com.motorola.gamemode.common.DebugFlags

@AndroidEntryPoint
class ToolkitLaunchActivity : AppCompatActivity() {
    private fun startGameTool(displayId: Int, pkg: String) {
        val serviceIntent = Intent(this, OverlayService::class.java).apply {
            action = "com.motorola.gamemode.ACTION_START_GAME_TOOL"
            putExtra("package_name", pkg)
            putExtra("display_id", displayId)
        }
        startService(serviceIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        // When the activity reports no display, the tool targets the default display instead.
        val displayId = display?.displayId ?: Display.DEFAULT_DISPLAY
        startGameTool(displayId, this.intent.getStringExtra("package") ?: packageName)
        // Finishing right after the service starts means this activity never stays visible or in
        // the back stack.
        finish()
    }

    companion object {
        private val TAG = DebugFlags.LogTags.getLogTag()
    }
}
