/*
 * Holds the endpoint prefix, a timeout in seconds, and the JSON key names that WSGetApps reads
 * from the apps response.
 */
package com.obmenia.photoshapes;

public class WSConstants {
    public static final String BASE_URL = " http://promo-server.example/cross_promotion/ws/apps.php?app_id=";
    /**
     * In seconds: WSUtil's connect and read timeouts.
     */
    public static final int CONNECTION_TIMEOUT = 30;

    // JSON tags
    public static final String response_status="response_status";
    public static final String response_data="response_data";
    public static final String ads="ads";
    public static final String name="name";
    public static final String image="image";
    public static final String url="url";
    /**
     * Read as a string, so only "1" in any case marks an app as primary.
     */
    public static final String is_primary="is_primary";

}
