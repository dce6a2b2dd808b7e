package com.xiaomi.ad.mediation.template;

import android.graphics.Color;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

/** Stand-in for Xiaomi's ad SDK: one loaded template ad, shown as a placeholder in its container. */
public class MMTemplateAd {

    private final MMAdConfig config;
    private View view;

    MMTemplateAd(MMAdConfig config) {
        this.config = config;
    }

    public void showAd(TemplateAdInteractionListener listener) {
        if (view != null) {
            config.container.removeView(view);
        }
        // Draws a plain coloured placeholder in place of the ad creative the real SDK renders, and
        // onAdClicked is never called here.
        view = StandIn.placeholder(config.container, Color.rgb(0, 130, 60), config.imageWidth, config.imageHeight,
                listener::onAdDismissed);
        if (view == null) {
            listener.onAdRenderFailed();
            return;
        }
        listener.onAdShow();
    }

    public interface TemplateAdInteractionListener {
        void onAdLoaded();

        void onAdRenderFailed();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }
}
