package gamelist

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Process-wide scope for the short jobs a game feature starts on its own, such as acoustic
 * lighting's auto start on rotation and the writes of its per-game setting. They outlive the call
 * that starts them; SupervisorJob keeps one failed job from cancelling the others.
 */
object GameScope {
    @JvmField
    val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
}
