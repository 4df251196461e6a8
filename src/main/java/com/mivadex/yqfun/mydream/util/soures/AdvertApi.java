/*
 * Holds the placement ID strings for each ad slot: one splash, one interstitial and three banner.
 * ZodiacActivity passes the interstitial one to ATInterstitial.
 */
package com.mivadex.yqfun.mydream.util.soures;

public class AdvertApi {
    public final static String Sp_PlacementId = "YOUR_SPLASH_PLACEMENT_ID";//开屏广告
    public final static String C_PlacementId = "YOUR_INTERSTITIAL_PLACEMENT_ID";//插屏广告
    public final static String Ba_PlacementId_300 = "YOUR_BANNER_300_PLACEMENT_ID";//横幅广告
    public final static String Ba_PlacementId_150 = "YOUR_BANNER_150_PLACEMENT_ID";//横幅广告
    public final static String Ba_PlacementId_150_2 = "YOUR_BANNER_150_2_PLACEMENT_ID";//横幅广告

}
