package com.xiaomi.ad.mediation.template;

import android.app.Application;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

import java.util.Collections;
import java.util.List;

/** Stand-in for Xiaomi's ad SDK: loads template (native) ads for one slot. */
public class MMAdTemplate {

    private final Application application;

    /**
     * The slot id is ignored here, while the real SDK requests ads for that slot.
     */
    public MMAdTemplate(Application application, String slotId) {
        this.application = application;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, TemplateAdListener listener) {
        StandIn.answer(application,
                () -> listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(config))),
                listener::onTemplateAdLoadError);
    }

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> list);

        void onTemplateAdLoadError(MMAdError error);
    }
}
