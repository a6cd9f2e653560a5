/*
 * Walks the app's screens as a first launch would, with another keyboard as the default so the
 * splash screen routes to setup. Starting from the launcher intent, it builds each activity,
 * prints its simple name, draws its decor view into a bitmap saved as a PNG under target/screens,
 * and then follows the intent that screen started. NATIVE graphics mode makes the drawing produce
 * real pixels. The walk ends when a screen starts nothing.
 */
package com.elnemex.nepali.keyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

import java.io.*;

/** The start, as on a phone where another keyboard is the default: prints and saves each screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                "com.android.inputmethod.latin/.LatinIME");
        new File("target/screens").mkdirs();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        while (intent != null) {
            // The started component's class name is loaded and checked to be an Activity before it
            // is built.
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            System.out.println(screen.getSimpleName());
            View decor = activity.getWindow().getDecorView();
            // setup() has already laid the window out, so the decor has its size here; a zero
            // width or height would make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("target/screens/" + screen.getSimpleName() + ".png")) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Only the first activity a screen started is followed.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }
}
