package com.motorola.gamemode.screenrecorder

/**
 * Keys, IDs and action strings shared by the screen recorder. Each const val is inlined at compile
 * time into every place that uses it, so a changed value only takes effect once those users are
 * rebuilt.
 */
object Constants {

    /**Key for the result receiver that gets the results of the permission request.*/
    const val KEY_RESULT_RECEIVER = "key_results_receiver_recorder"

    /**Key for the request code in the permission request flow.*/
    const val KEY_REQUEST_CODE = "key_request_code_recorder"

    /**Key for the permissions in the permission request flow.*/
    const val KEY_PERMISSIONS = "key_permissions_recorder"

    /**Key for the permission name.*/
    const val KEY_PERMISSION_NAME = "key_permission_name"

    /** Notification Channel ID of the recording notification channel */
    const val RECORDING_NOTIFICATION_CHANNEL_ID = "recording_notification_channel_id"

    /** Notification Channel Name of the recording notification channel */
    const val RECORDING_NOTIFICATION_CHANNEL_NAME = "Shown Persistent notification when recording screen"

    /** Notification Id for the screen recorder notification. */
    const val SCREEN_RECORDER_NOTIFICATION_ID = 2001

    /** Request code for required permissions */
    const val REQUIRED_PERMISSIONS_CODE = 102

    /** Recorder intent */
    const val RECORDER_INTENT_DATA = "recorder_intent_data"
    /**
     * Listed under the same heading as RECORDER_INTENT_DATA; the two keys must stay distinct
     * strings or one extra overwrites the other.
     */
    const val RECORDER_INTENT_RESULT = "recorder_intent_result"

    /** Request code for screen recording */
    const val SCREEN_RECORD_REQUEST_CODE = 101

    /** Intent actions to start and stop recording */
    const val SCREEN_RECORDING_START = "com.motorola.gamemode.screenrecorder.startrecording"
    /**
     * The start and stop actions must differ, since receivers tell the two requests apart by
     * action string alone.
     */
    const val SCREEN_RECORDING_STOP = "com.motorola.gamemode.screenrecorder.stoprecording"
    /**
     * Extra name sent with SCREEN_RECORDING_STOP.
     */
    const val SCREEN_RECORDING_STOP_EXTRA = "navigating_away"

    const val KEY_RECORDER_PERMISSION = "recording_permission"
    /**
     * The AUDIO_SOURCE_* strings below are grouped with this key; changing their text changes any
     * value compared against them.
     */
    const val KEY_AUDIO_SOURCE = "key_audio_source"
    const val AUDIO_SOURCE_NONE = "record_audio_none"
    const val AUDIO_SOURCE_MIC = "record_mic"
    const val AUDIO_SOURCE_SYSTEM = "record_audio_system"
}
