package com.obdafen.bhoutik.other;

import android.os.AsyncTask;

import com.obdafen.bhoutik.json.GetJSONObject;

/**
 * Fetches a URL's body off the main thread; null when the request throws.
 */
public class RequestTask extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... urls) {
        try {
            return GetJSONObject.getJSONObject(urls[0]);
        } catch (Exception e) {
            return null;
        }
    }
}
