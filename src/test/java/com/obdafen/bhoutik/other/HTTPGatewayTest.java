/*
 * Checks HTTPGateway's parsers with entries built by entry(), comparing whole data objects so that
 * any field read under the wrong key fails. Numbers and Booleans get distinct values so that they
 * can't be swapped unnoticed. The later tests check that a returned list is not shared with a
 * later parse, that an entry missing keys yields null, and how getDuration turns a colon-separated
 * time into seconds.
 */
package com.obdafen.bhoutik.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obdafen.bhoutik.audio.Product;
import com.obdafen.bhoutik.bean.Account_Subscription_DataModel;
import com.obdafen.bhoutik.bean.Album;
import com.obdafen.bhoutik.bean.LoginJson;
import com.obdafen.bhoutik.bean.MsisdnJson;
import com.obdafen.bhoutik.bean.Song;
import com.obdafen.bhoutik.bean.SubJson;
import com.obdafen.bhoutik.bean.UgcList;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HTTPGatewayTest {

    /** An entry whose every named field holds its own name, so a value in the wrong field shows. */
    private static JSONObject entry(String... names) throws JSONException {
        JSONObject entry = new JSONObject();
        for (String name : names)
            entry.put(name, name);
        return entry;
    }

    /**
     * Wraps one entry in a JSON array and returns its text, for the parsers that take a string.
     */
    private static String array(JSONObject entry) {
        return new JSONArray().put(entry).toString();
    }

    private static JSONArray songs() throws JSONException {
        return new JSONArray().put(entry("contentid", "name", "name_bn", "artistname", "artistname_bn",
                "image_location", "url", "urlwowza", "duration", "catcode", "catname", "isfree"));
    }

    @Test
    public void parsersPutEachValueInItsField() throws Exception {
        JSONArray songs = songs();
        List<Song> song = List.of(new Song("contentid", "name", "name_bn", "artistname", "artistname_bn",
                "image_location", "url", "urlwowza", "duration", "catcode", "catname", "isfree"));
        assertEquals(song, HTTPGateway.getDynamicSongJSONArray(songs));
        // getDynamicCatJSONPOST reads the same song entries from a "contents" array inside an
        // object.
        assertEquals(song, HTTPGateway.getDynamicCatJSONPOST(new JSONObject().put("contents", songs)));

        // The JSON key fileduration lands in UgcList.duration.
        assertEquals(List.of(new UgcList("status", "ugcstatus", "ugccomment", "title", "fileduration", "url", "urlwowza")),
                HTTPGateway.getDynamicUgcList(new JSONArray().put(
                        entry("status", "ugcstatus", "ugccomment", "title", "fileduration", "url", "urlwowza"))));

        // songs is the only number in an album entry, and 9 checks that it is read as an int.
        assertEquals(List.of(new Album("albumcode", "catname", "artistname", "albumname", "cp", "release", 9,
                "image_location")), HTTPGateway.getDynamicAlbumJSONArray(new JSONArray().put(entry("albumcode",
                "catname", "artistname", "albumname", "cp", "release", "image_location").put("songs", 9))));

        // This parser takes the whole object's text and reads its "subscriptionlog" array.
        assertEquals(List.of(new Account_Subscription_DataModel("datetime", "purpose", "pack", "amount")),
                HTTPGateway.getDynamicAccount_Subscription_DataModel(new JSONObject().put("subscriptionlog",
                        new JSONArray().put(entry("datetime", "purpose", "pack", "amount"))).toString()));

        JSONObject sub = entry("response", "userdetail", "sdpurl").put("userinfo", 1).put("play", 2);
        // getSdpCredential keeps sdpurl, while getSubCredential on the same entry leaves it null,
        // matching the four-argument constructor.
        assertEquals(List.of(new SubJson(1, "response", "userdetail", 2, "sdpurl")),
                HTTPGateway.getSdpCredential(array(sub)));
        assertEquals(List.of(new SubJson(1, "response", "userdetail", 2)), HTTPGateway.getSubCredential(array(sub)));

        assertEquals(List.of(new MsisdnJson("msisdn", 1, 2, "infotext", "promourl", "promotexturl", 3, "hlr", true)),
                HTTPGateway.getMsisdnCredential(array(entry("msisdn", "infotext", "promourl", "promotexturl", "hlr")
                        .put("promotion", 1).put("network", 2).put("showad", 3).put("showaudio", true))));

        assertEquals(List.of(new LoginJson("result", "token", 1, "packcode", "packname", "packtext", "msisdn", 2,
                "enforcetext", 3, 4, "concurrenttext", 5, "consenttext", "consenturl", 6, true, 7, "ugc_terms", 8)),
                HTTPGateway.getLoginCredential(array(entry("result", "token", "packcode", "packname", "packtext",
                        "msisdn", "enforcetext", "concurrenttext", "consenttext", "consenturl", "ugc_terms")
                        .put("play", 1).put("enforce", 2).put("currentversion", 3).put("concurrent", 4)
                        .put("consent", 5).put("showad", 6).put("audioad", true).put("ugc_agreed", 7)
                        .put("ugc_list", 8))));

        // The key here is album_code, while Product's field is albumcode.
        assertEquals(List.of(new Product("album_code", "name", "artist", 4, "image_location", "catcode")),
                HTTPGateway.getDynamicSliderJSONArray(new JSONArray().put(
                        entry("album_code", "name", "artist", "image_location", "catcode").put("songs", 4))));
    }

    @Test
    public void aParsedSongListKeepsItsEntriesWhenAnotherIsParsed() throws Exception {
        List<Song> first = HTTPGateway.getDynamicSongJSONArray(songs());
        // first must keep its one entry after this empty parse, so each call has to return its own
        // list.
        HTTPGateway.getDynamicSongJSONArray(new JSONArray());
        assertEquals(1, first.size());
    }

    @Test
    public void anEntryLackingAFieldGivesNull() throws Exception {
        // The entry lacks ugccomment, fileduration, url and urlwowza, so the parser returns null
        // rather than a list.
        assertNull(HTTPGateway.getDynamicUgcList(new JSONArray().put(entry("status", "ugcstatus", "title"))));
    }

    @Test
    public void durationCountsHoursMinutesAndSeconds() {
        // Worked: "1:02:03" is 3600 + 2×60 + 3 = 3723, "02:03" is 2×60 + 3 = 123, and a lone "3"
        // counts as seconds.
        assertEquals(3723, HTTPGateway.getDuration("1:02:03"));
        assertEquals(123, HTTPGateway.getDuration("02:03"));
        assertEquals(3, HTTPGateway.getDuration("3"));
    }
}
