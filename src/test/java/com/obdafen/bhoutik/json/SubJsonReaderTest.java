/*
 * Checks that SubJsonReader.getHome turns each "subschemes" entry into a SubProduct. It reads id,
 * pack_name, sub_pack, sub_text and reg_msg into id, name, pack, text and regMsg, and data-class
 * equality compares all five.
 */
package com.obdafen.bhoutik.json;

import static org.junit.Assert.assertEquals;

import com.obdafen.bhoutik.bean.SubProduct;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubJsonReaderTest {

    @Test
    public void readsOneProductPerScheme() throws Exception {
        JSONObject root = new JSONObject("{\"subschemes\":[{\"id\":7,\"pack_name\":\"Weekly\",\"sub_pack\":\"W7\","
                + "\"sub_text\":\"7 days\",\"reg_msg\":\"Subscribed\"}]}");
        assertEquals(List.of(new SubProduct(7, "Weekly", "W7", "7 days", "Subscribed")), SubJsonReader.getHome(root));
    }
}
