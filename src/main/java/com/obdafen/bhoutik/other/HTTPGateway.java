/*
 * Holds the server endpoint URLs and turns the JSON replies from those endpoints into lists of the
 * app's bean objects. Each parser method replaces one private static list with a fresh ArrayList
 * and fills it from a JSONArray. That array is either passed in, read from a key, or parsed from a
 * string, and the method returns that same list. Any JSON error stops the loop, and the method
 * returns null instead of the partly filled list. getHttpResponseString fetches a URL's body
 * through RequestTask, and getDuration converts clock-style strings to seconds.
 */
package com.obdafen.bhoutik.other;

import com.obdafen.bhoutik.audio.Product;
import com.obdafen.bhoutik.bean.Account_Subscription_DataModel;
import com.obdafen.bhoutik.bean.Album;
import com.obdafen.bhoutik.bean.LoginJson;
import com.obdafen.bhoutik.bean.MsisdnJson;
import com.obdafen.bhoutik.bean.Promo;
import com.obdafen.bhoutik.bean.SingleAudio;
import com.obdafen.bhoutik.bean.Song;
import com.obdafen.bhoutik.bean.SubJson;
import com.obdafen.bhoutik.bean.UgcList;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class HTTPGateway {

    // The system property media.base.url points it elsewhere.
    public static final String BASE_URL = System.getProperty("media.base.url", "http://media-api.example/api/");
    /**
     * Fixed to the default host; unlike BASE_URL, it ignores the media.base.url property.
     */
    public static final String BASE_URL_MSISDN = "http://media-api.example/api/";

    /**
     * Every BASE_URL-based constant is built once when the class initializes, so media.base.url
     * must be set before HTTPGateway is first used; setting it later does not change these
     * strings.
     */
    public static final String APPINFO = BASE_URL + "ns_appinfo.php";
    public static final String CHECK_MSISDN = BASE_URL + "ns_request_msisdn.php?src=android";
    public static final String SIGNUP = BASE_URL + "ns_signup.php";
    public static final String CAT_JSON_POST = BASE_URL + "ns_json_app.php";

    public static final String CHECK_SDP = BASE_URL + "ns_sub_instant_sdp.php";
    /**
     * OTP_REQUEST and OTP_VERIFY hold only the script names without BASE_URL, so callers must
     * supply the host themselves.
     */
    public static final String OTP_REQUEST = "ns_send_otp.php";
    public static final String OTP_VERIFY = "ns_verify_otp.php";
    public static final String CAT_JSON_ALBUM = BASE_URL + "bangladhol_json_album.php";
    public static final String ALBUM_DETAILS = BASE_URL + "bangladhol_json_album_single.php";
    public static final String HOME_CONTINUE_WATCH = BASE_URL + "ns_continue_list_android.php";
    public static final String LOGIN_DETAILS = BASE_URL + "ns_makemylogingettoken.php";
    public static final String LOGOUT_REQ = BASE_URL + "ns_makemylogout.php";
    public static final String MY_LIST = BASE_URL + "ns_mylist.php";
    public static final String ADD_MY_LIST = BASE_URL + "ns_setmylist.php";
    public static final String REMOVE_MY_LIST = BASE_URL + "ns_unsetmylist.php";
    public static final String SUB_STATUS_CHECK = BASE_URL + "ns_subscription_status_check.php";
    public static final String TOP_PLAYLIST = BASE_URL + "playlist.php";
    public static final String POST_COMMENT = BASE_URL + "ns_postcomment.php";
    public static final String POST_FEEDBACK = BASE_URL + "ns_postfeedback.php";
    public static final String POST_PLAY_TIME = BASE_URL + "ns_postplaytime.php";
    public static final String POST_PLAY_TIME_PREV = BASE_URL + "ns_postplaytime_preview.php";
    public static final String POST_RATING = BASE_URL + "ns_rating.php";
    public static final String SEARCH = BASE_URL + "ns_src_app.php";
    public static final String VIEW = BASE_URL + "ns_json_app_home.php";
    public static final String VIDEO_DETAILS = BASE_URL + "ns_json_app_single.php";
    public static final String FCM_SERVER_URL = BASE_URL + "ns_entergcmid_ios.php";
    public static final String MY_ACCOUNT = BASE_URL + "ns_myaccount.php";
    public static final String SUBSCHEMES = BASE_URL + "ns_subschemes.php";
    public static final String INSTANT_UNSUB = BASE_URL + "ns_unsub_instant.php";
    // UGC URL
    public static final String UPLOAD_LIST = BASE_URL + "ns_ugc_list.php";
    public static final String AGREEMENT = BASE_URL + "ns_ugc_agree.php";
    public static final String UPLOAD = BASE_URL + "ns_ugc_upload.php";

    public static ArrayList<HashMap<String, String>> songsList = new ArrayList<>();
    public static ArrayList<SingleAudio> audioList = new ArrayList<>();

    /**
     * Each of these lists is reassigned by its parser on every call. The returned reference and
     * the field are the same object until the next call replaces the field, so a result the caller
     * keeps stays intact after a later call.
     */
    private static List<MsisdnJson> msisdnData = new ArrayList<>();
    private static List<LoginJson> loginData = new ArrayList<>();
    /**
     * Shared by getSdpCredential and getSubCredential, so a call to either one replaces the
     * other's list.
     */
    private static List<SubJson> subData = new ArrayList<>();
    private static List<Product> products = new ArrayList<>();
    private static List<Promo> promoList = new ArrayList<>();
    /**
     * Shared by getDynamicCatJSONPOST and getDynamicSongJSONArray.
     */
    private static List<Song> jsonData = new ArrayList<>();
    private static List<Album> albumList = new ArrayList<>();

    private static List<UgcList> ugcData = new ArrayList<>();

    private static final String TAG_CONTENTS_SUBSCRIPTION = "subscriptionlog";

    /**
     * Keeps the last subscriptionlog array read by getDynamicAccount_Subscription_DataModel.
     */
    private static JSONArray contents_subscription = null;

    private static List<Account_Subscription_DataModel> acc_subscriptionData = new ArrayList<>();

    /**
     * Starts a RequestTask for the URL and blocks on get() until it finishes, so the calling
     * thread waits for the whole request; any exception, including interruption, gives null.
     */
    public static String getHttpResponseString(String toWhere) {
        try {
            return new RequestTask().execute(toWhere).get();
        } catch (Exception e) {
        }
        return null;
    }

    public static List<Song> getDynamicCatJSONPOST(JSONObject jObj) {
        jsonData = new ArrayList<>();

        try {

            // The songs sit under the contents key of the given object, and a missing key makes
            // the method return null. Each entry needs the same twelve keys that
            // getDynamicSongJSONArray reads.
            JSONArray jsonArray = jObj.getJSONArray("contents");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);

                jsonData.add(new Song(object.getString("contentid"), object.getString("name"), object.getString("name_bn"),
                        object.getString("artistname"), object.getString("artistname_bn"), object.getString("image_location"),
                        object.getString("url"), object.getString("urlwowza"),
                        object.getString("duration"), object.getString("catcode"),
                        object.getString("catname"), object.getString("isfree")));
            }

            return jsonData;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Maps each element to a Song in array order; an empty array yields an empty list, and one
     * element lacking any of the twelve keys makes the whole call return null.
     */
    public static List<Song> getDynamicSongJSONArray(JSONArray jsonArray) {
        jsonData = new ArrayList<>();

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jObj = jsonArray.getJSONObject(i);

                jsonData.add(new Song(jObj.getString("contentid"), jObj.getString("name"), jObj.getString("name_bn"),
                        jObj.getString("artistname"), jObj.getString("artistname_bn"), jObj.getString("image_location"),
                        jObj.getString("url"), jObj.getString("urlwowza"),
                        jObj.getString("duration"), jObj.getString("catcode"),
                        jObj.getString("catname"), jObj.getString("isfree")));
            }

            return jsonData;
        } catch (Exception e) {
        }
        return null;
    }

    public static List<Album> getDynamicAlbumJSONArray(JSONArray jsonArray) {
        albumList = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jObj = jsonArray.getJSONObject(i);

                // The song count is read with getInt, so one songs value that cannot be read as an
                // integer makes the whole list null.
                albumList.add(new Album(jObj.getString("albumcode"), jObj.getString("catname"),
                        jObj.getString("artistname"), jObj.getString("albumname"),
                        jObj.getString("cp"), jObj.getString("release"), jObj.getInt("songs"),
                        jObj.getString("image_location")));
            }

            return albumList;
        } catch (Exception e) {
        }
        return null;
    }

    public static List<Account_Subscription_DataModel> getDynamicAccount_Subscription_DataModel(String json) {
        acc_subscriptionData = new ArrayList<>();
        try {
            // The input must be a JSON object whose subscriptionlog array holds entries with
            // datetime, purpose, pack and amount.
            JSONObject jsonObj = new JSONObject(json);
            contents_subscription = jsonObj.getJSONArray(TAG_CONTENTS_SUBSCRIPTION);
            for (int i = 0; i < contents_subscription.length(); i++) {
                JSONObject obj = contents_subscription.getJSONObject(i);
                acc_subscriptionData.add(new Account_Subscription_DataModel(obj.getString("datetime"), obj.getString("purpose"),
                        obj.getString("pack"), obj.getString("amount")));
            }
            return acc_subscriptionData;
        } catch (Exception e) {
        }
        return null;
    }

    public static List<SubJson> getSdpCredential(String jsonStringSummery) {
        subData = new ArrayList<>();

        try {
            // The whole reply must parse as a top-level JSON array; a JSON object or malformed
            // text throws and yields null.
            JSONArray jArr = new JSONArray(jsonStringSummery);
            for (int i = 0; i < jArr.length(); i++) {
                JSONObject jObj = jArr.getJSONObject(i);

                // Same fields as getSubCredential plus sdpurl, which selects SubJson's
                // five-argument constructor.
                subData.add(new SubJson(jObj.getInt("userinfo"), jObj.getString("response"),
                        jObj.getString("userdetail"), jObj.getInt("play"),
                        jObj.getString("sdpurl")));
            }

            return subData;
        } catch (Exception e) {
        }
        return null;
    }

    public static List<MsisdnJson> getMsisdnCredential(String jsonStringSummery) {
        msisdnData = new ArrayList<>();

        try {
            JSONArray jArr = new JSONArray(jsonStringSummery);
            for (int i = 0; i < jArr.length(); i++) {
                JSONObject jObj = jArr.getJSONObject(i);

                // showaudio must be a JSON boolean for getBoolean to succeed, while promotion,
                // network and showad go through getInt.
                msisdnData.add(new MsisdnJson(jObj.getString("msisdn"), jObj.getInt("promotion"),
                        jObj.getInt("network"), jObj.getString("infotext"),
                        jObj.getString("promourl"), jObj.getString("promotexturl"), jObj.getInt("showad"),
                        jObj.getString("hlr"), jObj.getBoolean("showaudio")));
            }

            return msisdnData;
        } catch (Exception e) {
        }
        return null;
    }

    public static List<UgcList> getDynamicUgcList(JSONArray jArr) {
        ugcData = new ArrayList<>();
        try {
            for (int i = 0; i < jArr.length(); i++) {
                JSONObject jObj = jArr.getJSONObject(i);

                ugcData.add(new UgcList(jObj.getString("status"), jObj.getString("ugcstatus"),
                        jObj.getString("ugccomment"), jObj.getString("title"),
                        jObj.getString("fileduration"), jObj.getString("url"),
                        jObj.getString("urlwowza")));
            }

            return ugcData;
        } catch (Exception e) {
        }

        return null;
    }

    public static List<LoginJson> getLoginCredential(String jsonStringSummery) {

        loginData = new ArrayList<>();

        try {
            JSONArray jArr = new JSONArray(jsonStringSummery);
            for (int i = 0; i < jArr.length(); i++) {
                JSONObject jObj = jArr.getJSONObject(i);

                // Twenty fields per entry, read in constructor order; audioad is read as a boolean
                // and the numeric flags as ints, so a reply missing any one of them turns the
                // whole login result into null.
                loginData.add(new LoginJson(jObj.getString("result"), jObj.getString("token"),
                        jObj.getInt("play"), jObj.getString("packcode"), jObj.getString("packname"),
                        jObj.getString("packtext"), jObj.getString("msisdn"), jObj.getInt("enforce"),
                        jObj.getString("enforcetext"), jObj.getInt("currentversion"), jObj.getInt("concurrent"),
                        jObj.getString("concurrenttext"), jObj.getInt("consent"), jObj.getString("consenttext"),
                        jObj.getString("consenturl"), jObj.getInt("showad"), jObj.getBoolean("audioad"),
                        jObj.getInt("ugc_agreed"), jObj.getString("ugc_terms"), jObj.getInt("ugc_list")));
            }

            return loginData;
        } catch (Exception e) {
        }

        return null;
    }

    public static List<SubJson> getSubCredential(String jsonStringSummery) {
        subData = new ArrayList<>();

        try {
            JSONArray jArr = new JSONArray(jsonStringSummery);
            for (int i = 0; i < jArr.length(); i++) {
                JSONObject jObj = jArr.getJSONObject(i);

                // Four-argument SubJson, because this reply carries no sdpurl.
                subData.add(new SubJson(jObj.getInt("userinfo"), jObj.getString("response"),
                        jObj.getString("userdetail"), jObj.getInt("play")));
            }

            return subData;
        } catch (Exception e) {
        }
        return null;
    }

    public static List<Product> getDynamicSliderJSONArray(JSONArray jsonArray) {
        products = new ArrayList<>();

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                // A new Product per element, filled through setters; the album key here is
                // album_code, not albumcode as in getDynamicAlbumJSONArray.
                Product product = new Product();
                JSONObject jObj = jsonArray.getJSONObject(i);
                product.setAlbumcode(jObj.getString("album_code"));
                product.setName(jObj.getString("name"));
                product.setArtist(jObj.getString("artist"));
                product.setSongs(jObj.getInt("songs"));
                product.setImg_url(jObj.getString("image_location"));
                product.setCatcode(jObj.getString("catcode"));
                products.add(product);
            }
            return products;
        } catch (Exception e) {
        }
        return null;
    }

    // Parses "[[hh:]mm:]ss" into whole seconds
    public static int getDuration(String duration) {
        long millis = 0;
        // Parts are consumed from the right as seconds, then minutes, then hours. For 1:02:03 the
        // array is [1, 02, 03], giving 3000 + 120000 + 3600000 = 3723000 ms, so 3723 is returned;
        // 45 alone gives 45. Parts left of the hours are ignored, and a non-numeric part throws
        // NumberFormatException to the caller.
        String[] array = duration.split(":");
        int elements = array.length - 1;
        if (elements >= 0) {
            millis += TimeUnit.SECONDS.toMillis(Long.parseLong(array[elements]));
            elements--;
        }
        if (elements >= 0) {
            millis += TimeUnit.MINUTES.toMillis(Long.parseLong(array[elements]));
            elements--;
        }
        if (elements >= 0) {
            millis += TimeUnit.HOURS.toMillis(Long.parseLong(array[elements]));
        }

        return (int) millis / 1000;
    }

    /**
     * Inner non-static class, so an HTTPGateway instance is needed to create it. Matches only
     * all-lowercase or all-uppercase .3gp and .mp4 suffixes, so a name ending in .Mp4 is rejected.
     */
    class FileExtensionFilter implements FilenameFilter {
        public boolean accept(File dir, String name) {
            return (name.endsWith(".3gp") || name.endsWith(".mp4")
                    || name.endsWith(".3GP") || name.endsWith(".MP4"));
        }
    }
}
