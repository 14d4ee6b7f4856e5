/*
 * Sends GET or POST requests that carry JSON bodies through one lazily built Volley queue and
 * reports results to a ResponseListener. A caller builds RequestParams, fills in the optional
 * listener, headers, body and useCache, then calls enqueue, which picks the array or object
 * request type, tags it and adds it to the queue. Each request stores the HTTP status in
 * parseNetworkResponse and the parsed payload in deliverResponse, using the parsed and hasData
 * flags so the listener gets both. Array results are wrapped as {"data": array}, so every
 * onSuccess receives a JSONObject.
 */
package network.json;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import device.support.DebugFlags;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class NetworkClient {
    public static volatile NetworkClient instance;
    /**
     * Holds the RequestQueue built by ClientProvider; LazyKt.lazy with no mode is synchronized, so
     * concurrent first calls still build one queue.
     */
    public final Lazy queue;
    public static final Lock lock;
    /**
     * Static, so every request from every NetworkClient carries the same tag.
     */
    public static final String requestTag = DebugFlags.callerTag();

    public NetworkClient(final Context context) {
        this.queue = LazyKt.lazy(new ClientProvider(context));
    }

    /**
     * Method codes follow Volley's Request.Method, where 0 is GET and 1 is POST; any other code,
     * such as 2, throws before the queue is built.
     */
    public final void enqueue(final RequestParams request) {
        // only POST and GET requests are allowed
        if (request.method != 1 && request.method != 0) {
            throw new IllegalArgumentException("wrong request type " + request.method
                    + ". Only POST and GET allowed");
        }

        final Request jsonRequest;
        // useCache true parses the reply as a JSON array and false as a JSON object; nothing else
        // here reads it.
        if (request.useCache) {
            jsonRequest = new JsonArrayRequest(request);
        }
        else {
            jsonRequest = new JsonObjectRequest(request);
        }
        jsonRequest.setTag(requestTag);
        ((RequestQueue) queue.getValue()).add(jsonRequest);
    }

    /**
     * The shared Volley queue, created on first use; requests carry requestTag so they can be
     * cancelled together.
     */
    public final RequestQueue getRequestQueue() {
        return (RequestQueue) queue.getValue();
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast to T is erased, so the original checked exception is thrown unchanged; the
        // RuntimeException return type lets callers write "throw rethrow(e)" to satisfy the
        // compiler.
        throw (T) thrown;
    }

    public static final class Lock { }

    /**
     * The listener fires only once both halves are in: parseNetworkResponse records the status code
     * and deliverResponse the delivered object. Whichever runs second calls onSuccess, so neither
     * order loses the status.
     */
    public final class JsonObjectRequest extends com.android.volley.toolbox.JsonObjectRequest {
        /**
         * Per-request state shared between parseNetworkResponse and deliverResponse: cachedObject
         * and hasData record a delivery, while statusCode and parsed record a parse.
         */
        public JSONObject cachedObject;
        public int statusCode;
        public boolean parsed;
        public boolean hasData;
        public final RequestParams request;

        public JsonObjectRequest(final RequestParams request) {
            // No body or Volley listeners are given to the superclass; the body comes from getBody
            // and outcomes go through request.listener in the overrides below.
            super(request.method, request.url, null, null, null);
            this.request = request;
        }

        @Override
        public byte[] getBody() {
            final String body = request.body;
            // A null body, or one the isBlank check accepts, is sent as zero bytes.
            if (body != null && !StringsKt.isBlank(body)) {
                return body.getBytes(Charsets.UTF_8);
            }
            return new byte[0];
        }

        @Override
        public String getBodyContentType() {
            return "application/json; charset=utf-8";
        }

        @Override
        public Map<String, String> getHeaders() {
            final Map<String, String> requestHeaders = request.headers;
            final Map<String, String> headers = new HashMap<>();
            // Content-Type is put first, so a caller header with exactly the key "Content-Type"
            // replaces it; HashMap keys are case-sensitive, so "content-type" would be added
            // alongside.
            headers.put("Content-Type", "application/json; charset=utf-8");
            if (requestHeaders != null) {
                for (final Map.Entry<String, String> entry : requestHeaders.entrySet()) {
                    headers.put(entry.getKey(), entry.getValue());
                }
            }

            return headers;
        }

        @Override
        public void deliverResponse(final JSONObject response) {
            // The object is cached before the check so that a parseNetworkResponse that runs later
            // can still report it.
            cachedObject = (JSONObject) response;
            hasData = true;
            // Every delivery after parseNetworkResponse has run fires the listener again; a null delivery still sets
            // hasData but notifies no one.
            if (parsed && (JSONObject) response != null) {
                // Clearing hasData stops a later parseNetworkResponse from reporting this same
                // object again.
                hasData = false;
                final ResponseListener listener = request.listener;
                if (listener != null) {
                    listener.onSuccess((JSONObject) response, statusCode, request.id);
                }
            }
            super.deliverResponse(response);
        }

        @Override
        public Response<JSONObject> parseNetworkResponse(final NetworkResponse response) {
            // Recorded before the check below so an object already delivered is reported with this
            // response's status.
            statusCode = response.statusCode;
            parsed = true;
            if (hasData && cachedObject != null) {
                final ResponseListener listener = request.listener;
                if (listener != null) {
                    listener.onSuccess(cachedObject, statusCode, request.id);
                }
            }

            Response<JSONObject> result;
            // Decode and parse failures come back as a ParseError result rather than being thrown
            // from parseNetworkResponse.
            try {
                // The charset comes from the Content-Type response header; Volley's parser falls
                // back to ISO-8859-1 when none is given.
                final String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                final JSONObject jsonObject = new JSONObject(jsonString);
                // Cache metadata is derived from the response headers, which Volley uses to decide
                // whether and how long to keep the reply.
                final Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
                result = Response.success(jsonObject, cacheEntry);
            }
            catch (UnsupportedEncodingException e) {
                final ParseError error = new ParseError(e);
                result = Response.error(error);
            } catch (JSONException je) {
                final ParseError error = new ParseError(je);
                result = Response.error(error);
            }

            return result;
        }

        @Override
        public void deliverError(final VolleyError error) {
            // A null error skips the listener but still reaches super.deliverError.
            if (error != null) {
                final ResponseListener listener = request.listener;
                if (listener != null) {
                    // Only the caller's id travels with the error; the HTTP status, if any, is
                    // inside the VolleyError.
                    listener.onError(error, request.id);
                }
            }
            super.deliverError(error);
        }
    }

    /**
     * Same flow as JsonObjectRequest, but the reply is parsed as a JSON array and handed to the
     * listener wrapped in a new JSONObject under "data".
     */
    public final class JsonArrayRequest extends com.android.volley.toolbox.JsonArrayRequest {
        public JSONArray cachedArray;
        public int statusCode;
        public boolean parsed;
        public boolean hasData;
        public final RequestParams request;

        public JsonArrayRequest(final RequestParams request) {
            super(request.method, request.url, null, null, null);
            this.request = request;
        }

        @Override
        public byte[] getBody() {
            final String body = request.body;
            if (body != null && !StringsKt.isBlank(body)) {
                return body.getBytes(Charsets.UTF_8);
            }
            return new byte[0];
        }

        @Override
        public String getBodyContentType() {
            return "application/json; charset=utf-8";
        }

        @Override
        public Map<String, String> getHeaders() {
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
        public void deliverResponse(final JSONArray response) {
            cachedArray = (JSONArray) response;
            hasData = true;
            if (parsed && (JSONArray) response != null) {
                hasData = false;
                // A fresh wrapper is built per notification; a reply of [1,2] reaches onSuccess as
                // {"data":[1,2]}.
                final JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("data", (JSONArray) response);
                } catch (final JSONException e) {
                    // A JSONException from put escapes deliverResponse unwrapped via rethrow.
                    throw NetworkClient.<RuntimeException>rethrow(e);
                }
                final ResponseListener listener = request.listener;
                if (listener != null) {
                    listener.onSuccess(jsonObject, statusCode, request.id);
                }
            }
            super.deliverResponse(response);
        }

        @Override
        public Response<JSONArray> parseNetworkResponse(final NetworkResponse response) {
            statusCode = response.statusCode;
            parsed = true;
            // The array cached by an earlier delivery is wrapped the same way as in
            // deliverResponse before being reported with the new status code.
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

            Response<JSONArray> result;
            try {
                final String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                // A body of "{}" is not an array, so it throws JSONException and becomes a
                // ParseError below.
                final JSONArray jsonArray = new JSONArray(jsonString);
                final Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
                result = Response.success(jsonArray, cacheEntry);
            }
            catch (UnsupportedEncodingException e) {
                final ParseError error = new ParseError(e);
                result = Response.error(error);
            } catch (JSONException je) {
                final ParseError error = new ParseError(je);
                result = Response.error(error);
            }

            return result;
        }

        @Override
        public void deliverError(final VolleyError error) {
            // Same null handling as the object request: the listener is skipped, but the
            // superclass still receives the error.
            if (error != null) {
                final ResponseListener listener = request.listener;
                if (listener != null) {
                    listener.onError(error, request.id);
                }
            }
            super.deliverError(error);
        }
    }

    /**
     * Request description: method, url and id are fixed at construction, and listener, headers,
     * body and useCache are set afterwards by assigning the fields.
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
         * Compares all seven fields in turn; listener and headers use their own equals, so two
         * params with distinct listener objects differ unless the listener defines equality.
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
                } else if (!Intrinsics.areEqual(this.url, that.url)) {
                    return false;
                } else if (this.id != that.id) {
                    return false;
                } else if (!Intrinsics.areEqual(this.listener, that.listener)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.headers, that.headers)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.body, that.body)) {
                    return false;
                } else {
                    return this.useCache == that.useCache;
                }
            }
        }

        @Override
        public final int hashCode() {
            int result = Integer.hashCode(this.method);
            // url is dereferenced, so hashing needs a non-null url; the nullable fields below
            // count as 0 when null.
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
            final Map headerToString = this.headers;
            final String bodyToString = this.body;
            // Leaves out method, listener and useCache; headers print through the Map's toString
            // and each part starts on a new line.
            return "request: url: " + this.url + " id: " + this.id + " \nheader: " + headerToString + "\nbody: " + bodyToString;
        }
    }

    static {
        // Created once when the class loads, so lock is never null.
        lock = new Lock();
    }
}
