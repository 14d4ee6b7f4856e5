package network.json;

import android.content.Context;

import bc.Intrinsics;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pb.i;

import q3.l_2;
import q3.n_2;
import q3.o_2;
import q3.q_2;
import q3.r_2;
import q3.v_2;

import r3.d_2;
import r3.g_2;
import r3.h_2;

import device.support.DebugFlags;

/**
 * Sends JSON requests; results reach each request's listener tagged with its id.
 */
public final class NetworkClient {
    public static volatile NetworkClient instance;
    public final i queue;
    public static final Lock lock;
    public static final String userAgent = DebugFlags.Companion.getLogTag();

    public NetworkClient(final Context context) {
        this.queue = new i(new ClientProvider(context));
    }

    public final void enqueue(final RequestParams request) {
        // only POST and GET requests are allowed
        if (request.method != 1 && request.method != 0) {
            throw new IllegalArgumentException("wrong request type " + request.method
                    + ". Only POST and GET allowed");
        }

        // useCache selects the array variant, whose results reach the listener wrapped as {"data":
        // [...]}.
        final o_2 jsonRequest;
        if (request.useCache) {
            jsonRequest = new JsonArrayRequest(request);
        }
        else {
            jsonRequest = new JsonObjectRequest(request);
        }
        jsonRequest.x = userAgent;
        ((q_2) queue.getValue()).a(jsonRequest);
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast to T is unchecked, so the original checked exception is thrown unchanged.
        throw (T) thrown;
    }

    public static final class Lock { }

    /**
     * The listener fires only once both halves are in: n records the status code and d the
     * delivered object. Whichever runs second calls onSuccess, so neither order loses the status.
     */
    public final class JsonObjectRequest extends h_2 {
        public JSONObject cachedObject;
        public int statusCode;
        public boolean parsed;
        public boolean hasData;
        public final RequestParams request;

        public JsonObjectRequest(final RequestParams request) {
            super(request.method, request.url);
            this.request = request;
        }

        @Override
        public byte[] f() {
            final String body = request.body;
            // A null body, or one the jc.g_2.g check accepts, is sent as zero bytes.
            if (body != null && !jc.g_2.g(body)) {
                return body.getBytes(jc.a_2.a);
            }
            return new byte[0];
        }

        @Override
        public String g() {
            return "application/json; charset=utf-8";
        }

        @Override
        public Map<String, String> i() {
            final Map<String, String> requestHeaders = request.headers;
            final Map<String, String> headers = new HashMap<>();
            // Put first so a caller header with the exact key "Content-Type" replaces it; a
            // differently cased key is added alongside.
            headers.put("Content-Type", "application/json; charset=utf-8");
            if (requestHeaders != null) {
                for (final Map.Entry<String, String> entry : requestHeaders.entrySet()) {
                    headers.put(entry.getKey(), entry.getValue());
                }
            }

            return headers;
        }

        @Override
        public void d(final Object response) {
            cachedObject = (JSONObject) response;
            hasData = true;
            // Every delivery after n has run fires the listener again; a null delivery still sets
            // hasData but notifies no one.
            if (parsed && (JSONObject) response != null) {
                final ResponseListener listener = request.listener;
                if (listener != null) {
                    listener.onSuccess((JSONObject) response, statusCode, request.id);
                }
            }
            super.d(response);
        }

        @Override
        public r_2<JSONObject> n(final l_2 response) {
            statusCode = response.a;
            parsed = true;
            // This passes the object from an earlier delivery, not this response's body, paired
            // with the new status code.
            if (hasData && cachedObject != null) {
                final ResponseListener listener = request.listener;
                if (listener != null) {
                    listener.onSuccess(cachedObject, statusCode, request.id);
                }
            }

            r_2<JSONObject> result;
            // Decode and parse failures come back as an n_2 error result rather than being thrown
            // from n.
            try {
                final String jsonString = new String(response.b, d_2.b(response.c));
                final JSONObject jsonObject = new JSONObject(jsonString);
                final q3.b_2.a_2 cacheEntry = d_2.a(response);
                result = new r_2<>(jsonObject, cacheEntry);
            }
            catch (UnsupportedEncodingException e) {
                final n_2 error = new n_2(e);
                result = new r_2<>(error);
            } catch (JSONException je) {
                final n_2 error = new n_2(je);
                result = new r_2<>(error);
            }

            return result;
        }

        @Override
        public void c(final v_2 error) {
            // A null error skips the listener but still reaches super.c.
            if (error != null) {
                final ResponseListener listener = request.listener;
                if (listener != null) {
                    listener.onError(error, request.id);
                }
            }
            super.c(error);
        }
    }

    /**
     * Same flow as JsonObjectRequest, except the body is parsed as a JSONArray and wrapped under
     * "data" before onSuccess.
     */
    public final class JsonArrayRequest extends g_2 {
        public JSONArray cachedArray;
        public int statusCode;
        public boolean parsed;
        public boolean hasData;
        public final RequestParams request;

        public JsonArrayRequest(final RequestParams request) {
            super(request.method, request.url);
            this.request = request;
        }

        @Override
        public byte[] f() {
            final String body = request.body;
            if (body != null && !jc.g_2.g(body)) {
                return body.getBytes(jc.a_2.a);
            }
            return new byte[0];
        }

        @Override
        public String g() {
            return "application/json; charset=utf-8";
        }

        @Override
        public Map<String, String> i() {
            final Map<String, String> requestHeaders = request.headers;
            final Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json; charset=utf-8");
            if (requestHeaders != null) {
                for (final Map.Entry<String, String> entry : requestHeaders.entrySet()) {
                    headers.put(entry.getKey(), entry.getValue());
                }
            }

            return headers;
        }

        @Override
        public void d(final Object response) {
            cachedArray = (JSONArray) response;
            hasData = true;
            if (parsed && (JSONArray) response != null) {
                final JSONObject jsonObject = new JSONObject();
                try {
                    // put declares JSONException; it is rethrown unchanged without a throws
                    // clause.
                    jsonObject.put("data", (JSONArray) response);
                } catch (final JSONException e) {
                    throw NetworkClient.<RuntimeException>rethrow(e);
                }
                final ResponseListener listener = request.listener;
                if (listener != null) {
                    listener.onSuccess(jsonObject, statusCode, request.id);
                }
            }
            super.d(response);
        }

        @Override
        public r_2<JSONArray> n(final l_2 response) {
            statusCode = response.a;
            parsed = true;
            if (hasData && cachedArray != null) {
                final JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("data", cachedArray);
                } catch (final JSONException e) {
                    throw NetworkClient.<RuntimeException>rethrow(e);
                }
                final ResponseListener listener = request.listener;
                if (listener != null) {
                    listener.onSuccess(jsonObject, statusCode, request.id);
                }
            }

            r_2<JSONArray> result;
            try {
                final String jsonString = new String(response.b, d_2.b(response.c));
                final JSONArray jsonArray = new JSONArray(jsonString);
                final q3.b_2.a_2 cacheEntry = d_2.a(response);
                result = new r_2<>(jsonArray, cacheEntry);
            }
            catch (UnsupportedEncodingException e) {
                final n_2 error = new n_2(e);
                result = new r_2<>(error);
            } catch (JSONException je) {
                final n_2 error = new n_2(je);
                result = new r_2<>(error);
            }

            return result;
        }

        @Override
        public void c(final v_2 error) {
            if (error != null) {
                final ResponseListener listener = request.listener;
                if (listener != null) {
                    listener.onError(error, request.id);
                }
            }
            super.c(error);
        }
    }

    /**
     * method, url and id are fixed; listener, headers, body and useCache are set after
     * construction and start as null or false.
     */
    public static final class RequestParams {
        public final int method;
        public final String url;
        public final int id;
        public ResponseListener listener;
        public Map<String, String> headers;
        public String body;
        public boolean useCache;

        public RequestParams(final int method, final String url, final int id) {
            this.method = method;
            this.url = url;
            this.id = id;
            this.listener = null;
            this.headers = null;
            this.body = null;
            this.useCache = false;
        }

        // always fails; instances need method, url and id
        public RequestParams() {
            throw null;
        }

        /**
         * Two requests are equal only if every field matches, listener included.
         */
        @Override
        public final boolean equals(final Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof RequestParams)) {
                return false;
            } else {
                final RequestParams that = (RequestParams) o;

                if (this.method != that.method) {
                    return false;
                } else if (!Intrinsics.b(this.url, that.url)) {
                    return false;
                } else if (this.id != that.id) {
                    return false;
                } else if (!Intrinsics.b(this.listener, that.listener)) {
                    return false;
                } else if (!Intrinsics.b(this.headers, that.headers)) {
                    return false;
                } else if (!Intrinsics.b(this.body, that.body)) {
                    return false;
                } else {
                    return this.useCache == that.useCache;
                }
            }
        }

        @Override
        public final int hashCode() {
            int result = Integer.hashCode(this.method);
            result = 31 * result + this.url.hashCode();
            result = 31 * result + Integer.hashCode(this.id);
            result = 31 * result + (this.listener == null ? 0 : this.listener.hashCode());
            result = 31 * result + (this.headers == null ? 0 : this.headers.hashCode());
            result = 31 * result + (this.body == null ? 0 : this.body.hashCode());
            result = 31 * result + Boolean.hashCode(this.useCache);
            return result;
        }

        @Override
        public final String toString() {
            // The string leaves out method, listener and useCache.
            final Map headerToString = this.headers;
            final String bodyToString = this.body;
            return "request: url: " + this.url + " id: " + this.id + " \nheader: " + headerToString + "\nbody: " + bodyToString;
        }
    }

    static {
        lock = new Lock();
    }
}
