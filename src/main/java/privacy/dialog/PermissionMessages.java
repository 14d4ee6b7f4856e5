/*
 * Maps numeric permission codes to string resource IDs, so a caller can turn a code into the
 * message that describes that permission. The table is a single static HashMap that the static
 * initializer fills once, when the class loads, before any lookup can run. Lookups accept only
 * codes strictly between 1000 and 2000 and return -1 for anything they cannot resolve.
 */
package privacy.dialog;

import com.motorola.gamemode.R;

import app.callbacks.MapEntryCallback;

import java.util.HashMap;

public final class PermissionMessages {
    /**
     * The map is a raw HashMap, so keys and values are Objects. A lookup succeeds only when the
     * stored key is an Integer equal to the boxed code, and the value is cast to Integer when it
     * is read.
     */
    public static final HashMap permissionCodes;

    /**
     * Returns the mapped resource ID, or -1 when the code is out of range or has no entry. For
     * example, 1000 and 2000 both return -1 even if either were a key, because both bounds are
     * exclusive. A code of 1500 with no entry also returns -1.
     */
    public static Integer getPermissionStringId(int code) {
        // The range test runs before containsKey, so codes outside 1001 to 1999 never reach the
        // map. A value that is not an Integer would throw ClassCastException at this cast.
        return code > 1000 && code < 2000 && permissionCodes.containsKey(code) ? (Integer)permissionCodes.get(code) : -1;
    }

    static {
        // The map must exist before the chain below runs, because every putEntry call receives it
        // as an argument. The outermost put then uses the value that the whole chain returns as
        // its key and R.string.permission_read_app_list as its value.
        permissionCodes = new HashMap();
        // Codes 1001 to 1038 are chained through putEntry, innermost first
        permissionCodes.put(MapEntryCallback.putEntry(R.string.permission_read_write_clipboard, permissionCodes,
                MapEntryCallback.putEntry(R.string.permission_connect_to_nearby_devices, permissionCodes,
                MapEntryCallback.putEntry(R.string.permission_turn_on_nfc, permissionCodes,
                MapEntryCallback.putEntry(R.string.permission_turn_on_bluetooth, permissionCodes,
                MapEntryCallback.putEntry(R.string.permission_turn_on_off_wifi, permissionCodes,
                MapEntryCallback.putEntry(R.string.permission_read_phone_imei_wlan_bt_mac, permissionCodes,
                MapEntryCallback.putEntry(R.string.permission_read_phone_wlan_bt_mac, permissionCodes,
                MapEntryCallback.putEntry(R.string.permission_read_phone_imei_bt_mac, permissionCodes,
                MapEntryCallback.putEntry(R.string.permission_read_phone_imei_wlan_mac, permissionCodes,
                MapEntryCallback.putEntry(R.string.permission_read_phone_bt_mac, permissionCodes,
                MapEntryCallback.putEntry(R.string.permission_read_phone_wlan_mac, permissionCodes,
                MapEntryCallback.putEntry(R.string.permission_read_phone_imei, permissionCodes,
                MapEntryCallback.putEntry(R.string.permission_collect_read_biometric_id_info, permissionCodes,
                MapEntryCallback.putEntry(R.string.permission_access_physical_activity, permissionCodes,
                MapEntryCallback.putEntry(R.string.permission_use_sensors, permissionCodes,
                MapEntryCallback.putEntry(R.string.permission_access_account_details, permissionCodes,
                MapEntryCallback.putEntry(R.string.permission_background_screen_capture_recording, permissionCodes,
                MapEntryCallback.putEntry(R.string.permission_access_calendar, permissionCodes,
                MapEntryCallback.putEntry(R.string.permission_get_phone_number, permissionCodes,
                MapEntryCallback.putEntry(R.string.permission_manage_all_files, permissionCodes,
                MapEntryCallback.putEntry(R.string.permission_access_photo_video_files, permissionCodes,
                MapEntryCallback.putEntry(R.string.permission_access_music_audio_files, permissionCodes,
                MapEntryCallback.putEntry(R.string.permission_start_recording_call, permissionCodes,
                MapEntryCallback.putEntry(R.string.permission_start_recording_audio, permissionCodes,
                MapEntryCallback.putEntry(R.string.permission_open_camera, permissionCodes,
                MapEntryCallback.putEntry(R.string.permission_receive_sms_mms, permissionCodes,
                MapEntryCallback.putEntry(R.string.permission_send_mms, permissionCodes,
                MapEntryCallback.putEntry(R.string.permission_write_delete_sms_mms, permissionCodes,
                MapEntryCallback.putEntry(R.string.permission_read_sms_mms, permissionCodes,
                MapEntryCallback.putEntry(R.string.permission_send_sms, permissionCodes,
                MapEntryCallback.putEntry(R.string.permission_write_delete_call_log, permissionCodes,
                MapEntryCallback.putEntry(R.string.permission_read_call_log, permissionCodes,
                MapEntryCallback.putEntry(R.string.permission_write_delete_contact, permissionCodes,
                MapEntryCallback.putEntry(R.string.permission_read_contact, permissionCodes,
                MapEntryCallback.putEntry(R.string.permission_make_calls, permissionCodes,
                MapEntryCallback.putEntry(R.string.permission_access_location, permissionCodes,
                MapEntryCallback.putEntry(R.string.permission_access_network, permissionCodes, 1001, 1002), 1003), 1004), 1005), 1006), 1007), 1008),
                1009), 1010), 1011), 1012), 1013), 1014), 1015), 1016), 1017), 1018), 1019), 1020), 1021), 1022), 1023),
                1024), 1025), 1026), 1027), 1028), 1029), 1030), 1031), 1032), 1033), 1034), 1035), 1036), 1037), 1038),
                R.string.permission_read_app_list);
    }
}
