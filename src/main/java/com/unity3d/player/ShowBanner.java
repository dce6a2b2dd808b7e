/*
 * Keeps one banner ad in static fields that every caller shares. init stores the container and
 * activity, builds the loader and starts a load, and a successful load puts the first returned ad
 * in mBannerAd. showAd displays that ad and toggles UnityPlayerActivity.logoContainer, or starts a
 * new load when no ad is stored. hideAd, dismissal and render failure each start another load, and
 * the next successful load replaces the stored ad. init must run before any other call, because
 * loadAd uses mAdBanner, adActivity and bannerView.
 */
package com.unity3d.player;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

public class ShowBanner extends Fragment {

    private static Activity adActivity;
    private static MMAdBanner mAdBanner;
    private static MMBannerAd mBannerAd;

    public static ViewGroup bannerView;

    public static void init(RelativeLayout relativeLayout,Activity activity){
        bannerView = relativeLayout;
        adActivity = activity;
        mAdBanner = new MMAdBanner(adActivity.getApplication(), AdId.BannerId);
        loadAd();
    }

    public static void loadAd(){

        Logger.d("loadBannerAd");
        // onCreate runs before every load, including the reloads started by showAd, hideAd and the
        // show callbacks.
        mAdBanner.onCreate();
        adActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs at once when called on the UI thread; otherwise it is posted and may run
                // after load has begun.
                ShowBanner.bannerView.removeAllViews();
            }
        });

        MMAdConfig bannerAdConfig = new MMAdConfig();
        bannerAdConfig.supportDeeplink = true;
        bannerAdConfig.imageWidth = 640;
        bannerAdConfig.imageHeight = 320;
        bannerAdConfig.viewWidth = 600;
        bannerAdConfig.viewHeight = 90;
        bannerAdConfig.setBannerContainer(bannerView);
        bannerAdConfig.setBannerActivity(adActivity);

        mAdBanner.load(bannerAdConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                // A null or empty list leaves mBannerAd unchanged, so any earlier ad stays stored.
                if (list != null && list.size() > 0) {
                    mBannerAd = list.get(0);
                    Logger.d("onBannerAdLoaded："+list.get(0));
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                // A failed load only logs, so the next showAd that finds no ad stored starts
                // another load.
                Logger.d("onBannerAdLoadError" + mmAdError);

            }
        });
    }

    private static void destroy() {
        if (mBannerAd != null) {
            adActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A destroy posted twice before either ran finds the ad already gone.
                    if (mBannerAd == null) {
                        return;
                    }
                    mBannerAd.destroy();//销毁广告
                    mBannerAd = null;
                }
            });
            Logger.d("Banner_destroy");
        }
    }

    public static void showAd(){
        // With no ad stored, showAd starts a load and hides the logo container instead of showing
        // anything, so the caller must call showAd again after the load has finished.
        if (mBannerAd == null){
            loadAd();
            adActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UnityPlayerActivity.logoContainer.setVisibility(View.INVISIBLE);//底部logo容器
                }
            });
            Logger.d("mBannerAd == null");
            return;
        }
        adActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnityPlayerActivity.logoContainer.setVisibility(View.VISIBLE);//底部logo容器
            }


        });
        Logger.d("mBannerAd != null");

        Logger.d("Banner_showAd");
        // Dismissal and render failure both reload, so a successful load replaces the stored ad
        // before the next showAd.
        mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdShow() {
                Logger.d("Banner_onAdShow");
            }

            @Override
            public void onAdDismissed() {
                adActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UnityPlayerActivity.logoContainer.setVisibility(View.INVISIBLE);//底部logo容器
                    loadAd();

                }
            });
            }

            @Override
            public void onAdRenderFail(int code, String message) {
                Logger.d("Banner_onAdRenderFail：" + code);
                Logger.d("Banner_onAdRenderFail：" + message);
                loadAd();
            }

            @Override
            public void onAdClicked() {
            }
        });

    }

    public static void hideAd(){
        // destroy clears mBannerAd on the UI thread, and loadAd then requests a replacement, which
        // is stored once its load succeeds.
        destroy();
        loadAd();
        Logger.d("Banner_hideAd");
    }
}
