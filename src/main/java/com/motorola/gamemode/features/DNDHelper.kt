/*
 * Keeps game-mode Do Not Disturb in one automatic zen rule registered with NotificationManager,
 * with the rule id saved through GMPreferenceManager so it can be found later. enterGameMode
 * removes any stored rule and reads the global zen_mode setting to see whether another DND source
 * is active. If none is, it creates and configures the rule from the saved block preferences and
 * switches it on; in both cases it then starts a content observer on a worker HandlerThread.
 * toggleDnd flips the block flags and reapplies the rule, while the observer uses mRequestedChange
 * and mRequestedValue to tell its own zen_mode changes from outside ones and reports state codes
 * to the callback. exitGameMode stops the observer and removes the rule.
 */
package com.motorola.gamemode.features

import android.app.AutomaticZenRule
import android.app.NotificationManager
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.provider.Settings
import android.service.notification.Condition
import android.service.notification.ZenPolicy
import android.util.Log

import com.motorola.gamemode.GMPreferenceManager
import com.motorola.gamemode.R
import com.motorola.gamemode.common.Logger
import com.motorola.gamemode.common.Logger.Companion.DEBUG
import com.motorola.gamemode.ui.MainActivity

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Manages the game mode Do Not Disturb setting through an automatic zen rule.
 */
@Singleton
class DNDHelper @Inject constructor() {
    private var mContext: Context? = null
    private var mContentResolver: ContentResolver? = null
    @Inject lateinit var mGMPreferenceManager: GMPreferenceManager
    private val TAG = Logger.getTag()
    /**
     * Block flags come from preferences in setupDoNotDisturb and are flipped by toggleDnd; the
     * rule is switched on when either is true.
     */
    private var mIsBlockCall = false
    private var mIsBlockNotification = false
    /**
     * People type passed to allowMessages and allowCalls; updateZenRule resets it to anyone, and
     * updateBlockCallPrefPolicy may then narrow it.
     */
    private var mZenPeoplePolicy = ZenPolicy.PEOPLE_TYPE_ANYONE
    /**
     * True while zen_mode was turned on by something other than this rule; toggleDnd then does
     * nothing and the is*Enabled getters return false.
     */
    private var mIsNonGameDNDOn = false
    private var mCallback: IGameDNDStateChangeCallback? = null

    var mWorkerThread: Handler? = null
    var mWorkerHandlerThread: HandlerThread? = null
    private var mSettingsObserver: DNDSettingObserver? = null
    /**
     * Last on/off value asked for; the observer compares it with the live zen_mode value.
     */
    private var mRequestedValue = false
    /**
     * True from a game-side request until the observer sees zen_mode reach mRequestedValue.
     */
    private var mRequestedChange = false

    /**
     * Empty means no rule is registered; force-unwrapped below though declared non-null.
     */
    private var mRuleId: String = ""

    companion object {
        /**
         * State codes passed to IGameDNDStateChangeCallback.onStateChanged.
         */
        const val GAME_DND_BLOKED = 200
        const val GAME_DND_UNBLOCKED = 201
        const val GAME_DND_CAN_BE_USED = 202
        private const val AUTHORITY = "gamemode"
        private const val PATH = "app"
        private const val DND_SETTING_KEY = "zen_mode"
        private val DND_SETTING_URI = Settings.Global.getUriFor(DND_SETTING_KEY)
        /**
         * Compared with the saved call whitelist; WHITELIST_ANYONE has no branch in
         * updateBlockCallPrefPolicy, so it keeps the anyone policy.
         */
        private const val WHITELIST_CONTACTS = "zen_mode_from_contacts"
        private const val WHITELIST_STARRED = "zen_mode_from_starred"
        private const val WHITELIST_ANYONE = "zen_mode_from_anyone"
        private const val WHITELIST_NONE = "zen_mode_from_none_calls"
    }

    /**
     * Condition id given to the rule and reused in each Condition passed to
     * setAutomaticZenRuleState.
     */
    private val ZEN_CONDITION_ID: Uri = Uri.Builder()
        .scheme("scheme")
        .authority(AUTHORITY)
        .appendPath(PATH)
        .appendQueryParameter("application", "gamemode")
        .build()

    /**
     * Registers the rule only when no id is stored, and returns without doing anything if
     * notification policy access is not granted; the new rule uses the priority filter, allows
     * alarms and is created disabled.
     */
    private fun createZenRule(context: Context) {
        if (DEBUG) Log.d (TAG, "createZenRule")
        val zenPolicy = ZenPolicy.Builder()
            .allowAlarms(true)
            .build()
        val configurationActivity: ComponentName = ComponentName(context, MainActivity::class.java)
        val manager: NotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (!manager.isNotificationPolicyAccessGranted) {
            if (DEBUG) Log.d(TAG, "Notification Policy Not Granted");
            return;
        }

        mRuleId = mGMPreferenceManager.getGameModeRuleId()

        if (DEBUG) Log.d (TAG, "mRuleId = $mRuleId");

        if (mRuleId!!.isEmpty()) {
            /* Create new Game mode rule */
            val automaticZenRule: AutomaticZenRule = AutomaticZenRule(context.resources
                .getString(R.string.app_name),
                null,
                configurationActivity,
                ZEN_CONDITION_ID,
                zenPolicy,
                NotificationManager.INTERRUPTION_FILTER_PRIORITY,
                false)
            // The returned id is saved so later calls reuse this rule instead of registering
            // another one.
            mRuleId = manager.addAutomaticZenRule(automaticZenRule)
            mGMPreferenceManager.setGameModeRuleId(mRuleId)

            Log.d(TAG, "Rule id = $mRuleId")

        }
    }

    /**
     * Maps the saved whitelist string to a people type; a null or unmatched value leaves
     * mZenPeoplePolicy unchanged.
     */
    private fun updateBlockCallPrefPolicy() {
        var whitelist: String? = null
        if (DEBUG) Log.d (TAG, "updateBlockCallPrefPolicy")
        whitelist = mGMPreferenceManager.getCallDnDWhiteList()
        if (DEBUG) Log.d (TAG, "whitelist = $whitelist")
        if (whitelist != null) {
            when (whitelist) {
                WHITELIST_STARRED -> {
                    mZenPeoplePolicy = ZenPolicy.PEOPLE_TYPE_STARRED
                }
                WHITELIST_CONTACTS -> {
                    mZenPeoplePolicy = ZenPolicy.PEOPLE_TYPE_CONTACTS
                }
                WHITELIST_NONE -> {
                    mZenPeoplePolicy = ZenPolicy.PEOPLE_TYPE_NONE
                }
            }
        }
    }

    /**
     * Builds a fresh policy each call and writes it into the existing rule; returns quietly if the
     * stored id no longer resolves to a rule.
     */
    private fun updateZenRule(context: Context, blockCalls: Boolean, blockNotifications: Boolean) {
        if (DEBUG) Log.d(TAG, "updateZenRule ruleId = $mRuleId");
        val manager: NotificationManager =
                context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)
                        as NotificationManager

        val automaticZenRule = manager.getAutomaticZenRule(mRuleId!!)

        if (null == automaticZenRule) {
            if (DEBUG) Log.d(TAG, "Invalid ruleId");
            return
        }

        var zenBuilder = ZenPolicy.Builder()
        // Reset so a narrowing from an earlier call does not carry over.
        mZenPeoplePolicy = ZenPolicy.PEOPLE_TYPE_ANYONE
        if (blockNotifications) {
            zenBuilder = zenBuilder.hideAllVisualEffects()
        } else {
            // Messages get the anyone policy, because the whitelist is applied only after this
            // line and only affects allowCalls.
            zenBuilder = zenBuilder.allowMessages(mZenPeoplePolicy)
        }
        zenBuilder = zenBuilder.allowSystem(true)
        // Example: blockCalls true, whitelist starred, blockNotifications false gives messages
        // from anyone, calls from starred only, events and reminders allowed and repeat callers
        // not allowed.
        if (blockCalls) {
            /* Ringing will be handled by game engine so priority calls should not come */
            updateBlockCallPrefPolicy()
        }
        zenBuilder = zenBuilder.allowCalls(mZenPeoplePolicy)

        zenBuilder = zenBuilder.allowEvents(!blockNotifications)

        zenBuilder = zenBuilder.allowReminders(!blockNotifications)

        zenBuilder = zenBuilder.allowRepeatCallers(!blockCalls)
        automaticZenRule.setZenPolicy(zenBuilder.build())
        manager.updateAutomaticZenRule(mRuleId!!, automaticZenRule)
    }

    /**
     * Returns the result of updateAutomaticZenRule, or true when the rule is missing.
     */
    private fun setZenRuleOn(context: Context, on: Boolean): Boolean {
        var setDnd = true
        if (DEBUG) Log.d(TAG, "setZenRuleOn " + on);
        val manager: NotificationManager =
                context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)
                        as NotificationManager

        val automaticZenRule = manager.getAutomaticZenRule(mRuleId!!)

        if (null == automaticZenRule) {
            if (DEBUG) Log.d(TAG, "Invalid ruleId");
            return setDnd // True
        }
        // Set before the rule changes so the observer, which may fire on the worker thread,
        // compares zen_mode against the new request.
        mRequestedValue = on
        if (on) {
            automaticZenRule.isEnabled = true
            setDnd = manager.updateAutomaticZenRule(mRuleId!!, automaticZenRule)
            // Enabling alone does not activate the rule; the Condition with STATE_TRUE turns it
            // on, and STATE_FALSE below turns it off.
            manager.setAutomaticZenRuleState(
                mRuleId!!, Condition(automaticZenRule.getConditionId(),
                    "on", Condition.STATE_TRUE))
        } else {
            automaticZenRule.isEnabled = false
            setDnd = manager.updateAutomaticZenRule(mRuleId!!, automaticZenRule)
            manager.setAutomaticZenRuleState(
                mRuleId!!, Condition(automaticZenRule.getConditionId(),
                    "off", Condition.STATE_FALSE))
        }
        return setDnd
    }

    /**
     * Toggle Dnd when toggle button clicked
     * @param  toggle_notification is flag to toggle notification
     * @param  toggle_call is flag to toggle calls
     */
    @Synchronized
    public fun toggleDnd(context:Context, toggle_notification: Boolean, toggle_call: Boolean): Boolean {
        if (DEBUG) Log.d(TAG, "toggleDnd block notification = "
                + mIsBlockNotification + " block call = " + mIsBlockCall)
        // Another DND source owns zen_mode, so the request is ignored and reported as success.
        if (mIsNonGameDNDOn) {
            if (DEBUG) Log.w(TAG, "Can not update dnd as game dnd is disabled!!")
            return true
        }
        // Marks the coming zen_mode change as the game's own, so the observer takes its second
        // branch instead of treating it as outside.
        mRequestedChange = true
        if (toggle_notification) {
            mIsBlockNotification = !mIsBlockNotification
        }
        if (toggle_call) {
            mIsBlockCall = !mIsBlockCall
        }
        // Re-creates the rule if it was removed, for example by the observer after an outside
        // change.
        createZenRule(context)
        updateZenRule(context, mIsBlockCall, mIsBlockNotification)
        if (DEBUG) Log.d (TAG, "toggleDnd block notification = "
                + mIsBlockNotification + " block call = " + mIsBlockCall)
        // Example: both flags false and toggle_notification true makes mIsBlockNotification true,
        // so the rule is switched on.
        return setZenRuleOn(context, mIsBlockCall ||  mIsBlockNotification)
    }

    public interface IGameDNDStateChangeCallback {
        public fun onStateChanged(state: Int)
    }

    public fun setCallBack(callback: IGameDNDStateChangeCallback) {
        mCallback = callback
    }

    /**
     * Setup Do Not Disturb for game mode
     */
    public fun enterGameMode(context:Context) {
        if (DEBUG) Log.d(TAG, "enterGameMode")

        /* Get context and enter the game mode profile */
        mContext = context
        mContentResolver = context.getContentResolver()
        // Removing the stored rule first means zen_mode read in setupDoNotDisturb reflects only
        // other sources, and a fresh rule is created.
        exitDoNotDisturb(context)
        setupDoNotDisturb(context)
        // Registered last, after the initial rule state is applied.
        registerDNDObserver()
    }

    fun isBlockNotificationEnabled(): Boolean {
        return mIsBlockNotification && !mIsNonGameDNDOn
    }

    fun isBlockCallEnabled(): Boolean {
        return mIsBlockCall && !mIsNonGameDNDOn
    }

    fun isGameDNDEnabled(): Boolean {
        return !mIsNonGameDNDOn
    }

    private fun setupDoNotDisturb(context: Context) {

        if (DEBUG) Log.d(TAG, "setupDoNotDisturb")

        val value = getDND()
        // getDND returns -1 when the setting is absent, which also counts as another DND being on.
        mIsNonGameDNDOn = value != 0
        val currState: Int
        if (mIsNonGameDNDOn) {
            currState = GAME_DND_BLOKED
        } else {
            currState = GAME_DND_UNBLOCKED
        }
        if (mCallback != null) {
            mCallback!!.onStateChanged(currState)
        }
        // A pending game change is expected only when the game will apply its own rule.
        mRequestedChange = !mIsNonGameDNDOn

        /* If no other DND is active, set up the game mode rule */
        if (!mIsNonGameDNDOn) {

            val manager: NotificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            if (!manager.isNotificationPolicyAccessGranted) {
                if (DEBUG) Log.d(TAG, "Notification Policy Not Granted");
                return;
            }

            createZenRule(context)
            mIsBlockCall = mGMPreferenceManager.isBlockCallEnabled()
            if (mIsBlockCall) {
                updateBlockCallPrefPolicy()
            }

            mIsBlockNotification = mGMPreferenceManager.isBlockNotificationEnabled()

            updateZenRule(context, mIsBlockCall, mIsBlockNotification)
            setZenRuleOn(context, (mIsBlockCall || mIsBlockNotification))
        } else {
            if (DEBUG) Log.d(TAG, "value set by other DND");
            // Recorded as requested on, so a later outside switch-off differs from it and triggers
            // the observer's outside-change branch.
            mRequestedValue = true
        }
    }

    /**
     * Remove the game mode zen rule
     */
    private fun exitDoNotDisturb(context: Context) {
        if (DEBUG) Log.d(TAG, "exitDoNotDisturb")
        val manager: NotificationManager
        /* Get last rule id */
        mRuleId = mGMPreferenceManager.getGameModeRuleId()
        manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (mRuleId!!.length > 0) {
            manager.removeAutomaticZenRule(mRuleId!!)
        }
        // Cleared in memory and in preferences so createZenRule registers a new rule next time.
        mRuleId = ""
        mGMPreferenceManager.setGameModeRuleId(mRuleId)
    }

    /**
     * Exit game mode
     * @param context is context of app
     */
    public fun exitGameMode(context:Context) {
        if (DEBUG) Log.d(TAG, "exitGameMode")
        unregisterDNDObserver()
        /* reset the settings to the default value */
        exitDoNotDisturb(context)
    }

    /**
     * Reset game mode
     * @param context is context of app
     */
    public fun reset(context:Context) {
        if (DEBUG) Log.d(TAG, "reset")
        exitDoNotDisturb(context)
    }

    /**
     * Delivered on the worker handler and synchronized on DNDHelper, so onChange and toggleDnd
     * never run at the same time.
     */
    inner class DNDSettingObserver(val handler: Handler?) : ContentObserver(handler) {

        fun init() {
            if (mContentResolver != null) {
                mContentResolver!!.registerContentObserver(DND_SETTING_URI, false, this)
            }
        }

        fun destroy() {
            if (mContentResolver != null) {
                mContentResolver!!.unregisterContentObserver(this)
            }
        }

        override fun onChange(selfChange: Boolean, uri: Uri?) = synchronized(this@DNDHelper) {
            val value = getDND()
            val enabled = value != 0
            if (DEBUG) Log.d(TAG, "is dnd enabled: $enabled")
            // No game request pending and zen_mode differs from the last requested value, so
            // another source changed it.
            if (!mRequestedChange && mRequestedValue != enabled) {
                if (DEBUG) Log.d(TAG, "value set by other DND")
                mIsNonGameDNDOn = true
                mRequestedValue = enabled

                /* DND changed by another source */
                if(!enabled) {
                    mIsNonGameDNDOn = false
                    mIsBlockNotification = false
                    mIsBlockCall = false
                    if (mCallback != null) {
                        mCallback!!.onStateChanged(GAME_DND_CAN_BE_USED)
                    }
                } else {
                    if (mCallback != null) {
                        mCallback!!.onStateChanged(GAME_DND_BLOKED)
                    }
                }
                // The game rule is removed after an outside change; the next toggleDnd re-creates
                // it.
                if (mContext != null && !mRuleId!!.isBlank()) {
                    exitDoNotDisturb(mContext!!)
                }
            }
            // The pending game request has taken effect, so the flag is cleared and the unblocked
            // state reported.
            if (mRequestedChange && mRequestedValue == enabled) {
                if (DEBUG) Log.d(TAG, "value set by game DND")
                mIsNonGameDNDOn = false
                if (mCallback != null) {
                    mCallback!!.onStateChanged(GAME_DND_UNBLOCKED)
                }
                mRequestedChange = false
            }
        }
    }

    private fun registerDNDObserver() {
        if (DEBUG) Log.d(TAG, "registerDNDObserver")
        // A new HandlerThread is started on each registration; its looper receives the observer
        // callbacks.
        mWorkerHandlerThread = HandlerThread(DNDHelper::class.java.simpleName)
        mWorkerHandlerThread?.start()
        mWorkerThread = Handler(mWorkerHandlerThread!!.looper)
        mSettingsObserver = DNDSettingObserver(mWorkerThread)
        mSettingsObserver?.init()
    }

    private fun unregisterDNDObserver() {
        if (DEBUG) Log.d(TAG, "unregisterDNDObserver")
        mSettingsObserver?.destroy()
        // quitSafely lets already queued callbacks finish before the worker thread stops.
        mWorkerHandlerThread?.quitSafely()
    }

    /**
     * Returns -1 when zen_mode is not set.
     */
    private fun getDND(): Int {
        return Settings.Global.getInt(mContentResolver, DND_SETTING_KEY, -1)
    }

}
