package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Consumer;

/**
 * Not part of Xiaomi's ad SDK: what the stand-in loaders and ads of this folder share. There is
 * no ad server; a load succeeds whenever the device has an active network.
 */
public final class StandIn {

    public static final int NO_NETWORK = -1;
    public static final int NO_CONTAINER = -2;

    private StandIn() {
    }

    /** Answers a load on the main looper: with an ad when online, else with an MMAdError. */
    public static void answer(Context context, Runnable loaded, Consumer<MMAdError> failed) {
        NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        boolean online = network != null && network.isConnected();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (online) {
                loaded.run();
            } else {
                failed.accept(new MMAdError(NO_NETWORK));
            }
        });
    }

    /**
     * Puts a plain placeholder ad into the container and returns it, or null when the container
     * is not on screen, so the ad cannot render. A click on it is the user closing the ad.
     */
    public static View placeholder(ViewGroup container, int color, int width, int height, Runnable dismissed) {
        if (container == null || !container.isAttachedToWindow()) {
            return null;
        }
        TextView view = new TextView(container.getContext());
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> {
            container.removeView(v);
            dismissed.run();
        });
        container.addView(view, new ViewGroup.LayoutParams(width, height));
        return view;
    }
}
