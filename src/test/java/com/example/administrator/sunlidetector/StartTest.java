/*
 * Starts the launcher activity that the manifest declares, lets its delayed work run, and checks
 * that with no stored token the next screen is the login screen. It then builds that screen, draws
 * its window into a bitmap and writes it as a PNG. Finally it prints which activities ran and the
 * base URL that was in use.
 */
package com.example.administrator.sunlidetector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.example.administrator.sunlidetector.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The start: the launcher activity the manifest declares, run until it opens its next screen, saved to target/start.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends Harness {
    @Test
    public void launcherOpensLoginWithoutToken() throws Exception {
        // Asking the package manager for the launch intent means the test follows whatever
        // launcher the manifest names, not a fixed class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity welcome = Robolectric.buildActivity(launcher, launch).setup().get();
        // Advancing the paused main looper clock by 2.5 s runs any delayed start the launcher
        // posted within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // getNextStartedActivity returns the intent the welcome activity started and removes it
        // from Robolectric's queue.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        View root = screen.getWindow().getDecorView();
        // The decor view has its size after setup(); native graphics mode gives real pixels when
        // it is drawn.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if no target
        // folder exists there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // An unset sunli.base_url property prints as "null".
        System.out.println("Started " + launcher.getSimpleName() + ", opened " + screen.getClass().getSimpleName() + " against " + System.getProperty("sunli.base_url") + "; screen saved to target/start.png");
    }
}
