/* Stand-in for the maker's platform SDK class com.motorola.android.checkin.provider.CheckinEventWrapper:
 * a check-in event of tag, name, version and time with key/value attributes. The check-in service
 * does not exist here, so publish keeps the event, per ContentResolver, for getPublished. */
package com.motorola.android.checkin.provider;

import android.content.ContentResolver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class CheckinEventWrapper {
    private static final WeakHashMap<ContentResolver, List<CheckinEventWrapper>> sPublished =
            new WeakHashMap<>();

    private final String mTag;
    private final String mEventName;
    private final String mVersion;
    private final long mTimestamp;
    private final LinkedHashMap<String, String> mValues = new LinkedHashMap<>();

    public CheckinEventWrapper(String tag, String eventName, String version, long timestamp) {
        mTag = tag;
        mEventName = eventName;
        mVersion = version;
        mTimestamp = timestamp;
    }

    public void setValue(String key, String value) {
        mValues.put(key, value);
    }

    public void publish(ContentResolver resolver) {
        synchronized (sPublished) {
            List<CheckinEventWrapper> events = sPublished.get(resolver);
            if (events == null) {
                events = new ArrayList<>();
                sPublished.put(resolver, events);
            }
            events.add(this);
        }
    }

    /** The events published through this resolver, oldest first. */
    public static List<CheckinEventWrapper> getPublished(ContentResolver resolver) {
        synchronized (sPublished) {
            List<CheckinEventWrapper> events = sPublished.get(resolver);
            return events == null ? new ArrayList<>() : new ArrayList<>(events);
        }
    }

    public String getTag() {
        return mTag;
    }

    public String getEventName() {
        return mEventName;
    }

    public String getVersion() {
        return mVersion;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public Map<String, String> getValues() {
        return new LinkedHashMap<>(mValues);
    }
}
