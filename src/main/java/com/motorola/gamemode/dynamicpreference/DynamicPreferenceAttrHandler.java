package com.motorola.gamemode.dynamicpreference;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

/**
 * Turns the attributes another app declares for its preference into a preference on the host
 * screen. This handler builds a plain DynamicPreference that opens the providing activity;
 * subclasses build other kinds. Attributes are read by plain name, with resource references
 * resolved in mContext, the providing app's context.
 */
public class DynamicPreferenceAttrHandler implements DynamicAttrHandler {
    public final Context mContext;
    public CharSequence mTitle;
    public CharSequence mSummary;
    public CharSequence mKey;
    public CharSequence mClassName;
    public CharSequence mStyle;
    public CharSequence mOrderBelow;
    public CharSequence mAuthority;
    public Intent mIntent;

    public DynamicPreferenceAttrHandler(Context context) {
        this.mContext = context;
    }

    @Override
    public void readAttrs(AttributeSet attrs) {
        mTitle = DynamicPreferenceUtils.getText(mContext, attrs, "title");
        mSummary = DynamicPreferenceUtils.getText(mContext, attrs, "description");
        mKey = DynamicPreferenceUtils.getText(mContext, attrs, "key");
        mClassName = DynamicPreferenceUtils.getText(mContext, attrs, "className");
        mStyle = DynamicPreferenceUtils.getText(mContext, attrs, "style");
        mOrderBelow = DynamicPreferenceUtils.getText(mContext, attrs, "orderBelow");
        mAuthority = DynamicPreferenceUtils.getText(mContext, attrs, "dataAuthority");
    }

    @Override
    public void setIntent(Intent intent) {
        this.mIntent = intent;
    }

    /**
     * Builds the preference with context, the host screen's context, and puts it on the screen.
     * Without a title nothing is built and null comes back.
     */
    public Preference inflate(Context context, Holder holder) {
        Preference p = null;
        if (!TextUtils.isEmpty(mTitle)) {
            p = TextUtils.isEmpty(mClassName)
                    ? new DynamicPreference(context)
                    : PreferenceLoader.getPreferenceInstance(context, mClassName.toString());
            setProperties(p);
            // A click opens the activity that contributed the preference.
            p.setIntent(mIntent);
        }
        return inflateInternal(context, holder, p);
    }

    /**
     * The segment of the state URI naming this kind of preference.
     */
    public String getTypeForPath() {
        return "preference";
    }

    /**
     * The id of the style named name (for example "MyPreferenceStyle") in context's package; no
     * name, or a name the package lacks, gives 0.
     */
    public int getStyleResourceId(Context context, CharSequence name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name.toString(), "style", context.getPackageName());
    }

    /**
     * content://<dataAuthority>/<type>/<key>, where the providing app keeps the preference's
     * state; null when it declares no authority.
     */
    public Uri getUri() {
        if (TextUtils.isEmpty(mAuthority) || TextUtils.isEmpty(mKey)) {
            return null;
        }
        return new Uri.Builder().scheme("content").authority(mAuthority.toString())
                .appendPath(getTypeForPath()).appendPath(mKey.toString()).build();
    }

    public void setProperties(Preference p) {
        p.setKey(mKey == null ? null : mKey.toString());
        p.setTitle(mTitle);
        if (mSummary != null) {
            p.setSummary(mSummary);
        }
        p.setPersistent(false);
    }

    /**
     * Puts a built preference on the screen below mOrderBelow, or in place of the preference of
     * the same key; null (nothing built) is handed back as is.
     */
    public Preference inflateInternal(Context context, Holder holder, Preference p) {
        if (p == null) {
            return null;
        }
        return holder.collector.add(p, mOrderBelow);
    }

    /**
     * Where built preferences go: the host screen (root) and the collector that places them.
     */
    public static final class Holder {
        public final PreferenceGroup root;
        public final PreferenceDescriptor.PreferenceCollector collector;

        public Holder(PreferenceGroup root, PreferenceDescriptor.PreferenceCollector collector) {
            this.root = root;
            this.collector = collector;
        }
    }
}
