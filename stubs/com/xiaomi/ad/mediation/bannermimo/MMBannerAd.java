package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.StandIn;

/** Stand-in for Xiaomi's ad SDK: one loaded banner, shown as a placeholder in its container. */
public class MMBannerAd {

    private final MMAdConfig config;
    private View view;

    MMBannerAd(MMAdConfig config) {
        this.config = config;
    }

    public void show(AdBannerActionListener listener) {
        destroy();
        // A click here reports onAdDismissed and never onAdClicked, unlike Xiaomi's SDK, which
        // reports clicks.
        view = StandIn.placeholder(config.container, Color.rgb(0, 100, 180), config.viewWidth, config.viewHeight,
                listener::onAdDismissed);
        if (view == null) {
            listener.onAdRenderFail(StandIn.NO_CONTAINER, "container not on screen");
            return;
        }
        listener.onAdShow();
    }

    public void destroy() {
        if (view != null) {
            config.container.removeView(view);
            view = null;
        }
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);

        void onAdClicked();
    }
}
