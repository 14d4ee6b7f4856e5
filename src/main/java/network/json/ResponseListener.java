/*
 * Callbacks for a request's outcome, each tagged with the id from RequestParams.
 */
package network.json;

import org.json.JSONObject;

import com.android.volley.VolleyError;

public interface ResponseListener {
    void onSuccess(final JSONObject response, final int statusCode, final int id);
    void onError(final VolleyError error, final int id);
}
