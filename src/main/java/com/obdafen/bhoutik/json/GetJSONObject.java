/*
 * Static wrappers that create a JSONParser per call and fetch a URL by GET, returning the body
 * either as text or as a parsed JSONObject.
 */
package com.obdafen.bhoutik.json;

import android.os.Build;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class GetJSONObject {
    public GetJSONObject() {
    }

    public static String getJSONObject(String urlString) throws IOException, JSONException {
        JSONParser jParser = new JSONParser();
        String jsonData = null;

        // On API 8 or lower the fetch is skipped and null is returned; on a non-200 reply
        // JSONParser yields an empty string.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)
            jsonData = jParser.getJSONHttpURLConnection(urlString);


        return jsonData;
    }

    public static JSONObject getJSONObject2(String urlString) throws IOException, JSONException {
        JSONParser jParser = new JSONParser();
        JSONObject json = null;
        // Same version gate; here a non-200 reply also gives null, and a body that is not a JSON
        // object throws JSONException.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)
            json = jParser.getJSONHttpURLConnection2(urlString);

        return json;
    }
}
