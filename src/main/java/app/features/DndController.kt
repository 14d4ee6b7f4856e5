/*
 * Drives a game-session Do Not Disturb feature through one automatic zen rule that this app owns.
 * Requests from enterGameMode, toggleState, setActive and exitGameMode are queued on a private
 * HandlerThread. There, toggleDnd flips the stored call and notification blocking flags, creates
 * the rule if the manager has none, rewrites its ZenPolicy and switches its condition on or off. A
 * ContentObserver on the global zen_mode setting runs on the same thread and uses isGameDndChange
 * and isZenRuleOn to tell changes made by the game from changes made elsewhere. It stores the
 * outcome as a state code in preferences and then notifies the registered callbacks. While calls
 * and notifications are both blocked, a call-state listener records whether the ringer was muted
 * during a call, so exitDoNotDisturb can restore it before removing every rule.
 */
package app.features

import android.annotation.SuppressLint
import android.app.AutomaticZenRule
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.provider.Settings
import android.service.notification.Condition
import android.service.notification.ZenPolicy
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import android.util.Log
import app.alnetro.DispatchRunnable
import com.motorola.gamemode.R
import device.support.DebugFlags
import device.support.LockedPrefs
import java.util.concurrent.CopyOnWriteArraySet
import logging.DebugLog
import text.StringFormatter

@SuppressLint("CommitPrefEdits")
class DndController(@JvmField val context: Context) : GameFeature {
    private val prefs: LockedPrefs = LockedPrefs(context)
    @JvmField var blockCalls: Boolean = false
    @JvmField var blockNotifications: Boolean = false
    /**
     * Set by toggleDnd before it changes the rule and cleared by the observer, so the next
     * zen_mode change can be attributed to the game.
     */
    @JvmField var isGameDndChange = false
    /**
     * Last zen state this controller set (setZenRuleOn) or observed (DndObserver); the observer
     * compares the live setting against it.
     */
    @JvmField var isZenRuleOn = false
    @JvmField val notificationManager: NotificationManager
    /**
     * True after DND was changed outside the game; while it is set, toggleDnd refuses to change
     * anything.
     */
    @JvmField var isGameDndDisabled = false
    /**
     * Assigned only in applyZenPolicy, just before isCallStateRegistered can become true; every
     * read is guarded by that flag, so it is never read uninitialised.
     */
    private lateinit var telephonyManager: TelephonyManager
    private var isRingerMuted: Boolean = false
    private var isCallStateRegistered: Boolean = false
    private var isCallStateHandled: Boolean = false
    private var dndObserver: DndObserver? = null
    @JvmField var isPending: Boolean = false
    /**
     * People type passed to allowCalls; reset to anyone on every applyZenPolicy and narrowed by
     * updateBlockCallPolicy.
     */
    private var allowedCallers: Int = ALLOW_CALLERS_POLICY_VALUE_ANY
    /**
     * A set, so registering the same callback twice keeps one entry; copy-on-write lets
     * notifyCallbacks iterate on the DND thread while other threads add or clear.
     */
    private val callbacks = CopyOnWriteArraySet<FeatureCallback>()
    /**
     * Used as the condition id of the created rule; setZenRuleOn reads it back through
     * getConditionId when it builds the on and off Conditions.
     */
    private val gameModeUri: Uri = Uri.Builder()
            .scheme("scheme")
            .authority("gamemode")
            .appendPath("app")
            .appendQueryParameter("application", "gamemode")
            .build()

    private val dndThread: DndThread = DndThread()
    private val callStateListener = CallStateListener()

    companion object {
        @JvmField val TAG: String = DebugFlags.tag()
        // Content URI of the global zen_mode setting that DndObserver watches.
        private val ZEN_MODE_URI: Uri = Settings.Global.getUriFor("zen_mode")

        private const val DND_HANDLER_THREAD = "DNDThread"
        private const val TOGGLE_NOTIFICATION = "toggle_notification"
        private const val TOGGLE_CALL = "toggle_call"
        private const val TOGGLE_OTHER_DND_OPTIONS = "toggle_other_DND_options"
        private const val ZEN_MODE_OFF = 0
        private const val ALLOW_CALLERS_POLICY_VALUE_ANY = ZenPolicy.PEOPLE_TYPE_ANYONE
        // Codes 200 to 202 are written under PREF_NEW_DND_PRESET_STATE by setDndState.
        private const val GAME_MODE_DND_FEATURE_ENABLED = 200
        private const val GAME_MODE_DND_ENABLED = 201
        private const val GAME_MODE_DND_FEATURE_DISABLED = 202
        private const val PREF_NEW_DND_PRESET_STATE = "dnd_state"
        private const val PREF_RINGER_MUTE_STATE = "ringer_mute_state"
        private const val PREF_CALLS_CONTACTS = "zen_mode_from_contacts"
        private const val PREF_CALLS_STARRED_CONTACTS = "zen_mode_from_starred"
        private const val PREF_CALLS_NONE = "zen_mode_from_none_calls"
        // Written under PREF_RINGER_MUTE_STATE: NONE after cleanup, ON or OFF once a call has
        // ended.
        private const val RINGER_MUTE_STATE_NONE = 0
        private const val RINGER_MUTE_STATE_ON = 1
        private const val RINGER_MUTE_STATE_OFF = 2
        // Codes 0 to 3 are returned by getState.
        private const val GAME_DND_DISABLED = 0
        private const val GAME_DND_BLOCK_CALL = 1
        private const val GAME_DND_BLOCK_NOTIFICATION = 2
        private const val GAME_DND_BLOCK_CALL_AND_NOTIFICATION = 3

        /**
         * Lets the DND setup action on the DND thread clear what an earlier game session left:
         * the stored ringer state and every zen rule of this app, before a new rule is made.
         */
        @JvmStatic
        fun refreshState(feature: DndController, context: Context) {
            feature.exitDoNotDisturb(context)
        }
    }

    init {
        this.notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Keeps one lazily started looper thread; callers stop it by quitting it and nulling both
     * fields, and the next post starts a fresh thread.
     */
    class DndThread {
        var thread: HandlerThread? = null
        var handler: Handler? = null

        /**
         * Ensures a live looper first, so a post made after setActive or exitGameMode nulled the
         * thread is not dropped.
         */
        fun post(action: () -> Unit) {
            ensureThreadRunning()
            handler?.post(DispatchRunnable(1, action))
        }

        fun ensureThreadRunning() {
            // A null or TERMINATED thread is replaced by a new started one, and a NEW one is
            // started; each of these gets a Handler on its looper. WAITING keeps the thread but
            // builds a new Handler, and any other state keeps both as they are.
            thread = when (thread?.state) {
                null -> {
                    HandlerThread(DND_HANDLER_THREAD).also {
                        it.start()
                        handler = Handler(it.getLooper())
                    }
                }

                Thread.State.NEW -> {
                    thread!!.also {
                        it.start()
                        handler = Handler(it.getLooper())
                    }
                }

                Thread.State.WAITING -> {
                    thread!!.also {
                        handler = Handler(it.getLooper())
                    }
                }

                Thread.State.TERMINATED -> {
                    HandlerThread(DND_HANDLER_THREAD).also {
                        it.start()
                        handler = Handler(it.getLooper())
                    }
                }

                else -> {
                    thread
                }
            }
        }
    }

    override fun isSupported(packageName: String): Boolean {
        return TODO()
    }

    override fun getLevel(): Double {
        return TODO()
    }

    override fun setActive(needReset: Boolean) {
        if (DebugFlags.loggingEnabled) {
            Log.d(TAG, "reset")
        }
        // The reset is queued before the thread is quit; quitSafely still runs messages that are
        // already due, so exitDoNotDisturb executes before the looper stops.
        dndThread.post {
            if (needReset) {
                exitDoNotDisturb(context)
            }
        }
        dndThread.thread?.interrupt()
        dndThread.thread?.quitSafely()
        // Nulling both fields makes the next post or ensureThreadRunning start a new thread
        // instead of posting to a quit looper.
        dndThread.thread = null
        dndThread.handler = null
    }

    override fun isAvailable(): Boolean {
        return context.resources.getBoolean(R.bool.config_DNDSupported)
    }

    override fun toggleState(bundle: Bundle?): Boolean {
        if (DebugFlags.loggingEnabled) {
            Log.d(TAG, "toggleState bundle: $bundle")
        }
        // Only the first true key is acted on: the notification toggle wins over the call toggle,
        // which wins over the other-options key; a null bundle or no true key posts a no-op.
        dndThread.post {
            if (bundle != null && bundle.getBoolean(TOGGLE_NOTIFICATION)) {
                toggleDnd(true, false, bundle)
            } else if (bundle != null && bundle.getBoolean(TOGGLE_CALL)) {
                toggleDnd(false, true, bundle)
            } else if (bundle != null && bundle.getBoolean(TOGGLE_OTHER_DND_OPTIONS)) {
                toggleDnd(false, false, bundle)
            }
        }
        // Returns true at once because the toggle runs later on the DND thread.
        return true
    }

    override fun stopAction(): Boolean {
        return false
    }

    override fun enterGameMode(gameState: Int, config: Bundle?, packageName: String) {
        if (DebugFlags.loggingEnabled) {
            Log.d(TAG, "enterGameMode")
        }
        // Without notification policy access, no rule is set up and no observer is registered.
        if (!notificationManager.isNotificationPolicyAccessGranted()) {
            Log.e(TAG, "enterMode: notification policy access in not granted")
            return
        }
        dndThread.post(DndSetupAction(config, this))
        if (DebugFlags.loggingEnabled) {
            Log.d(TAG, "registerDNDObserver")
        }
        // The thread is already running after the post above; this call just guarantees that
        // handler is non-null, so the observer's onChange runs on the DND thread.
        dndThread.ensureThreadRunning()
        dndObserver = DndObserver(dndThread.handler).also {
            context.contentResolver.registerContentObserver(ZEN_MODE_URI, false, it)
        }
    }

    override fun exitGameMode() {
        if (DebugFlags.loggingEnabled) {
            Log.d(TAG, "exitGameMode")
        }
        // Cleared before cleanup, so the notifyCallbacks calls that exitDoNotDisturb does not
        // make, and any later ones, reach no listener.
        callbacks.clear()
        if (DebugFlags.loggingEnabled) {
            Log.d(TAG, "unregisterDNDObserver")
        }
        dndObserver?.let {
            context.contentResolver.unregisterContentObserver(it)
        }

        // As in setActive, the cleanup is queued before quitSafely and still runs on the old
        // looper.
        dndThread.post { exitDoNotDisturb(context) }
        dndThread.thread?.interrupt()
        dndThread.thread?.quitSafely()
        dndThread.thread = null
        dndThread.handler = null
    }

    override fun startAction(config: Bundle?) {
        // Nothing to do for this feature
    }

    override fun registerCallback(callback: FeatureCallback) {
        Log.d(TAG, "registerCallback $callback")
        callbacks.add(callback)
        Log.d(TAG, "registerCallback: mCallback size= ${callbacks.size}")
    }

    /**
     * Reacts to every zen_mode change, whether the game's own rule or anything else caused it.
     */
    inner class DndObserver(handler: Handler?) : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            // getZenMode returns -1 when the setting is missing, and -1 counts as on here.
            val isZenRuleOn = getZenMode() != ZEN_MODE_OFF
            val gameSetDndOn = isGameDndChange && isZenRuleOn
            if (DebugFlags.loggingEnabled) {
                Log.d(TAG, "is dnd enabled: $isZenRuleOn")
            }
            // Example of an outside change: the game has not toggled, isGameDndChange is false,
            // the stored value is false and the user turns DND on. The states differ, so game DND
            // is marked disabled and state 200 is stored. If DND is then turned off, state 202 is
            // stored and both block flags are cleared.
            if ((!isGameDndChange || gameSetDndOn) && this@DndController.isZenRuleOn != isZenRuleOn) {
                if (DebugFlags.loggingEnabled) {
                    Log.d(TAG, "value set by other DND")
                }
                isGameDndDisabled = true
                this@DndController.isZenRuleOn = isZenRuleOn
                isGameDndChange = false
                val dndState: Int
                if (!isZenRuleOn) {
                    isGameDndDisabled = false
                    blockCalls = false
                    blockNotifications = false
                    dndState = GAME_MODE_DND_FEATURE_DISABLED
                } else {
                    dndState = GAME_MODE_DND_FEATURE_ENABLED
                }
                setDndState(dndState)
                notifyCallbacks()

                // After an outside change, any rules this app still has are removed, so the game
                // rule no longer competes with the user's DND.
                val ctx = context
                if (notificationManager.isNotificationPolicyAccessGranted()) {
                    val ruleIds: Map<String, AutomaticZenRule> = notificationManager.getAutomaticZenRules()
                    val iterator = ruleIds.iterator()
                    if (iterator.hasNext()) {
                        exitDoNotDisturb(ctx)
                    }
                }
            }
            // Example of a game change: toggleDnd sets isGameDndChange, and setZenRuleOn(true)
            // stores isZenRuleOn true before the rule fires. The new setting then matches, the
            // block above is skipped, and state 201 is stored. When the block above does run, it
            // clears isGameDndChange, so this block cannot also run.
            if (isGameDndChange && this@DndController.isZenRuleOn == isZenRuleOn) {
                if (DebugFlags.loggingEnabled) {
                    Log.d(TAG, "value set by game DND")
                }
                isGameDndDisabled = false
                setDndState(GAME_MODE_DND_ENABLED)
                notifyCallbacks()
                isGameDndChange = false
            }
        }
    }

    /**
     * Creates a rule only when the manager reports no rules at all, so repeated toggles reuse the
     * first one; it starts disabled with priority filtering and alarms allowed, and applyZenPolicy
     * later replaces the policy.
     */
    fun createZenRule(config: Bundle) {
        if (DebugFlags.loggingEnabled) {
            Log.d(TAG, "createZenRule")
        }
        val policy = ZenPolicy.Builder()
                .allowAlarms(true)
                .build()

        val componentName = config.getParcelable<ComponentName?>("component")
        // The bundle must carry a "name" string; if it is missing, the !! throws
        // NullPointerException on the DND thread.
        val ruleName = config.getString("name")!!
        Log.d(TAG, "createZenRule: configActivity = " + componentName?.toShortString() + " rule = " + ruleName)

        val manager: NotificationManager = notificationManager

        if (!manager.isNotificationPolicyAccessGranted()) {
            if (DebugFlags.loggingEnabled) {
                Log.d(TAG, "Notification Policy Not Granted")
            }
            return
        }

        val mRuleIds = notificationManager.getAutomaticZenRules()
        if (DebugFlags.loggingEnabled) {
            Log.d(TAG, "mRuleIds = $mRuleIds")
        }

        if (mRuleIds.isEmpty()) {
            val rule = AutomaticZenRule(
                ruleName,
                null,
                componentName,
                gameModeUri,
                policy,
                NotificationManager.INTERRUPTION_FILTER_PRIORITY,
                false)

            val ruleId = notificationManager.addAutomaticZenRule(rule)
            DebugLog.logValue("Rule id = ", ruleId, TAG)
        }
    }

    /**
     * Returns the raw global zen_mode value, or -1 when the setting is absent.
     */
    fun getZenMode(): Int {
        val mode = Settings.Global.getInt(context.contentResolver, "zen_mode", -1)
        if (DebugFlags.loggingEnabled) {
            Log.d(TAG, StringFormatter.concat("getDND value = ", mode))
        }
        return mode
    }

    /**
     * Reports the saved blocking preferences only while zen_mode reads 0 (off); any other value,
     * -1 included, gives 0. Example: mode 0 with both preferences true gives 3.
     */
    override fun getState(): Int {
        val mode = getZenMode()
        return if (mode == ZEN_MODE_OFF) {
            if (isBlockCallsEnabled() && isBlockNotificationsEnabled()) {
                GAME_DND_BLOCK_CALL_AND_NOTIFICATION
            } else if (isBlockCallsEnabled()) {
                GAME_DND_BLOCK_CALL
            } else if (isBlockNotificationsEnabled()) {
                GAME_DND_BLOCK_NOTIFICATION
            } else {
                GAME_DND_DISABLED
            }
        } else {
            GAME_DND_DISABLED
        }
    }

    /**
     * Posted to the DND thread, so callbacks run after work already queued there; each receives
     * the dnd_feature_id resource id and false.
     */
    fun notifyCallbacks() {
        dndThread.post {
            for (callback in callbacks) {
                callback.onFeatureChanged(R.integer.dnd_feature_id, false)
            }
        }
    }

    fun isBlockCallsEnabled(): Boolean {
        return prefs.getSettingsPreferences().getBoolean(context.getString(R.string.key_calls), false)
    }

    fun isBlockNotificationsEnabled(): Boolean {
        return prefs.getSettingsPreferences().getBoolean(context.getString(R.string.key_notification), false)
    }

    fun setDndState(state: Int) {
        if (DebugFlags.loggingEnabled) {
            Log.d(TAG, StringFormatter.concat("setDNDState = ", state))
        }
        // apply() writes asynchronously, so a read of the file from another process right away may
        // still see the old value.
        prefs.getSettingsPreferences().edit().putInt(PREF_NEW_DND_PRESET_STATE, state).apply()
    }

    fun setRingerMuteState(state: Int) {
        if (DebugFlags.loggingEnabled) {
            Log.d(TAG, StringFormatter.concat("setRingerMuteState = ", state))
        }
        prefs.getSettingsPreferences().edit().putInt(PREF_RINGER_MUTE_STATE, state).apply()
    }

    /**
     * A missing owner or configuration activity becomes an empty package name, which cannot equal
     * this app's package name.
     */
    fun isOwnedByApp(mRule: AutomaticZenRule): Boolean {
        val ownerPackageName = mRule.owner?.packageName ?: ""
        val configActivityPackageName = mRule.configurationActivity?.packageName ?: ""
        return ownerPackageName == context.packageName || configActivityPackageName == context.packageName
    }

    /**
     * Returns the result of updateAutomaticZenRule, or false when access is missing or no rule was
     * selected.
     */
    fun setZenRuleOn(start: Boolean): Boolean {
        if (DebugFlags.loggingEnabled) {
            Log.d(TAG, "setZenRuleOn " + start)
        }
        val manager = notificationManager
        if (!manager.isNotificationPolicyAccessGranted()) {
            if (DebugFlags.loggingEnabled) {
                Log.d(TAG, "Notification Policy Not Granted")
            }
            return false
        }
        val mRuleIds = manager.getAutomaticZenRules()
        var ruleId = ""
        var mRule: AutomaticZenRule? = null
        // The loop stops at the first rule owned by this app; if none is owned, the last entry
        // visited stays selected.
        for ((key, value) in mRuleIds) {
            ruleId = key
            mRule = value
            if (ruleId != "" && mRule != null && isOwnedByApp(mRule)) {
                break
            }
        }
        if (mRule != null && ruleId != "") {
            // Stored before the condition changes, so the observer that fires next sees a match
            // and treats the change as the game's own.
            isZenRuleOn = start
            var result = false
            if (start) {
                mRule.setEnabled(true)
                result = manager.updateAutomaticZenRule(ruleId, mRule)
                manager.setAutomaticZenRuleState(
                    ruleId, Condition(mRule.getConditionId(),
                        "on", Condition.STATE_TRUE))
            } else {
                mRule.setEnabled(false)
                result = manager.updateAutomaticZenRule(ruleId, mRule)
                manager.setAutomaticZenRuleState(
                    ruleId, Condition(mRule.getConditionId(),
                        "off", Condition.STATE_FALSE))

                // When disabling, the function returns here without notifying callbacks unless
                // zen_mode then equals INTERRUPTION_FILTER_ALL. Only in that case is game DND
                // marked disabled and state 200 stored.
                if (getZenMode() != NotificationManager.INTERRUPTION_FILTER_ALL) {
                    return result
                }

                isGameDndDisabled = true
                setDndState(GAME_MODE_DND_FEATURE_ENABLED)
            }
            notifyCallbacks()
            return result
        }
        return false
    }

    /**
     * Maps the saved call whitelist, which defaults to starred contacts, to a ZenPolicy people
     * type. Example: "zen_mode_from_contacts" gives PEOPLE_TYPE_CONTACTS. An unknown value leaves
     * allowedCallers unchanged.
     */
    fun updateBlockCallPolicy() {
        if (DebugFlags.loggingEnabled) {
            Log.d(TAG, "updateBlockCallPrefPolicy")
        }
        val whiteList = prefs.getSettingsPreferences()
                .getString(context.getString(R.string.key_whitelist_call), PREF_CALLS_STARRED_CONTACTS)
        if (DebugFlags.loggingEnabled) {
            DebugLog.logValue("whitelist = ", whiteList, TAG)
        }
        allowedCallers = when (whiteList) {
            PREF_CALLS_CONTACTS -> ZenPolicy.PEOPLE_TYPE_CONTACTS
            PREF_CALLS_STARRED_CONTACTS -> ZenPolicy.PEOPLE_TYPE_STARRED
            PREF_CALLS_NONE -> ZenPolicy.PEOPLE_TYPE_NONE
            else -> return
        }
    }

    /**
     * Rebuilds the policy of the selected rule from the two block flags and writes it back;
     * without policy access or a rule, nothing changes.
     */
    fun applyZenPolicy(context: Context, callsBlocked: Boolean, notificationsBlocked: Boolean) {
        val ruleManager = notificationManager
        if (!ruleManager.isNotificationPolicyAccessGranted()) {
            if (DebugFlags.loggingEnabled) {
                Log.d(TAG, "Notification Policy Not Granted")
            }
            return
        }
        val mRuleIds = ruleManager.getAutomaticZenRules()
        var ruleId = ""
        var mRule: AutomaticZenRule? = null
        for ((key, value) in mRuleIds) {
            ruleId = key
            mRule = value
            if (ruleId != "" && mRule != null && isOwnedByApp(mRule)) {
                break
            }
        }
        if (mRule != null && ruleId != "") {
            // The call-state listener is registered on the main executor only while the fields
            // show calls and notifications both blocked, and only if READ_PHONE_STATE is granted.
            if (blockNotifications && blockCalls) {
                telephonyManager = context.getSystemService(
                    Context.TELEPHONY_SERVICE) as TelephonyManager

                val hasReadPhoneStatePermission = context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED
                if (hasReadPhoneStatePermission) {
                    val executor = context.mainExecutor
                    telephonyManager.registerTelephonyCallback(executor, callStateListener)
                    isCallStateRegistered = true
                } else {
                    isCallStateRegistered = false
                }
            }

            var builder = ZenPolicy.Builder()
            // Reset on every call, so a whitelist applies only while calls are blocked. Messages
            // are set before the whitelist is read, so unblocked notifications always allow
            // messages from anyone.
            allowedCallers = ZenPolicy.PEOPLE_TYPE_ANYONE
            // Example: notifications blocked and calls allowed gives hidden visual effects, no
            // messages or conversations, calls from anyone, and no events or reminders.
            if (notificationsBlocked) {
                builder.hideAllVisualEffects()
                    .allowMessages(ZenPolicy.PEOPLE_TYPE_NONE)
                    .allowConversations(ZenPolicy.CONVERSATION_SENDERS_NONE)
            } else {
                builder.allowMessages(allowedCallers)
                    .allowConversations(ZenPolicy.CONVERSATION_SENDERS_ANYONE)
            }

            builder.allowSystem(true)
            if (callsBlocked) {
                updateBlockCallPolicy()
            }

            // Repeat callers follow the key_repeat_callers preference, which defaults to false.
            builder.allowCalls(allowedCallers)
                .allowMedia(true)
                .allowEvents(!notificationsBlocked)
                .allowReminders(!notificationsBlocked)
                .allowRepeatCallers(prefs.getSettingsPreferences()
                    .getBoolean(context.getString(R.string.key_repeat_callers), false))

            val policy = builder.build()
            mRule.setZenPolicy(policy)
            ruleManager.updateAutomaticZenRule(ruleId, mRule)
        }
    }

    /**
     * Runs in two stages. The call-state listener is undone first, restoring the ring stream to
     * the mute state recorded during a call if one was handled. Then every rule the manager
     * returns is removed, with no ownership check.
     */
    private fun exitDoNotDisturb(context: Context) {
        if (DebugFlags.loggingEnabled) {
            Log.d(TAG, "exitDoNotDisturb")
        }
        if (isCallStateRegistered) {
            telephonyManager.unregisterTelephonyCallback(callStateListener)
            if (isCallStateHandled) {
                val direction = if (isRingerMuted) AudioManager.ADJUST_MUTE else AudioManager.ADJUST_UNMUTE
                val audioManager = context.getSystemService(
                    Context.AUDIO_SERVICE) as AudioManager

                // FLAG_ALLOW_RINGER_MODES lets the mute or unmute also change the ringer mode.
                audioManager.adjustStreamVolume(AudioManager.STREAM_RING, direction,
                        AudioManager.FLAG_ALLOW_RINGER_MODES)
            }

            setRingerMuteState(RINGER_MUTE_STATE_NONE)
            isCallStateRegistered = false
            isCallStateHandled = false
        }
        val manager = notificationManager
        if (!manager.isNotificationPolicyAccessGranted()) {
            if (DebugFlags.loggingEnabled) {
                Log.d(TAG, "Notification Policy Not Granted")
            }
        } else {
            val mRuleIds = manager.getAutomaticZenRules()
            for ((ruleId, _) in mRuleIds) {
                if (manager.removeAutomaticZenRule((ruleId))) {
                    if (DebugFlags.loggingEnabled) {
                        Log.d(TAG, "ruleId = " + ruleId + " successfully removed.")
                    }
                }
            }
        }
    }

    /**
     * Toggles at most one of the two blocking flags, persists it, and then runs the steps in
     * order: create the rule, apply the policy, switch the rule. Example: starting with both flags
     * false, a notification toggle gives blockNotifications true, so setZenRuleOn(true) is called.
     */
    private fun toggleDnd(
        isSetNotificationPrefChange: Boolean,
        isSetCallPrefChange: Boolean,
        config: Bundle
    ) {
        if (DebugFlags.loggingEnabled) {
            Log.d(TAG, "toggleDnd block notification = "
                    + blockNotifications + " block call = " + blockCalls)
        }
        // Once DND was changed outside the game, toggles are ignored until the observer sees DND
        // turned off again and clears this flag.
        if (isGameDndDisabled) {
            if (DebugFlags.loggingEnabled) {
                Log.w(TAG, "Can not update dnd as game dnd is disabled!!")
            }
            return
        }
        var setBlockCallEnabled: Boolean
        var setBlockNotificationEnabled: Boolean
        // Set before any rule change, so the zen_mode change that follows is attributed to the
        // game.
        isGameDndChange = true
        if (isSetNotificationPrefChange) {
            setBlockNotificationEnabled = !blockNotifications
            if (DebugFlags.loggingEnabled) {
                Log.d(TAG, "setBlockNotificationEnabled = " + setBlockNotificationEnabled)
            }
            prefs.getSettingsPreferences().edit().putBoolean(
                context.getString(R.string.key_notification), setBlockNotificationEnabled).apply()

            blockNotifications = !blockNotifications
        }
        if (isSetCallPrefChange) {
            setBlockCallEnabled = !blockCalls
            if (DebugFlags.loggingEnabled) {
                Log.d(TAG, "setBlockCallEnabled = " + setBlockCallEnabled)
            }
            prefs.getSettingsPreferences().edit().putBoolean(
                context.getString(R.string.key_calls), setBlockCallEnabled).apply()

            blockCalls = !blockCalls
        }
        // When either block is turned off, the call-state listener is unregistered. Its registered
        // flag is cleared only when a call had been handled and the ringer restored.
        if (isCallStateRegistered && (!blockCalls || !blockNotifications)) {
            telephonyManager.unregisterTelephonyCallback(callStateListener)
            if (isCallStateHandled) {
                val direction = if (isRingerMuted) AudioManager.ADJUST_MUTE else AudioManager.ADJUST_UNMUTE
                val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                audioManager.adjustStreamVolume(AudioManager.STREAM_RING, direction, AudioManager.FLAG_ALLOW_RINGER_MODES)
                setRingerMuteState(RINGER_MUTE_STATE_NONE)
                isCallStateHandled = false
                isCallStateRegistered = false
            }
        }

        createZenRule(config)
        applyZenPolicy(context, blockCalls, blockNotifications)
        if (DebugFlags.loggingEnabled) {
            Log.d(TAG, "toggleDnd block notification = "
                    + blockNotifications + " block call = " + blockCalls)
        }
        // Any remaining block turns the rule on; none turns it off. A SecurityException from the
        // manager is only logged.
        try {
            setZenRuleOn((blockCalls || blockNotifications))
        } catch (e: SecurityException) {
            if (DebugFlags.loggingEnabled) {
                Log.d(TAG, Log.getStackTraceString(e))
            }
        }
    }

    /**
     * Captures the ring stream mute state at the first ringing or off-hook event and records it
     * once the call returns to idle. handled is never cleared, so only the first call this
     * listener sees is captured.
     */
    private inner class CallStateListener : TelephonyCallback(), TelephonyCallback.CallStateListener {
        var handled: Boolean = false

        override fun onCallStateChanged(state: Int) {
            when (state) {
                TelephonyManager.CALL_STATE_RINGING -> {
                    if (!handled) {
                        handled = true
                        val audioManager = context.getSystemService(
                            Context.AUDIO_SERVICE) as AudioManager
                        isRingerMuted = audioManager.isStreamMute(AudioManager.STREAM_RING)
                    }
                }

                TelephonyManager.CALL_STATE_OFFHOOK -> {
                    if (!handled) {
                        handled = true
                        val audioManager = context.getSystemService(
                            Context.AUDIO_SERVICE) as AudioManager
                        isRingerMuted = audioManager.isStreamMute(AudioManager.STREAM_RING)
                    }
                }

                TelephonyManager.CALL_STATE_IDLE -> {
                    if (handled) {
                        // Marks that a call was seen, so exitDoNotDisturb and toggleDnd restore
                        // the ringer to isRingerMuted when they unregister the listener.
                        isCallStateHandled = true
                        if (isRingerMuted) {
                            setRingerMuteState(RINGER_MUTE_STATE_ON)
                        } else {
                            setRingerMuteState(RINGER_MUTE_STATE_OFF)
                        }
                    }
                }
            }
        }
    }
}
