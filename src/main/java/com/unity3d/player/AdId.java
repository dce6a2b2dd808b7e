package com.unity3d.player;

/**
 * Ad slot ids, one per format. These are placeholders: the app's own ids from the ad console go
 * here.
 */
public class AdId {
    public static final String BannerId = "banner_slot";
    public static final String InsertId = "insert_slot";
    public static final String NativeId = "native_slot";
    public static final String NativeId2 = "native_slot_2";
    public static final String RewardId = "reward_slot";
}
