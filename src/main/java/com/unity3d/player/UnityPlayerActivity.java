/*
 * Builds the screen in code: a root frame with the banner container pinned full width at the
 * bottom and two invisible native containers, one centered and one at the top. After
 * setContentView it gives the containers to the ad classes and starts each one loading.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * The activity Android starts. It lays out the ad containers over the game and sets each ad
 * loading.
 */
public class UnityPlayerActivity extends Activity {

    public static Activity adActivity;
    /** The bottom container that holds the banner. */
    public static ViewGroup logoContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each onCreate overwrites these statics, so they point at the latest activity and its
        // banner container.
        adActivity = this;

        FrameLayout root = new FrameLayout(this);
        logoContainer = new FrameLayout(this);
        RelativeLayout banner = new RelativeLayout(this);
        logoContainer.addView(banner);
        root.addView(logoContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        FrameLayout native1 = addHiddenContainer(root, Gravity.CENTER);
        FrameLayout native2 = addHiddenContainer(root, Gravity.TOP);
        setContentView(root);

        // The containers are handed over after setContentView, so they are already in the view
        // tree before any ad is shown.
        ShowBanner.init(banner, this);
        ShowNativeAd.setContainer(native1);
        ShowNativeAd2.setContainer2(native2);
        ShowInsert.initAd();
        ShowRewardAd.initAd();
        ShowNativeAd.initAd();
        ShowNativeAd2.initAd();
    }

    private FrameLayout addHiddenContainer(FrameLayout root, int gravity) {
        FrameLayout container = new FrameLayout(this);
        // INVISIBLE, unlike GONE, keeps the native container laid out while it is hidden.
        container.setVisibility(View.INVISIBLE);
        root.addView(container, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return container;
    }
}
