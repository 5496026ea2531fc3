/*
 * Follows the app from launch through every activity it asks for, rebuilding each requested
 * activity under Robolectric and watching the screen text to decide when nothing changes any more.
 */
package com.dalritix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dalritix.view.SplashScreen;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Android's part, played by Robolectric. Launches SplashScreen as the launcher does,
 * starts each activity the app asks for, and once the app settles prints the path, the texts of
 * the last screen and a screenshot. Run by the README's start command, not by the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h820dp")
public class AppStart extends StandInTest {
  @Test
  public void start() throws Exception {
    Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(org.robolectric.RuntimeEnvironment.getApplication(), SplashScreen.class);
    Activity activity = Robolectric.buildActivity(SplashScreen.class, intent).setup().get();
    System.out.println("started " + activity.getClass().getName());
    String shown = "";
    // quiet counts one-second rounds with no new activity and no change in screen text; any change
    // resets it to 0, and three unchanged rounds in a row end the loop.
    for (int quiet = 0; quiet < 20; quiet++) {
      settle(1000);
      Intent next = nextStarted();
      if (next != null) {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type =
            (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        activity = Robolectric.buildActivity(type, next).setup().get();
        System.out.println("started " + type.getName());
        quiet = 0;
      } else if (!shown.equals(shown = screen(activity)) ) {
        quiet = 0;
      } else if (quiet > 2) {
        break;
      }
    }
    System.out.println("settled on " + activity.getClass().getName() + ", showing:\n" + shown);
    View root = activity.getWindow().getDecorView().getRootView();
    // The bitmap matches the laid-out root view, so the screenshot covers the whole window.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    // The path is relative, so the file lands under target in the working directory; PNG is
    // lossless and ignores the quality value of 100.
    File file = new File("target/screen.png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screenshot: " + file.getAbsolutePath());
  }
}
