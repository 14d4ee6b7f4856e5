package com.motorola.gamemode.dynamicpreference;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Reads the preference one activity of another app contributes (its
 * "com.motorola.extensions.preference" meta-data XML) and puts it on the host screen through a
 * PreferenceCollector. context is the providing app's context, for its XML and resources.
 */
public final class DynamicPreferenceLoader {
    public final Context context;
    public final ActivityInfo activityInfo;

    public DynamicPreferenceLoader(Context context, ActivityInfo activityInfo) {
        this.context = context;
        this.activityInfo = activityInfo;
    }

    /**
     * The root element is the preference: its tag picks the kind (CheckBoxPreference or
     * checkbox_preference for a check box, anything else a plain row), its attributes the rest. A
     * key the host does not support is skipped.
     */
    public void load(PreferenceDescriptor.PreferenceCollector collector) throws XmlPullParserException, IOException {
        XmlResourceParser parser = activityInfo.loadXmlMetaData(context.getPackageManager(), "com.motorola.extensions.preference");
        if (parser == null) {
            throw new XmlPullParserException("XML resource could not be found");
        }
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.START_TAG && eventType != XmlPullParser.END_DOCUMENT) {
                eventType = parser.next();
            }
            if (eventType != XmlPullParser.START_TAG) {
                return;
            }
            AttributeSet attrs = Xml.asAttributeSet(parser);
            PreferenceDescriptor descriptor = PreferenceDescriptor.inflate(context, parser, attrs);
            Context hostContext = collector.screen.getContext();
            if (!DynamicPreferenceUtils.isSupported(hostContext, descriptor.getKey())) {
                if (DynamicPreferenceUtils.debugEnabled) {
                    Log.d(DynamicPreferenceUtils.logTag, "not supported: " + descriptor.getKey());
                }
                return;
            }
            DynamicPreferenceAttrHandler handler;
            DynamicCheckboxPreferenceAttrHandler checkboxHandler = new DynamicCheckboxPreferenceAttrHandler(context);
            if ("CheckBoxPreference".equals(descriptor.type) || checkboxHandler.getTypeForPath().equals(descriptor.type)) {
                handler = checkboxHandler;
            } else {
                handler = new DynamicPreferenceAttrHandler(context);
            }
            handler.readAttrs(attrs);
            handler.setIntent(new Intent().setClassName(activityInfo.packageName, activityInfo.name));
            handler.inflate(hostContext, new DynamicPreferenceAttrHandler.Holder(collector.screen, collector));
        } finally {
            parser.close();
        }
    }
}
