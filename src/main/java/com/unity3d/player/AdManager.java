/*
 * Static entry points that forward ad requests from the game to the ad helper classes, running
 * each show on the UI thread of UnityPlayerActivity.adActivity.
 */
package com.unity3d.player;

public class AdManager {

    private static boolean isShowInsertAd = true;
    private static boolean isShowNativeAd = true;


    public static void showRewardVido() {
        Logger.d("showRewardVido");
        UnityPlayerActivity.adActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShowRewardAd.show();
                // The next reward ad is requested as soon as show has been called.
                ShowRewardAd.loadRewardAd();
            }
        });
    }

    public static void ShowInsertAd() {
        Logger.d("ShowInsertAd");

        UnityPlayerActivity.adActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShowInsert.show();
                ShowInsert.loadInsertAd();
            }
        });
    }

    public static void ShowNativeAd(){
        Logger.d("ShowNativeAd");
        // Native requests go down the interstitial path; no native ad class is called here.
        ShowInsertAd();
    }

    public static void rewardCallBack(){
        UnityPlayer.UnitySendMessage("StarkSDKController","RewardCallBack","");
    }

}
