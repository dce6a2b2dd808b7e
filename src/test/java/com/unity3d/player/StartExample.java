package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does, from its manifest's launcher entry, then makes the calls that
 * the game's scripts make through the engine, given as -Dcalls=Class.method,... (classes of
 * com.unity3d.player), and prints the app's log. Run it with `mvn test -Dtest=StartExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("== start " + launcher.getName());
        Robolectric.buildActivity(launcher, launch).setup();
        shadowOf(Looper.getMainLooper()).idle();
        for (String call : System.getProperty("calls", "").split(",")) {
            if (call.isBlank()) {
                continue;
            }
            System.out.println("== " + call.trim());
            int dot = call.lastIndexOf('.');
            Class.forName("com.unity3d.player." + call.substring(0, dot).trim())
                    .getMethod(call.substring(dot + 1).trim()).invoke(null);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
