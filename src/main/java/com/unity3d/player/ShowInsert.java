/*
 * Loads and shows one full-screen interstitial through static state that all callers share. initAd
 * builds the loader and starts a load, and the load listener stores the ad in insertAd and sets
 * isLoaded. show displays only when both isShow and isLoaded are true. It attaches an interaction
 * listener that clears isLoaded once the ad appears, reloads after the video completes or
 * rendering fails, and blocks further shows for 50 seconds after the ad is closed.
 * UnityPlayerActivity.adActivity must exist before initAd or loadInsertAd runs.
 */
package com.unity3d.player;

import android.os.Handler;

import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class ShowInsert {

    private static MMAdFullScreenInterstitial mVerFullScreenInterstitialAd;
    /**
     * Nothing here sets this back to null, so it keeps the last loaded ad, including one already
     * shown, until a new load replaces it.
     */
    private static MutableLiveData<MMFullScreenInterstitialAd> insertAd = new MutableLiveData<>();

    /**
     * True while a loaded ad has not yet been shown; the load listener sets it, and onAdShown or a
     * load error clears it.
     */
    private static boolean isLoaded = false;
    private static boolean isShow = true;


    private static MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mFullScreenInterstitialAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
        @Override
        public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd fullScreenInterstitialAd) {


            if (fullScreenInterstitialAd != null) {
                Logger.d("insertLoaded不为空："+fullScreenInterstitialAd);
                // MutableLiveData.setValue must be called on the main thread, so this callback is
                // expected to arrive there.
                insertAd.setValue(fullScreenInterstitialAd);
                isLoaded = true;
            }else {
                Logger.d("insertLoaded==null");
                isLoaded = false;
            }
        }

        @Override
        public void onFullScreenInterstitialAdLoadError(MMAdError errInfo) {
            Logger.d("InterstitialAdLoadError：" + errInfo);
            isLoaded = false;
        }
    };

    public static void initAd(){
        // 初始化全屏插屏广告对象
        mVerFullScreenInterstitialAd = new MMAdFullScreenInterstitial(UnityPlayerActivity.adActivity.getApplication(), AdId.InsertId);
        Logger.d("进入Interstitial："+AdId.InsertId);
        loadInsertAd();
    }

    public static void loadInsertAd(){
        // onCreate runs before each load, so the reloads from the show callbacks and from
        // AdManager repeat it too.
        mVerFullScreenInterstitialAd.onCreate();
        Logger.d("loadInsertAd");
        MMAdConfig mInterFullScreenConfig = new MMAdConfig();
        mInterFullScreenConfig.supportDeeplink = true;
        mInterFullScreenConfig.imageHeight = 1920;
        mInterFullScreenConfig.imageWidth = 1080;
        mInterFullScreenConfig.viewWidth = 1080;
        mInterFullScreenConfig.viewHeight = 1920;
        mInterFullScreenConfig.setInsertActivity(UnityPlayerActivity.adActivity);
        mVerFullScreenInterstitialAd.load(mInterFullScreenConfig,mFullScreenInterstitialAdListener);
    }

    public static void show(){
        if(!isShow){
            return;
        }
        // The first show only creates the loader and starts loading; nothing is displayed until a
        // later call finds isLoaded set.
        if (mVerFullScreenInterstitialAd == null){
            Logger.d("mAdRewardVideo为空");
            initAd();
        }else if(isLoaded){
            UnityPlayerActivity.adActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (insertAd.getValue() == null){
                        Logger.d("insert_null："+insertAd.getValue());
                        return;
                    }

                    Logger.d("inser："+insertAd.getValue());
                    insertAd.getValue().setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                        @Override
                        public void onAdShown(MMFullScreenInterstitialAd ad) {
                            Logger.d("insert_onAdShown");
                            // Once this is cleared, show takes its final else branch until a new
                            // load completes.
                            isLoaded = false;
                        }

                        @Override
                        public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                            // Example: onAdShown clears isLoaded, then the video completes, so the
                            // check passes and the next ad is requested.
                            if(!isLoaded){
                                loadInsertAd();
                            }
                        }

                        @Override
                        public void onAdClicked(MMFullScreenInterstitialAd ad) {

                        }

                        @Override
                        public void onAdClosed(MMFullScreenInterstitialAd ad) {
                            Logger.d("onAdClosed");
                            isShow = false;
                            // Example: a close at time t makes show return at once until the reset
                            // runs about 50000 ms later. new Handler() binds to the current
                            // thread's Looper, so this callback needs a thread that has one.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    isShow = true;
                                }
                            }, 50 * 1000);
                        }

                        @Override
                        public void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message) {
                            Logger.d("insert_onAdRenderFail："+code + "---" + message);
                            // A reload happens only while isLoaded is still true, that is, when
                            // rendering failed before onAdShown cleared it.
                            if(isLoaded){
                                loadInsertAd();
                            }

                        }

                        @Override
                        public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {

                        }
                    });

                    insertAd.getValue().showAd(UnityPlayerActivity.adActivity);
                }
            });

        }else {
            Logger.d("insert_加载错误");
        }

    }

}
