/*
 * Fetches the promoted app list with an HTTP GET through WSUtil and turns the JSON reply into
 * AppModel entries. executeService builds the URL, gets the reply and parses it; the parse step
 * also sets the status flag, so status() only means something after executeService has run. The
 * caller gets null when the reply is empty or not JSON, when response_status is false, or when
 * there are no ads.
 */
package com.obmenia.photoshapes;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSGetApps {

    /**
     * Stays false when the reply is empty or is not valid JSON, because parsing stops before this
     * flag is set.
     */
    private boolean status;
    private String data;


    public boolean status() {
        return status;
    }

    public ArrayList<AppModel> executeService() {
        String url = WSConstants.BASE_URL + "25";

        WSUtil httpUtil = new WSUtil();
        String response = httpUtil.callServiceHttpGet(url);
        return parseResponse(response);
    }

    private ArrayList<AppModel> parseResponse(String response) {
        if (response == null || response.trim().length() <= 0) return null;
        // keeps the entries parsed so far if a later one is malformed
        ArrayList<AppModel> arrayList = null;
        try {
            JSONObject dataObject = new JSONObject(response);
            // A missing response_status key gives false, which skips the ads entirely.
            status = dataObject.optBoolean(WSConstants.response_status);
            if (status) {
                JSONObject responseObject = dataObject.optJSONObject(WSConstants.response_data);
                if (responseObject == null || TextUtils.isEmpty(responseObject.toString())) {
                    return null;
                }

                JSONArray adsArray = responseObject.optJSONArray(WSConstants.ads);
                // A missing or empty ads array falls through to the final return and yields null.
                if (adsArray != null && adsArray.length() > 0) {
                    arrayList = new ArrayList<AppModel>();

                    for (int i = 0; i < adsArray.length(); i++) {
                        AppModel appModel = new AppModel();
                        appModel.setAppName(((JSONObject) adsArray.get(i)).optString(WSConstants.name));
                        appModel.setAppImage(((JSONObject) adsArray.get(i)).optString(WSConstants.image));
                        appModel.setAppUrl(((JSONObject) adsArray.get(i)).optString(WSConstants.url));
                        // optString gives "" for a missing key, so an entry with is_primary "1" is
                        // primary while a missing key or "0" is not.
                        appModel.setPrimary(((JSONObject) adsArray.get(i)).optString(WSConstants.is_primary).equalsIgnoreCase("1"));
                        arrayList.add(appModel);
                    }
                    return arrayList;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }
}
