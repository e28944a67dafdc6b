package com.obdafen.bhoutik.bean;

import java.util.ArrayList;
import java.util.HashMap;

public class SongsManager {

    /**
     * The songs queued for PlayerService; each entry's "songPath" is what plays.
     */
    public static ArrayList<HashMap<String, String>> _songsList = new ArrayList<>();
}
