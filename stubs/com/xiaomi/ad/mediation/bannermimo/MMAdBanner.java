package com.xiaomi.ad.mediation.bannermimo;

import android.app.Application;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

import java.util.Collections;
import java.util.List;

/** Stand-in for Xiaomi's ad SDK: loads banner ads for one slot. */
public class MMAdBanner {

    private final Application application;

    /**
     * The slotId is ignored in this stub, while Xiaomi's SDK requests ads for that slot.
     */
    public MMAdBanner(Application application, String slotId) {
        this.application = application;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        StandIn.answer(application,
                () -> listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config))),
                listener::onBannerAdLoadError);
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> list);

        void onBannerAdLoadError(MMAdError error);
    }
}
