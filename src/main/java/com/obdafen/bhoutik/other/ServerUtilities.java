package com.obdafen.bhoutik.other;

import com.obdafen.bhoutik.json.GetJSONObject;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

public class ServerUtilities {

    /**
     * The stories the user uploaded; throws when the reply is not a JSON array.
     */
    public static JSONArray requestForUgcList(String msisdn) throws IOException, JSONException {
        return new JSONArray(GetJSONObject.getJSONObject(HTTPGateway.UPLOAD_LIST + "?msisdn=" + msisdn));
    }
}
