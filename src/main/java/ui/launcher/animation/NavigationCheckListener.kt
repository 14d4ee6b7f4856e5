package ui.launcher.animation

import android.widget.RadioGroup
import com.motorola.gamemode.ui.launcher.view.HubDrawerNavigationView

/**
 * Passes a checked drawer destination to the drawer's item listeners, the same way the feedback
 * entry passes its click. Checks made while the drawer is not visible (such as the initial
 * checkItem on setup) reach no listener.
 */
class NavigationCheckListener(
    private val navigationView: HubDrawerNavigationView
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        if (navigationView.visible) {
            for (listener in navigationView.listeners) {
                listener.onItemSelected(checkedId)
            }
        }
    }
}
