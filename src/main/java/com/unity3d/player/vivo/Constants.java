/*
 * Groups the fixed strings that the ad setup code reads: the ad position IDs, the media ID, the
 * location coordinates and an OAID.
 */
package com.unity3d.player.vivo;

public final class Constants {

    public interface DefaultConfigValue{

        String VIDEO_ID = "YOUR_VIDEO_POSITION_ID";//VIVO激励视频
        String BANNER_ID = "YOUR_BANNER_POSITION_ID";//VIVO横幅广告
        String NATIVE_ID = "YOUR_NATIVE_POSITION_ID";//VIVO信息流
        String MEDIA_ID = "YOUR_VIVO_MEDIA_ID";

        String GET_LOCATION_LAT = "198.35";
        String GET_LOCATION_LNG = "568.35";
        String GET_OAID = "dajdjakdjsadeueu";
    }
}
