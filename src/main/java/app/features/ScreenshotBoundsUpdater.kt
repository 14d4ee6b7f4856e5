/*
 * A Runnable that sizes a screenshot view to frame a task's bounds, with a border on every side.
 * The task id is read from the controller's preferences under "task_id" (default 0). A null rect,
 * or a task that fills the whole display, leaves the layout params as they are.
 */
package app.features

import android.graphics.Point
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.handlers.BoolLogFormatter
import com.motorola.gamemode.R
import app.callbacks.DisplayUtils
import motorola.core_services.window.MotoWindowManager

class ScreenshotBoundsUpdater(
    private val screenshotView: View,
    private val controller: ScreenshotFeature
) : Runnable {

    override fun run() {
        val ctx = controller.context
        val winManager = MotoWindowManager.getInstance(ctx)

        val taskId = controller.taskInfo.settingsPreferences
            .getInt("task_id", 0)
        val rect = winManager.getTaskBound(taskId)

        Log.d(ScreenshotFeature.TAG, BoolLogFormatter.format(" rect is null : ", rect == null))

        val display = DisplayUtils.getDisplay(ctx, controller.displayId)
        val size = Point()
        display.getRealSize(size)

        val layoutParams = screenshotView.layoutParams as ConstraintLayout.LayoutParams
        val border = ctx.resources.getDimension(R.dimen.screenshot_border_width).toInt()

        // A task covering the whole display keeps the current layout
        if (rect != null &&
            !(rect.left == 0 && rect.top == 0 &&
                    rect.bottom == size.y && rect.right == size.x)
        ) {
            // With rect (100,200,500,900), border 4 and a 1080x2400 display, the size is 408x708
            // and the margins are 96, 196, 576, 1496.
            layoutParams.width = rect.right - rect.left + border * 2
            layoutParams.height = rect.bottom - rect.top + border * 2
            layoutParams.setMargins(
                rect.left - border,
                rect.top - border,
                size.x - rect.right - border,
                size.y - rect.bottom - border
            )
        }

        // Setting the params again is what makes the view request a new layout with the changed
        // values.
        screenshotView.layoutParams = layoutParams
    }
}
