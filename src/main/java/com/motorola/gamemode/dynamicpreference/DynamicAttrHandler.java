package com.motorola.gamemode.dynamicpreference;

import android.content.Intent;
import android.util.AttributeSet;

/**
 * Handles the parsing of dynamic preference attributes and receives the intent
 * the preferences belong to.
 */
public interface DynamicAttrHandler {
    void readAttrs(AttributeSet attrs);
    void setIntent(Intent intent);
}
