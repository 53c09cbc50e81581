/*
 * Robolectric tests of the footer tabs, the Guru list, the info screen, and the gallery's pager
 * and slideshow. The helpers tap a view and return the activity intent it recorded. They find the
 * page whose left edge matches the pager's scroll, to check what is really on screen. They drive
 * the slideshow either by waiting for its timer thread or by running its TimerTask directly
 * through reflection. A swipe is sent as raw touch events, so the pager's own drag handling
 * changes the page.
 */
package com.midatix.gurbani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.midatix.gurbani.activity.AppInfoActivity;
import com.midatix.gurbani.activity.GalleryActivity;
import com.midatix.gurbani.activity.HomeActivity;
import com.midatix.gurbani.activity.SikhGuruList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

  static final String[] GURUS = {"Guru Nanak Dev Ji", "Guru Angad Dev Ji", "Guru Amar Das Ji",
      "Guru Ram Das Ji", "Guru Arjan Dev Ji", "Guru Har Gobind Ji", "Guru Har Rai Ji",
      "Guru Har Krishan Ji", "Guru Tegh Bahadur Ji", "Guru Gobind Singh Ji"};
  /**
   * TABS and SCREENS are parallel arrays: the tab at each index must open the screen at the same
   * index.
   */
  static final int[] TABS = {R.id.footerTabHome, R.id.footerTabGuru, R.id.footerTabGallery, R.id.footerTabInfo};
  static final Class<?>[] SCREENS = {HomeActivity.class, SikhGuruList.class, GalleryActivity.class, AppInfoActivity.class};

  private static Intent tap(Activity screen, int id) {
    screen.findViewById(id).performClick();
    // Idling the main looper runs whatever the click posted before the recorded intent is read; a
    // null result means the click started no activity.
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  private static GalleryActivity openGallery() throws Exception {
    return AppLauncher.run(tap(AppLauncher.start(), R.id.footerTabGallery));
  }

  /** The name and picture of the page the pager shows. */
  private static void assertShows(GalleryActivity gallery, int guru) {
    ViewPager pager = gallery.findViewById(R.id.galleryViewPager);
    assertEquals(guru, pager.getCurrentItem());
    for (int i = 0; i < pager.getChildCount(); i++) {
      View page = pager.getChildAt(i);
      // A ViewPager keeps neighbouring pages as children too. The page whose left edge equals the
      // pager's scroll position is the one actually on screen.
      if (page.getLeft() == pager.getScrollX()) {
        assertEquals(GURUS[guru], ((TextView) page.findViewById(R.id.txtGuruName)).getText().toString());
        assertPicture(page, picture(guru));
        return;
      }
    }
    throw new AssertionError("no page shown");
  }

  private static int picture(int guru) {
    // Looks the drawable up by name, guru1 to guru10, so Guru index 0 maps to guru1.
    return RuntimeEnvironment.getApplication().getResources()
        .getIdentifier("guru" + (guru + 1), "drawable", "com.midatix.gurbani");
  }

  private static void assertPicture(View page, int drawable) {
    ImageView picture = page.findViewById(R.id.imgGuru);
    assertEquals(drawable, shadowOf(picture.getDrawable()).getCreatedFromResId());
  }

  private static int button(GalleryActivity gallery) {
    // The play button's background resource shows the slideshow's state: the pause drawable while
    // it runs, the red play drawable while it is stopped.
    return shadowOf(gallery.findViewById(R.id.btnPlay).getBackground()).getCreatedFromResId();
  }

  /** Lets the slideshow's timer thread post its step, and runs it. */
  private static void await(BooleanSupplier done) throws InterruptedException {
    // Polls up to 200 times, 10 ms apart, for about two seconds in all. Each round idles the main
    // looper so that anything the timer posted gets run. On a timeout it returns quietly and
    // leaves the caller's assertions to fail.
    for (int tries = 0; tries < 200 && !done.getAsBoolean(); tries++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /** Runs the slideshow's next step at once, as its timer does every 10 s. */
  private static void tick(GalleryActivity gallery) throws Exception {
    // The slideshow's task is held in a private field, read here by reflection so that one step
    // can run without waiting out the real period.
    Field task = GalleryActivity.class.getDeclaredField("myTask");
    task.setAccessible(true);
    ((TimerTask) task.get(gallery)).run();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** A finger drags the pager from right to left, to the next page. */
  private static void swipe(GalleryActivity gallery) {
    ViewPager pager = gallery.findViewById(R.id.galleryViewPager);
    long down = SystemClock.uptimeMillis();
    int y = pager.getHeight() / 2;
    // With a 1400 px wide pager, x goes from 1225 to 225 in ten 100 px steps over 200 ms, and the
    // finger lifts 20 ms later. That leftward drag is long enough to turn to the next page.
    int x = pager.getWidth() * 7 / 8;
    pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
    for (int step = 1; step <= 10; step++) {
      x -= pager.getWidth() / 14;
      pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * step, MotionEvent.ACTION_MOVE, x, y, 0));
    }
    pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x, y, 0));
    shadowOf(Looper.getMainLooper()).idle();
    pager.computeScroll(); // as the next frame's drawing does
  }

  @Test
  public void footerTabsOpenTheirScreensFromEveryScreen() throws Exception {
    Activity home = AppLauncher.start();
    for (int s = 0; s < SCREENS.length; s++) {
      Activity screen = AppLauncher.run(tap(home, TABS[s]));
      assertEquals(SCREENS[s], screen.getClass());
      for (int t = 0; t < TABS.length; t++) {
        assertEquals(SCREENS[t].getName(), tap(screen, TABS[t]).getComponent().getClassName());
      }
      // The calendar tab is expected to start no activity from any screen.
      assertNull(tap(screen, R.id.footerTabcalendar));
    }
  }

  @Test
  public void galleryPagesThroughTheTenGurusWithinTheEnds() throws Exception {
    GalleryActivity gallery = openGallery();
    assertShows(gallery, 0);
    // Previous on the first Guru and next on the last are expected to stay put. The later swipe
    // checks that touch paging also reaches the last page.
    tap(gallery, R.id.btnPrev);
    assertShows(gallery, 0);
    for (int guru = 1; guru < GURUS.length; guru++) {
      tap(gallery, R.id.btnNext);
      assertShows(gallery, guru);
    }
    tap(gallery, R.id.btnNext);
    assertShows(gallery, 9);
    tap(gallery, R.id.btnPrev);
    assertShows(gallery, 8);
    swipe(gallery);
    assertShows(gallery, 9);
    tap(gallery, R.id.btnPrev);
    assertShows(gallery, 8);
  }

  @Test
  public void slideshowAdvancesPausesEndsOnTheLastEachRunAndStopsWhenClosed() throws Exception {
    GalleryActivity gallery = openGallery();
    ViewPager pager = gallery.findViewById(R.id.galleryViewPager);
    tap(gallery, R.id.btnPlay);
    // Playing from Guru 0, the timer's first step moves to Guru 1. The second tap stops the
    // slideshow and restores the play drawable.
    await(() -> pager.getCurrentItem() == 1);
    assertShows(gallery, 1);
    assertEquals(R.drawable.pause, button(gallery));
    tap(gallery, R.id.btnPlay);
    assertEquals(R.drawable.btn_play_redwine, button(gallery));

    for (int guru = 2; guru < GURUS.length; guru++) {
      tap(gallery, R.id.btnNext);
    }
    // Started on the last Guru, the slideshow stops itself instead of wrapping: the button goes
    // back to play and the pager stays on 9. Starting it again from there begins at Guru 0.
    tap(gallery, R.id.btnPlay);
    await(() -> button(gallery) != R.drawable.pause);
    assertEquals(R.drawable.btn_play_redwine, button(gallery));
    assertShows(gallery, 9);
    tap(gallery, R.id.btnPlay);
    await(() -> pager.getCurrentItem() == 0);
    assertShows(gallery, 0);
    for (int guru = 1; guru < GURUS.length; guru++) {
      // Each run of the task turns one page. After reaching the last page, the button shows play
      // again, so the run ends there.
      tick(gallery);
      assertShows(gallery, guru);
    }
    assertEquals(R.drawable.btn_play_redwine, button(gallery));

    // Threads that already existed are left out, so only a Timer thread created by this play tap
    // is checked to have ended after recreation.
    Set<Thread> before = Thread.getAllStackTraces().keySet();
    tap(gallery, R.id.btnPlay);
    gallery.recreate();
    shadowOf(Looper.getMainLooper()).idle();
    for (Thread timer : Thread.getAllStackTraces().keySet()) {
      if (!before.contains(timer) && timer.getName().startsWith("Timer")) {
        timer.join(1000);
        assertFalse(timer.isAlive());
      }
    }
  }

  @Test
  public void galleryUpArrowReturnsHome() throws Exception {
    GalleryActivity gallery = openGallery();
    assertTrue(shadowOf(gallery).clickMenuItem(android.R.id.home));
    assertEquals(HomeActivity.class.getName(),
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    assertTrue(gallery.isFinishing());
  }

  @Test
  public void guruListShowsTheTenAndInfoShowsItsText() throws Exception {
    Activity home = AppLauncher.start();
    ListView list = AppLauncher.run(tap(home, R.id.footerTabGuru)).findViewById(R.id.guruListView);
    assertEquals(GURUS.length, list.getAdapter().getCount());
    for (int guru = 0; guru < GURUS.length; guru++) {
      // getView is called directly with no convertView, so every row gets built, not only the ones
      // the list has laid out.
      View row = list.getAdapter().getView(guru, null, list);
      assertEquals(GURUS[guru], ((TextView) row.findViewById(R.id.txtGuruName)).getText().toString());
      assertPicture(row, picture(guru));
    }
    ViewGroup info = AppLauncher.run(tap(home, R.id.footerTabInfo)).findViewById(android.R.id.content);
    assertTrue(AppLauncher.texts(info).contains("Gurbani"));
    assertTrue(AppLauncher.texts(info).contains("read each bani and listen to its audio"));
  }
}
