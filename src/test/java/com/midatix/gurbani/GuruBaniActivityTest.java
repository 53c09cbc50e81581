/*
 * Robolectric tests of the bani screen's audio. Each test opens a bani from the home list and
 * presses its buttons. It then checks the shared player in GurbaniService, which of play or pause
 * is visible, the action bar title and the loaded asset page. The tests cover play and pause,
 * previous and next at the ends of the list, moving on when a track completes, pausing on phone
 * calls, and releasing the player on back and on recreation.
 */
package com.midatix.gurbani;

import static com.midatix.gurbani.HomeActivityTest.openBani;
import static com.midatix.gurbani.HomeActivityTest.page;
import static com.midatix.gurbani.HomeActivityTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import com.midatix.gurbani.activity.GuruBaniActivity;
import com.midatix.gurbani.media.GurbaniService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GuruBaniActivityTest {

  private static void click(GuruBaniActivity bani, int id) {
    bani.findViewById(id).performClick();
    // Robolectric records a started service instead of running it. Taking the recorded start here
    // means a later click sees only its own start. When there is one, the service is created and
    // its onStartCommand run, so playback actually begins.
    Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    if (service != null) {
      Robolectric.buildService(GurbaniService.class, service).create().startCommand(0, 1);
    }
  }

  private static void assertPlaying(int raw) {
    MediaPlayer player = GurbaniService.mMediaPlayer;
    assertTrue(player.isPlaying());
    // Compares the player's data source with the android.resource URI of the expected raw id,
    // which proves whose audio is loaded.
    assertEquals(DataSource.toDataSource("android.resource://com.midatix.gurbani/" + raw),
        shadowOf(player).getDataSource());
  }

  private static void assertPlayShowing(GuruBaniActivity bani, boolean play) {
    // Exactly one of the two buttons is visible: true expects play visible and pause gone, false
    // the opposite.
    assertEquals(play, bani.findViewById(R.id.btnPlay).getVisibility() == View.VISIBLE);
    assertEquals(play, bani.findViewById(R.id.btnPause).getVisibility() == View.GONE);
  }

  private static void playToEnd() {
    // Moving the main looper's clock on by one track length lets the player's completion fire,
    // because every raw resource is made to last AUDIO_MS.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppLauncher.AUDIO_MS));
  }

  @Test
  public void playPausesAndResumes() throws Exception {
    GuruBaniActivity bani = openBani(3);
    click(bani, R.id.btnPlay);
    assertPlaying(R.raw.sukhmani_sahib);
    assertPlayShowing(bani, false);
    click(bani, R.id.btnPause);
    assertFalse(GurbaniService.mMediaPlayer.isPlaying());
    assertPlayShowing(bani, true);
    click(bani, R.id.btnPlay);
    assertPlaying(R.raw.sukhmani_sahib);
  }

  @Test
  public void nextAndPreviousChangeTheBaniWithinTheList() throws Exception {
    GuruBaniActivity bani = openBani(0);
    click(bani, R.id.btnPlay);
    // Previous on the first bani stays on Japji Sahib instead of wrapping round to the last.
    click(bani, R.id.linPrevBtn);
    assertEquals("Japji Sahib", title(bani));
    assertPlaying(R.raw.japji_sahib);
    click(bani, R.id.linNextBtn);
    assertEquals("Jaap Sahib", title(bani));
    assertEquals("file:///android_asset/jaap_sahib.html", page(bani));
    assertPlaying(R.raw.jappu_sahib);
    click(bani, R.id.linPrevBtn);
    assertEquals("Japji Sahib", title(bani));
    assertEquals("file:///android_asset/japji_sahib.html", page(bani));
    assertPlaying(R.raw.japji_sahib);

    bani = openBani(8);
    click(bani, R.id.btnPlay);
    click(bani, R.id.linNextBtn);
    assertEquals("Ardas", title(bani));
    assertPlaying(R.raw.ardas);

    bani = openBani(1);
    DataSource japji = DataSource.toDataSource("android.resource://com.midatix.gurbani/" + R.raw.japji_sahib);
    // Japji's audio now reports no media info, so preparing it fails; the screen is still expected
    // to change its title, but to leave no shared player.
    ShadowMediaPlayer.setMediaInfoProvider(source -> source.equals(japji) ? null : new ShadowMediaPlayer.MediaInfo(AppLauncher.AUDIO_MS, 0));
    click(bani, R.id.btnPlay);
    click(bani, R.id.linPrevBtn);
    assertEquals("Japji Sahib", title(bani));
    assertNull(GurbaniService.mMediaPlayer);
  }

  @Test
  public void completionPlaysOnAndPausesAfterWrappingToTheFirst() throws Exception {
    // Row 7 is Kirtan Sohila. When it finishes, the screen moves on to Ardas and keeps playing.
    // When Ardas ends, it wraps to Japji Sahib, shows a toast and stays paused with play visible.
    GuruBaniActivity bani = openBani(7);
    click(bani, R.id.btnPlay);
    playToEnd();
    assertEquals("Ardas", title(bani));
    assertEquals("file:///android_asset/ardas.html", page(bani));
    assertPlaying(R.raw.ardas);
    playToEnd();
    assertEquals("Japji Sahib", title(bani));
    assertEquals("file:///android_asset/japji_sahib.html", page(bani));
    assertEquals("All Aarti played", ShadowToast.getTextOfLatestToast());
    assertFalse(GurbaniService.mMediaPlayer.isPlaying());
    assertEquals(0, GurbaniService.playerFlag);
    assertPlayShowing(bani, true);
  }

  @Test
  public void aCallPausesTheAudio() throws Exception {
    GuruBaniActivity bani = openBani(0);
    // Both a ringing call and an answered call must pause. Play is pressed again each round
    // because the previous round left the player paused.
    for (String state : new String[] {TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK}) {
      click(bani, R.id.btnPlay);
      bani.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra("state", state));
      shadowOf(Looper.getMainLooper()).idle();
      assertFalse(GurbaniService.mMediaPlayer.isPlaying());
      assertPlayShowing(bani, true);
    }
  }

  @Test
  public void backAndRotationReleaseThePlayerAndWifiButtonOpensSettings() throws Exception {
    GuruBaniActivity bani = openBani(0);
    bani.findViewById(R.id.wifiSettingsButton).performClick();
    assertEquals(Settings.ACTION_WIFI_SETTINGS,
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    click(bani, R.id.btnPlay);
    MediaPlayer player = GurbaniService.mMediaPlayer;
    bani.onBackPressed();
    assertTrue(bani.isFinishing());
    assertNull(GurbaniService.mMediaPlayer);
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

    bani = openBani(0);
    click(bani, R.id.btnPlay);
    player = GurbaniService.mMediaPlayer;
    // Recreating the screen without pressing back must also bring the playing player to its END
    // state.
    bani.recreate();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
  }
}
