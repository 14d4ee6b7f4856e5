package com.motorola.gamemode.instrumentation.h5gamedailystats

/**
 * How an H5 daily statistic is stored: its value type, or PERSIST for the values that survive the
 * daily reset.
 */
enum class AttributeType {
    BOOLEAN,
    COUNTER,
    INTEGER,
    PERSIST,
    STRING
}
