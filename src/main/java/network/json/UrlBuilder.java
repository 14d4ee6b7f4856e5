package network.json;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class UrlBuilder {
    public static String buildUrl(final String url, final HashMap<String, String> args) {
        try {
            final StringBuilder urlBuilder = new StringBuilder().append(url);
            urlBuilder.append("?");
            final StringBuilder queryParams = new StringBuilder();
            final Iterator<Map.Entry<String, String>> iterator = args.entrySet().iterator();
            while (iterator.hasNext()) {
                final Map.Entry<String, String> entry = iterator.next();
                final String key = URLEncoder.encode(entry.getKey(),
                        StandardCharsets.UTF_8.toString());
                final String value =
                        URLEncoder.encode(entry.getValue(),
                        StandardCharsets.UTF_8.toString());
                if (queryParams.length() > 0) {
                    queryParams.append("&");
                }
                queryParams.append(key).append("=").append(value);
            }
            final String queryString = queryParams.toString();
            urlBuilder.append(queryString);
            final String fullUrl = urlBuilder.toString();
            return fullUrl;
        }
        catch (final UnsupportedEncodingException e) {
            // UTF-8 is a required charset, so this is not expected; the checked exception passes
            // through unwrapped.
            throw UrlBuilder.<RuntimeException>rethrow(e);
        }
    }

    /**
     * Points a server URL at the local stand-in server when the system property gamemode.server
     * is set (e.g. http://127.0.0.1:8765): scheme and host are replaced, path and query kept, so
     * "https://api.twitch.tv/helix/streams" becomes "http://127.0.0.1:8765/helix/streams". With
     * the property unset the URL is returned as given.
     */
    public static String serverUrl(final String url) {
        final String server = System.getProperty("gamemode.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        final int pathStart = url.indexOf('/', url.indexOf("://") + 3);
        return server + (pathStart < 0 ? "" : url.substring(pathStart));
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
