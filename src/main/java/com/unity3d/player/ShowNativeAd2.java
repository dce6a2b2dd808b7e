/*
 * A second template-ad slot with its own loader, ad and error state, using AdId.NativeId2 and the
 * container set by setContainer2. show creates the loader on first use and shows the stored ad.
 * When no ad is stored it loads again, but only if an error was recorded. The container becomes
 * visible when the ad is shown, and invisible on render failure or hide; hide also starts a new
 * load. Unlike ShowNativeAd, this slot has no cool-down after dismissal, so show is never blocked.
 */
package com.unity3d.player;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

public class ShowNativeAd2 {

    private static MMAdTemplate mAdTemplate;
    private static MutableLiveData<MMTemplateAd> mAd = new MutableLiveData<>();

    public static ViewGroup mContainer;

    private static MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();


    public static void initAd(){
        mAdTemplate = new MMAdTemplate(UnityPlayerActivity.adActivity.getApplication(), AdId.NativeId2);
        loadNativeAd();
    }

    public static void setContainer2(ViewGroup viewGroup){
        mContainer = viewGroup;
    }

    public static void loadNativeAd(){
        mAdTemplate.onCreate();

        // Declared final so that the UI-thread runnable below can capture it.
        final MMAdConfig mTemplateAdConfig = new MMAdConfig();
        mTemplateAdConfig.imageHeight = 300;
        mTemplateAdConfig.imageWidth = 800;

        UnityPlayerActivity.adActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Padding is set to zero here, unlike the 2-pixel padding ShowNativeAd uses.
                mContainer.setPadding(0,0,0,0);
                mTemplateAdConfig.setTemplateContainer(mContainer);
            }
        });


        mAdTemplate.load(mTemplateAdConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                if(list != null){
                    // Only the first ad of a non-null list is stored; a null list becomes error
                    // -100, which makes show load again.
                    mAd.setValue(list.get(0));
                }else {
                    mAdError.setValue(new MMAdError(-100));
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError mmAdError) {
                mAdError.setValue(mmAdError);
            }
        });


    }

    public static void show(){
        if (mAdTemplate == null){
            Logger.d("native2 mAdTemplate==null");
            initAd();
        }

        // mAd keeps the last loaded ad, so after the first successful load every show uses the
        // stored ad until a later load replaces it.
        if (mAd.getValue() == null){
            Logger.d("native2==null："+mAd.getValue());
            // After a failed load, a show loads again rather than waiting for hide to.
            if (mAdError.getValue() != null){
                loadNativeAd();
            }
            return;
        }

        mAd.getValue().showAd(new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdLoaded() {
                Logger.d("Native_onAdLoaded");
            }

            @Override
            public void onAdRenderFailed() {
                Logger.d("Native_onAdRenderFailed");
                // A render failure hides the container on the UI thread, as hide does.
                UnityPlayerActivity.adActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mContainer.setVisibility(View.INVISIBLE);
                    }
                });
            }

            @Override
            public void onError(MMAdError mmAdError) {
                Logger.d("Native_onError："+mmAdError);
            }

            @Override
            public void onAdShow() {

                UnityPlayerActivity.adActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mContainer.setVisibility(View.VISIBLE);
                    }
                });
                Logger.d("Native_onAdShow");
            }

            @Override
            public void onAdClicked() {
                Logger.d("Native_onAdClicked");
            }

            @Override
            public void onAdDismissed() {
                Logger.d("Native_onAdDismissed");
            }
        });
    }

    public static void hide(){

        UnityPlayerActivity.adActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A single UI-thread step starts the next load and hides the container; the new ad
                // replaces mAd for the next show once it loads.
                loadNativeAd();
                mContainer.setVisibility(View.INVISIBLE);
            }
        });

    }




}
