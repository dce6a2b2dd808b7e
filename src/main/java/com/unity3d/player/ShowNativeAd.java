/*
 * Loads and shows one template ad in the static container mContainer, which setContainer sets.
 * initAd builds the loader and loads; a load stores its ad in mAd, or its error in mAdError. show
 * creates the loader on first use and shows the stored ad. When no ad is stored it loads again,
 * but only if an error was recorded. The container becomes visible when the ad reports it was
 * shown, and hide makes it invisible. A dismissal blocks show for 50 seconds. setContainer must
 * run before initAd, because loadNativeAd pads the container.
 */
package com.unity3d.player;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

public class ShowNativeAd {

    private static MMAdTemplate mAdTemplate;
    /**
     * Neither mAd nor mAdError is ever cleared, so after one successful load every show reuses the
     * stored ad until another load replaces it.
     */
    private static MutableLiveData<MMTemplateAd> mAd = new MutableLiveData<>();

    public static ViewGroup mContainer;

    private static MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();

    private static boolean isShow = true;

    public static void initAd(){
        mAdTemplate = new MMAdTemplate(UnityPlayerActivity.adActivity.getApplication(), AdId.NativeId);
        loadNativeAd();
    }

    public static void setContainer(ViewGroup viewGroup){
        mContainer = viewGroup;
    }

    public static void loadNativeAd(){
        mAdTemplate.onCreate();
        MMAdConfig mTemplateAdConfig = new MMAdConfig();
        mTemplateAdConfig.imageHeight = 300;
        mTemplateAdConfig.imageWidth = 400;
        mContainer.setPadding(2,2,2,2);
        mTemplateAdConfig.setTemplateContainer(mContainer);

        mAdTemplate.load(mTemplateAdConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                if(list != null){
                    // Only the first ad of the list is kept.
                    mAd.setValue(list.get(0));
                    Logger.d("onTemplateAdLoaded");
                }else {
                    // A null list is recorded as error -100, so show treats it like a failed load
                    // and loads again.
                    mAdError.setValue(new MMAdError(-100));
                    Logger.d("mAdError");
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError mmAdError) {
                mAdError.setValue(mmAdError);
            }
        });


    }

    public static void show(){
        if(!isShow){
            return;
        }

        // If the load started here has not completed by the next check, this call returns without
        // showing.
        if (mAdTemplate == null){
            Logger.d("native1 mAdTemplate==null");
            initAd();
        }

        if (mAd.getValue() == null){
            Logger.d("native1==null："+mAd.getValue());
            // After a failed load, a show loads again, since nothing else does before an ad exists.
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
                        // The container is shown only once the ad reports it is visible; hide
                        // reverses this.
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
                // isShow stays false until the delayed reset runs, so every show in the 50000 ms
                // after a dismissal returns at once; the Handler uses the current thread's Looper.
                isShow = false;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        isShow = true;
                    }
                }, 50 * 1000);
            }
        });

    }

    /**
     * Only the container's visibility changes; mAd is kept, so the next show uses the same ad.
     */
    public static void hide(){
        UnityPlayerActivity.adActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mContainer.setVisibility(View.INVISIBLE);
            }
        });

    }
}
