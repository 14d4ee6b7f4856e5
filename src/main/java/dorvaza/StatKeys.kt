package dorvaza

/**
 * The DorvaZa daily statistics GameStats records: each key with the type it is stored and
 * checked in under, the most a counter may reach (none given: no limit), and whether it survives
 * the daily reset (the settings recorded once, when first turned on).
 */
object StatKeys {

    enum class Type {
        BOOLEAN,
        COUNTER,
        INTEGER,
        STRING,
        VERSION,
        PERSIST,
    }

    class Key(val name: String, val type: Type, val max: Int? = null, val persistent: Boolean = false)

    private val KEYS: List<Key> = listOf(
        // counters
        Key("al_cnt", Type.COUNTER),
        Key("dark_aw", Type.COUNTER),
        Key("dpr_red", Type.COUNTER),
        Key("ff_cnt", Type.COUNTER),
        Key("gc_cnt", Type.COUNTER),
        Key("gc_gl", Type.COUNTER),
        Key("gc_land", Type.COUNTER),
        Key("gc_mo", Type.COUNTER),
        Key("launch", Type.COUNTER),
        Key("lck_mod_dis", Type.COUNTER),
        Key("mo_del", Type.COUNTER),
        Key("mo_shr", Type.COUNTER),
        Key("mo_u_cnt", Type.COUNTER),
        Key("per_stng", Type.COUNTER),
        Key("repeat", Type.COUNTER),
        Key("scr_rec", Type.COUNTER),
        Key("scrnshot", Type.COUNTER),
        Key("tk_ff_cnt", Type.COUNTER),
        Key("touch", Type.COUNTER),
        Key("virtual", Type.COUNTER),
        Key("wifi_cnt", Type.COUNTER),
        Key("dnd_notf", Type.COUNTER),
        Key("tk_count", Type.COUNTER),
        Key("tk_drag_del", Type.COUNTER),
        Key("tk_cust_lnc", Type.COUNTER),
        Key("tk_set", Type.COUNTER),
        Key("tk_twstr", Type.COUNTER),
        Key("tk_gc_lnc_cnt", Type.COUNTER),
        Key("battery", Type.COUNTER),
        Key("perf", Type.COUNTER),
        Key("std", Type.COUNTER),
        Key("tk_shr", Type.COUNTER),
        // releases of the toolkit volume and brightness bars
        Key("tk_vol", Type.COUNTER),
        Key("tk_brt", Type.COUNTER),
        // integers
        Key("tk_spos", Type.INTEGER),
        Key("tk_type", Type.INTEGER),
        Key("enabled", Type.INTEGER),
        Key("gc_time", Type.INTEGER),
        Key("icon", Type.INTEGER),
        Key("ff_s_cnt", Type.INTEGER),
        Key("toast", Type.INTEGER),
        Key("tut_compl", Type.INTEGER, persistent = true),
        Key("tut_pages", Type.INTEGER, persistent = true),
        Key("sdk_ver", Type.INTEGER),
        Key("gc_games", Type.INTEGER),
        Key("mo_cnt", Type.INTEGER),
        Key("mo_game", Type.INTEGER),
        Key("al_app_cnt", Type.INTEGER),
        // booleans
        Key("tk_moved", Type.BOOLEAN),
        Key("tk_del_toast", Type.BOOLEAN, persistent = true),
        Key("tk_del_set", Type.BOOLEAN, persistent = true),
        Key("tk_gt_off", Type.BOOLEAN, persistent = true),
        Key("tut_lrn_more", Type.BOOLEAN, persistent = true),
        Key("data", Type.BOOLEAN),
        Key("auto_brt", Type.BOOLEAN),
        Key("prc", Type.BOOLEAN),
        Key("ff_mid_ram", Type.BOOLEAN),
        Key("tk_scrnshot", Type.BOOLEAN),
        // strings
        // the event's tag, name and version, which GameStats.init stores (kept: a missing version
        // makes init erase every value)
        Key("tag", Type.STRING, persistent = true),
        Key("event", Type.STRING, persistent = true),
        Key("version", Type.STRING, persistent = true),
        Key("actions", Type.STRING),
        Key("tk_cust_mod", Type.STRING),
        Key("dnd_call", Type.STRING),
        Key("tut_feat", Type.STRING, persistent = true),
        Key("refresh", Type.STRING),
        Key("crnr_det", Type.STRING),
        Key("crnr_adv", Type.STRING),
        Key("carrier", Type.STRING),
        Key("APKVER", Type.STRING),
        Key("ff_app_cnt", Type.STRING),
        // feature versions, all refreshed together
        Key("al_ver", Type.VERSION),
        Key("ff_ver", Type.VERSION),
        Key("gc_ver", Type.VERSION),
        Key("fps_ver", Type.VERSION),
        Key("ts_ver", Type.VERSION),
        Key("dpr_ver", Type.VERSION),
        Key("da_ver", Type.VERSION),
        Key("btry_ver", Type.VERSION),
        Key("wifi_ver", Type.VERSION),
        Key("perf_ver", Type.VERSION),
    )

    /** The type of a key, or null for a key that is no statistic. */
    @JvmStatic
    fun getType(key: String): Type? = KEYS.firstOrNull { it.name == key }?.type

    /** The keys of one type; PERSIST gives the keys that survive the daily reset. */
    @JvmStatic
    fun getKeys(type: Type): List<String> = KEYS.filter {
        if (type == Type.PERSIST) it.persistent else it.type == type
    }.map { it.name }

    /** The most a counter may reach, or null when it has no limit of its own. */
    @JvmStatic
    fun getMax(key: String): Int? = KEYS.firstOrNull { it.name == key }?.max
}
