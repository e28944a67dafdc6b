package com.obdafen.bhoutik.other;

import com.obdafen.bhoutik.bean.LoginJson;

import java.util.List;

/**
 * Holds the signed-in user's info, fetched from the login details once a code is verified.
 */
public class CheckUserInfo {

    private static String userMsisdn;
    private static int ugcListStatus;

    /**
     * Returns false, and signs nobody in, when the server sends no login details for the number.
     */
    public static boolean requestLoginDetails(String msisdn) {
        List<LoginJson> login = HTTPGateway.getLoginCredential(
                HTTPGateway.getHttpResponseString(HTTPGateway.LOGIN_DETAILS + "?msisdn=" + msisdn));
        if (login == null || login.isEmpty())
            return false;
        userMsisdn = login.get(0).getMsisdn();
        ugcListStatus = login.get(0).getUgc_list();
        return true;
    }

    public static String getUserMsisdn() {
        return userMsisdn;
    }

    public static int getUgcListStatus() {
        return ugcListStatus;
    }
}
