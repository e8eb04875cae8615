package com.drabenia.automaticcallrecord;

/**
 * Ad ids and links from the first row of the remote configuration. It holds values only.
 */
public class CR_ConstActivity {
    public static String ADMOB_INTER_AD = "";
    public static String ADMOB_BANNER_AD = "";
    public static String ADMOB_NATIVE_AD = "";
    public static String ADMOB_APP_ID = "";
    public static String MOREAPPS = "";
    public static String PRIVACY_POLICY = "";
    /**
     * False until a configuration row has set the ids above.
     */
    public static boolean ADMOB_FETCH_IDS = false;
    /**
     * The switch that every ad load tests.
     */
    public static boolean isActive_adMob = true;
}
