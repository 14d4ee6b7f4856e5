package network.json;

import org.json.JSONObject;

import q3.v_2;

/**
 * id is the RequestParams id, so one listener can tell its requests apart.
 */
public interface ResponseListener {
    void onSuccess(final JSONObject response, final int statusCode, final int id);
    void onError(final v_2 error, final int id);
}
