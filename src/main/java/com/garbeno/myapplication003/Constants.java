/*
 * Holds fixed public string constants for the app: one app id, three ad position ids and one time
 * string, all set when the class loads.
 */
package com.garbeno.myapplication003;

public class Constants {

    /**
     * 您的应用在联盟的APPID
     */
    public static final String APPID = "YOUR_APP_ID";

    // 开屏广告
    public static final String Splash_ID =
            "YOUR_SPLASH_POS_ID";


    // 插屏广告
    public static final String Interstitial_ID =
            "YOUR_INTERSTITIAL_POS_ID";

    //激励视频
    public static final String RewardVideo_ID =
            "YOUR_REWARD_VIDEO_POS_ID";


    public static final String AdTime = "2021-12-28 18:00:00";


}
