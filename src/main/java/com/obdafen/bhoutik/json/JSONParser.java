package com.obdafen.bhoutik.json;

import android.util.Log;

import com.obdafen.bhoutik.utils.FileUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class for receiving the response of an HTTP request in JSON form
 */

public class JSONParser {

    /**
     * Shared by all instances: the last body any parser read, or "" if none. Neither method returns
     * or parses it; each works on its own request's body.
     */
    static String json = "";
    InputStream inputStream = null;
    BufferedReader reader = null;
    private HttpURLConnection httpConnection;

    /**
     * Function that opens url connection
     *
     * @param urlstring
     * @throws IOException
     */

    private void openHttpUrlConnection(String urlstring) throws IOException {
        Log.d("urlstring in parser", "" + urlstring);
        URL url = new URL(urlstring);
        httpConnection = (HttpURLConnection) url.openConnection();
        // 30000 ms, or 30 s, limits only establishing the connection, not reading the body.
        httpConnection.setConnectTimeout(30000);
        httpConnection.setRequestMethod("GET");
        httpConnection.connect();
    }

    /**
     * Function that creates request using Url and sends to the server and gets the JSON Response
     */
    public String getJSONHttpURLConnection(String urlstring) throws IOException, JSONException {

        StringBuffer jsonBuffer = new StringBuffer("");
        InputStream inputStream = null;
        BufferedReader reader = null;
        try {
            openHttpUrlConnection(urlstring);
            int responseCode = httpConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inputStream = httpConnection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(
                        inputStream, "UTF-8"), 8);

                String line = "";
                while ((line = reader.readLine()) != null) {
                    // readLine drops line terminators, so "a\r\nb" is rebuilt as "a\nb\n".
                    jsonBuffer.append(line + "\n");
                }
                json = jsonBuffer.toString();
            }
        } finally {
            // Closed in finally so the stream is released even if reading throws.
            FileUtils.close(inputStream);
            FileUtils.close(reader);
        }

        return jsonBuffer.toString();// returns the jsonstring, "" on a non-200 reply

    }

    /**
     * Returns null on a non-200 reply; throws JSONException if the body is not a JSON object.
     */
    public JSONObject getJSONHttpURLConnection2(String urlstring) throws IOException, JSONException {

        JSONObject jObj = null;

        StringBuffer jsonBuffer = new StringBuffer("");
        InputStream inputStream = null;
        BufferedReader reader = null;
        try {
            openHttpUrlConnection(urlstring);
            int responseCode = httpConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inputStream = httpConnection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(
                        inputStream, "UTF-8"), 8);

                String line = "";
                while ((line = reader.readLine()) != null) {
                    jsonBuffer.append(line + "\n");
                }
                json = jsonBuffer.toString();
                jObj = new JSONObject(jsonBuffer.toString());
            }

        } finally {
            FileUtils.close(inputStream);
            FileUtils.close(reader);
        }

        return jObj;

    }


}
