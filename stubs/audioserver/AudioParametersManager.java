/*
 * Stand-in for the phone's audio server as AudioManager reaches it through setParameters and
 * getParameters (the host's AudioManager answers every query null): an AudioManager that keeps the
 * "key=value" pairs set (with or without the closing ';') and answers a query with the pairs it
 * holds for the asked keys, "" when it holds none, as the phone does. The start registers it as
 * the application's audio service.
 */
package audioserver;

import android.content.Context;
import android.media.AudioManager;
import java.util.HashMap;
import java.util.Map;

public class AudioParametersManager extends AudioManager {
    private final Map<String, String> mParameters = new HashMap<>();

    public AudioParametersManager(Context context) {
        super(context);
    }

    @Override
    public synchronized void setParameters(String keyValuePairs) {
        for (String pair : keyValuePairs.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                mParameters.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
    }

    @Override
    public synchronized String getParameters(String keys) {
        StringBuilder pairs = new StringBuilder();
        for (String key : keys.split(";")) {
            String value = mParameters.get(key);
            if (value != null) {
                pairs.append(pairs.length() > 0 ? ";" : "").append(key).append('=').append(value);
            }
        }
        return pairs.toString();
    }
}
