/*
 * Loads and shows one rewarded video ad through the Xiaomi mediation SDK, keeping all state in
 * static fields shared by every caller. initAd builds the loader from the ad activity's
 * application and starts a load. The load listener stores the ad and sets isLoaded. show only
 * displays once a load has succeeded: it attaches an interaction listener, shows the ad, forwards
 * the reward to AdManager.rewardCallBack and, after the ad is shown, starts the next load on error
 * or completion.
 */
package com.unity3d.player;

import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class ShowRewardAd {
    /**
     * Holds the most recent non-null ad and is never cleared, so after a show it still refers to
     * the shown ad until a later load replaces it.
     */
    private static MutableLiveData<MMRewardVideoAd> mAd = new MutableLiveData<>();
    /**
     * True only between a non-null load result and onAdShown; show checks it before displaying
     * anything.
     */
    private static boolean isLoaded = false;
    /**
     * Null until initAd runs; show uses that null to decide it must initialise instead of showing.
     */
    private static MMAdRewardVideo mAdRewardVideo;
    private static MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
            Logger.d("onRewardVideoAdLoaded");
            // A null ad is treated as a failed load so show will not try to display it.
            if (mmRewardVideoAd != null){
                mAd.setValue(mmRewardVideoAd);
                isLoaded = true;
                Logger.d("onRewardVideoAdLoaded!=null："+mmRewardVideoAd);
            }else{
                Logger.d("onRewardVideoAdLoaded==null");
                isLoaded = false;
            }
        }

        @Override
        public void onRewardVideoAdLoadError(MMAdError mmAdError) {
            Logger.d("onRewardVideoAdLoadError："+mmAdError);
            isLoaded = false;
        }
    };

    public static void initAd() {
        // UnityPlayerActivity.adActivity must already be set, otherwise getApplication throws a
        // NullPointerException.
        mAdRewardVideo = new MMAdRewardVideo(UnityPlayerActivity.adActivity.getApplication(), AdId.RewardId);
        Logger.d("进入RewardAd_initAd："+AdId.RewardId);
        loadRewardAd();
    }

    public static void loadRewardAd() {
        // onCreate runs before every load, including the reloads started from the interaction
        // listener.
        mAdRewardVideo.onCreate();
        Logger.d("ShowRewardAd_loadRewardAd");
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.rewardCount = 5;
        adConfig.rewardName = "金币";
        adConfig.userId = "test1234";
        adConfig.setRewardVideoActivity(UnityPlayerActivity.adActivity);
        // 设置广告事件监听
        mAdRewardVideo.load(adConfig, mRewardVideoAdListener);
    }

    public static void show() {
        // The first call only initialises and loads; nothing is displayed, so the caller has to
        // call show again after the load finishes.
        if (mAdRewardVideo == null ){
            Logger.d("mAdRewardVideo为空");
            initAd();
        }else if (isLoaded){
            Logger.d("adLoad==ture");
            if (mAd.getValue() == null) {
                Logger.d("reward_null："+mAd.getValue());
                return;
            }
            Logger.d("Reward："+mAd.getValue());
            mAd.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                    Logger.d("onAdShown");
                    // Clearing the flag here is what lets the error and completion handlers
                    // reload: shown sets false, then onAdVideoComplete sees false and calls
                    // loadRewardAd.
                    isLoaded = false;
                }

                @Override
                public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                    Logger.d("Reward_onAdReward");
                    AdManager.rewardCallBack();
                }

                @Override
                public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                    Logger.d("onAdError"+mmAdError);
                    // An error that arrives before onAdShown finds isLoaded still true, so no
                    // reload is started.
                    if (!isLoaded){
                        loadRewardAd();
                    }
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                    Logger.d("onAdVideoComplete_预加载");
                    if (!isLoaded){
                        loadRewardAd();
                    }
                }

                @Override
                public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                }

                @Override
                public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                }

            });
            // 显示视频广告
            Logger.d("showAd");
            mAd.getValue().showAd(UnityPlayerActivity.adActivity);
        }else{
            // The loader exists but no ad is ready because a load is pending or failed; nothing is
            // shown and no new load starts from here.
            Logger.d("reward_播放失败");
        }
    }
}
