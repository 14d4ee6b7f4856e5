package toolkit

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.motorola.gamemode.overlay.OverlayToolbarManager
import kotlin.math.abs

/**
 * Touches on the floating toolkit icon. A drag past 50 px moves the icon with the finger and
 * shows the dismiss target; on release the icon snaps to a side. A touch that stays within 30 px
 * of where it went down is a tap, which opens the toolkit as a swipe does.
 */
class ToolbarTouchListener(private val manager: OverlayToolbarManager) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (event == null) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                manager.mTouchDownX = event.rawX.toInt()
                manager.mTouchDownY = event.rawY.toInt()
                // The offsets keep the icon where it is relative to the finger while it moves.
                manager.mOffsetX = (manager.mOverlayToolbarParams?.x ?: 0) - manager.mTouchDownX
                manager.mOffsetY = (manager.mOverlayToolbarParams?.y ?: 0) - manager.mTouchDownY
                manager.mIsMoving = false
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaX = abs(event.rawX - manager.mTouchDownX)
                val deltaY = abs(event.rawY - manager.mTouchDownY)
                if (!manager.mIsMoving && deltaX < 50 && deltaY < 50) return false
                if (!manager.mIsMoving) {
                    manager.mIsMoving = true
                    manager.showDeleteIcon(false)
                }
                manager.moveOverlay(event, false, false)
            }
            MotionEvent.ACTION_UP -> {
                if (manager.mIsMoving) {
                    manager.mIsMoving = false
                    manager.moveOverlay(event, true, true)
                    manager.removeDismissIcon()
                } else if (abs(event.rawX - manager.mTouchDownX) <= 30 && abs(event.rawY - manager.mTouchDownY) <= 30) {
                    manager.hideToolbarView()
                }
            }
            else -> return false
        }
        return true
    }
}
