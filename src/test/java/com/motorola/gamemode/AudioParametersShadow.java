package com.motorola.gamemode;

import android.media.AudioManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

/**
 * The audio system's parameters as a phone answers them: "key=value" pairs are taken with or
 * without the closing ';', and a query returns the pairs it knows ("" for none) instead of the
 * host's null.
 */
@Implements(AudioManager.class)
public class AudioParametersShadow extends ShadowAudioManager {
    @Implementation
    @Override
    protected void setParameters(String keyValuePairs) {
        super.setParameters(keyValuePairs.endsWith(";") ? keyValuePairs : keyValuePairs + ";");
    }

    @Implementation
    @Override
    protected String getParameters(String keys) {
        StringBuilder pairs = new StringBuilder();
        for (String key : keys.split(";")) {
            String value = getParameter(key);
            if (value != null) {
                pairs.append(pairs.length() > 0 ? ";" : "").append(key).append('=').append(value);
            }
        }
        return pairs.toString();
    }
}
