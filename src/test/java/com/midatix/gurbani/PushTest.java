/*
 * Robolectric tests of push registration and of received messages. The first test runs a
 * notification server process on BASE_URL's port, starts the app and waits for its registration
 * thread. It then checks that the server stored the device id, that preferences hold the app
 * version and the saved flag, and that a second start registers nothing more. The second test
 * broadcasts message payloads, runs GCMIntentService by hand and checks the notification title
 * each payload produces.
 */
package com.midatix.gurbani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.midatix.gurbani.service.GCMIntentService;
import com.midatix.gurbani.util.AppPreferences;
import com.midatix.gurbani.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

  /** Starts the app and waits for its registration thread, if it started one. */
  private static void startApp() throws Exception {
    AppLauncher.start();
    // HomeActivity names its worker thread gcmRegistration. If registration was skipped, no such
    // thread exists and nothing is waited for.
    for (Thread thread : Thread.getAllStackTraces().keySet()) {
      if (thread.getName().equals("gcmRegistration")) {
        thread.join(10000);
      }
    }
  }

  private static String stored() throws Exception {
    try (Scanner in = new Scanner(new URL(AppUtils.BASE_URL + "gurbani_notification.php").openStream())) {
      // With \A as the delimiter, the whole response is read as one token; an empty response gives
      // an empty string.
      return in.useDelimiter("\\A").hasNext() ? in.next() : "";
    }
  }

  @Test
  public void firstStartRegistersTheDeviceOnce() throws Exception {
    Process server = new ProcessBuilder("java", "stubs/NotificationServer.java",
        String.valueOf(new URL(AppUtils.BASE_URL).getPort())).redirectErrorStream(true).start();
    Context context = RuntimeEnvironment.getApplication();
    try {
      // The server prints a line starting with listening once it is ready. Reading that line first
      // keeps the app from connecting before the port is open.
      assertTrue(new BufferedReader(new InputStreamReader(server.getInputStream())).readLine().startsWith("listening"));
      startApp();
      String gcmId = AppPreferences.getGCMDeviceRegistrationID(context, AppUtils.GCM_DEVICE_REG_ID);
      assertTrue(stored().contains("android " + gcmId));
      assertEquals(1, AppPreferences.getAppVersion(context, AppUtils.PROPERTY_APP_VERSION));
      assertTrue(AppPreferences.getGcmIdSaved(context, AppUtils.SAVE_GCM_ID));
      String before = stored();
      startApp();
      // An unchanged stored list shows that the second start skipped registration, because the id
      // had been saved for this version.
      assertEquals(before, stored());
    } finally {
      server.destroy();
      server.waitFor();
    }
    // With the server stopped and preferences cleared, registration runs again. A device id is
    // still stored, but with no server to answer, the saved flag stays false.
    AppPreferences.clearData(context);
    startApp();
    assertFalse(AppPreferences.getGCMDeviceRegistrationID(context, AppUtils.GCM_DEVICE_REG_ID).trim().isEmpty());
    assertFalse(AppPreferences.getGcmIdSaved(context, AppUtils.SAVE_GCM_ID));
  }

  @Test
  public void aPushedMessageIsNotified() {
    Application app = RuntimeEnvironment.getApplication();
    NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    String[] payloads = {"Gurpurab greetings", "{\"statement\":{\"message\":\"Gurpurab greetings\"}}",
        "{\"statement\":{\"message\":\"Sangrand today\"}}"};
    String[] titles = {null, "Gurpurab greetings", "Sangrand today"};
    for (int i = 0; i < payloads.length; i++) {
      app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", payloads[i]));
      shadowOf(Looper.getMainLooper()).idle();
      Robolectric.buildIntentService(GCMIntentService.class, shadowOf(app).getNextStartedService())
          .create().handleIntent();
      Notification shown = shadowOf(notifications).getNotification(GCMIntentService.NOTIFICATION_ID);
      assertEquals(titles[i], shown == null ? null : shown.extras.getString(Notification.EXTRA_TITLE));
      // A plain-text payload posts no notification. Each JSON payload posts under the same
      // NOTIFICATION_ID, so the count stays at one and the title follows the latest message.
      assertEquals(i == 0 ? 0 : 1, shadowOf(notifications).size());
    }
  }
}
