package com.midatix.gurbani;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;

/**
 * Not a test: starts the app as Android would and shows its first screen. Robolectric is the host;
 * this does the host's part only (the device's media info, the launch intent, a screenshot).
 * Run it with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

  /** Each raw resource plays for this long on the stand-in device. */
  public static final int AUDIO_MS = 3000;

  /** The device's part, then the package's launch intent, run as Android runs it. */
  public static Activity start() throws Exception {
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(AUDIO_MS, 0));
    Context context = RuntimeEnvironment.getApplication();
    return run(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
  }

  /** Runs the activity that an intent names, as Android would. */
  @SuppressWarnings("unchecked")
  public static <T extends Activity> T run(Intent intent) throws Exception {
    Class<T> activity = (Class<T>) Class.forName(intent.getComponent().getClassName());
    return Robolectric.buildActivity(activity, intent).setup().get();
  }

  @Test
  public void launch() throws Exception {
    View root = start().getWindow().getDecorView();
    System.out.print(texts(root));
    Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(screen));
    try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
      screen.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screenshot: target/screenshot.png");
  }

  /** The texts that a view and its children show, a line each. */
  static String texts(View view) {
    if (view instanceof TextView) {
      return view.isShown() ? ((TextView) view).getText() + "\n" : "";
    }
    StringBuilder all = new StringBuilder();
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      all.append(texts(((ViewGroup) view).getChildAt(i)));
    }
    return all.toString();
  }
}
