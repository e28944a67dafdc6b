/*
 * Turns the "subschemes" array of a response object into a list of SubProduct beans, one per
 * element, in array order.
 */
package com.obdafen.bhoutik.json;

import com.obdafen.bhoutik.bean.SubProduct;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubJsonReader {

    public static List<SubProduct> getHome(JSONObject jsonRootObject) throws JSONException {
        List<SubProduct> home = new ArrayList<>();
        // Throws JSONException if the key is missing or not an array; an empty array gives an
        // empty list.
        JSONArray jsonArray = jsonRootObject.getJSONArray("subschemes");
        for (int i = 0; i < jsonArray.length(); i++) {
            SubProduct subProduct = new SubProduct();
            // Every field is required: a missing or mistyped key in any element throws, discarding
            // the items read so far.
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            subProduct.setId(jsonObject.getInt("id"));
            subProduct.setName(jsonObject.getString("pack_name"));
            subProduct.setPack(jsonObject.getString("sub_pack"));
            subProduct.setText(jsonObject.getString("sub_text"));
            subProduct.setRegMsg(jsonObject.getString("reg_msg"));
            home.add(subProduct);

        }

        return home;
    }
}
