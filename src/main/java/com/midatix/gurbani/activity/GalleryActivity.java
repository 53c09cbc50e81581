/*
 * Shows the application's images in a ViewPager with Previous, Next and a Play/Pause slideshow.
 * The shared field position is the page index that both the buttons and the slideshow move. Play
 * builds a Timer whose MyTimerTask fires every 10 seconds on the Timer's own thread and posts a
 * SwitchImage to the main looper, so page changes run on the UI thread. SwitchImage cancels the
 * timer at the last page and sets isCompleted, so the next Play restarts at page 0. In initView,
 * ViewPager's internal scroller is swapped by reflection for FixedSpeedScroller, which sets its
 * own duration on every scroll.
 */
package com.midatix.gurbani.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.midatix.gurbani.R;
import com.midatix.gurbani.adapter.ImagePagerAdapter;
import com.midatix.gurbani.application.DzoGurbaniNitnemApplication;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

public class GalleryActivity extends AppCompatActivity implements View.OnClickListener {

  public static final String TAG = "GalleryActivity";
  private ViewPager galleryViewPager;
  private DzoGurbaniNitnemApplication application;
  /**
   * Page index used by the buttons and the slideshow. onClick resyncs it from the pager, while
   * SwitchImage reads and moves it on its own.
   */
  private int position = 0;
  private ImageButton btnNext;
  private ImageButton btnPrev;
  private ImageButton btnPlay;
  private MyTimerTask myTask;
  private Timer myTimer;
  /**
   * Stays true until a slideshow first reaches the last page. It decides whether SwitchImage
   * increments before or after showing a page; see the trace on SwitchImage.
   */
  private boolean isFirstRun = true;
  private ActionBar mActionBar;
  private SwitchImage swImageRunnable;
  /**
   * Whether a slideshow Timer is running. The Play button uses it to choose between starting and
   * cancelling.
   */
  private boolean isPlaying;
  /**
   * Set when a slideshow reaches the last page, so the next Play resets position to 0 before
   * starting.
   */
  private boolean isCompleted;

  /**
   * Any selected menu item returns to the home screen and closes this task's activities.
   *
   * @param item The menu item that was selected.
   * @return always true.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {


    Intent intentHome = new Intent(getApplicationContext(), HomeActivity.class);
    startActivityForResult(intentHome, 0);
    finishAffinity();
    return true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setStatusBarColor(Color.WHITE);
    // The light-status-bar flag draws dark status icons, so they stay visible on the white bar set
    // just above.
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    application = DzoGurbaniNitnemApplication.getApplicationInstance();
    initView();

    getSupportActionBar().setTitle(Html.fromHtml("<font color='#722F37'>Gallery </font>"));
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  private void initView() {
    setContentView(R.layout.gallery);
    LinearLayout footerTabGallery = findViewById(R.id.footerTabGallery);
    galleryViewPager = findViewById(R.id.galleryViewPager);
    btnPrev = findViewById(R.id.btnPrev);
    btnPlay = findViewById(R.id.btnPlay);
    btnNext = findViewById(R.id.btnNext);
    // ViewPager keeps its scroller in the private field mScroller, which is replaced here through
    // reflection. If the field is not found or cannot be set, the exception is printed and the
    // pager keeps its own scroller.
    try {
      Field mScroller;
      mScroller = ViewPager.class.getDeclaredField("mScroller");
      mScroller.setAccessible(true);
      FixedSpeedScroller scroller = new FixedSpeedScroller(galleryViewPager.getContext(),
          new AccelerateInterpolator());
      mScroller.set(galleryViewPager, scroller);
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }

    // Pages come from the application's image and name arrays. The Next bound in onClick and in
    // SwitchImage uses the image array's length.
    galleryViewPager.setAdapter(
        new ImagePagerAdapter(application, application.getGuruImages(), application.getGuruNames()));
  }

  @Override
  public void onClick(View view) {
    // A swipe changes the page without touching position, so the buttons start from the page shown.
    position = galleryViewPager.getCurrentItem();
    if (view.equals(btnPrev)) {
      if (position != 0) {
        position--;
        galleryViewPager.setCurrentItem(position, false);
      }
      Log.v(TAG, "PREV POSITION = " + position);
    }
    if (view.equals(btnPlay)) {
      if (!isPlaying) {
        Log.v(TAG, "in if isPlaying = " + isPlaying);
        if (!isCompleted) {
          Log.v(TAG, "in if1 isPlaying = " + isPlaying);
          runTimerTask();
          isPlaying = true;
          btnPlay.setBackgroundResource(R.drawable.pause);
        } else {
          Log.v(TAG, "in else1 isPlaying = " + isPlaying);
          // A finished slideshow restarts from page 0. Because isFirstRun is now false, the first
          // tick shows page 0 instead of moving past it.
          position = 0;
          isCompleted = false;
          runTimerTask();
          isPlaying = true;
          btnPlay.setBackgroundResource(R.drawable.pause);
        }
      } else {
        Log.v(TAG, "in else isPlaying = " + isPlaying);
        isPlaying = false;
        // A cancelled Timer cannot schedule again, so a later Play builds a new Timer in
        // runTimerTask rather than reusing this one.
        myTask.cancel();
        myTimer.cancel();
        btnPlay.setBackgroundResource(R.drawable.btn_play_redwine);
      }
    }
    if (view.equals(btnNext)) {
      if (position != application.getGuruImages().length - 1) {
        position++;
        galleryViewPager.setCurrentItem(position, false);
      }
      Log.v(TAG, "NEXT POSITION = " + position);
    }
  }

  private void runTimerTask() {
    Log.v(TAG, "in runTimerTask");
    myTask = new MyTimerTask();
    myTimer = new Timer();
    // A delay of 0 makes the first tick fire at once, then one tick follows every 10,000 ms. Ticks
    // run on the Timer's thread.
    myTimer.scheduleAtFixedRate(myTask, 0, 10000);
  }

  @Override
  protected void onDestroy() {

    myTask = null;

    // Cancels the slideshow timer if one was ever started; otherwise its thread would keep posting
    // page changes after the activity is gone.
    if (myTimer != null) {
      myTimer.purge();
      myTimer.cancel();
    }

    super.onDestroy();
  }

  /**
   * Trace with 5 images on a first run from page 0: the first tick sets position to 1 and shows
   * it, later ticks show 2, 3 and 4, and at 4 the else branch ends the show. On a rerun, position
   * starts at 0 and each tick shows the page before incrementing. Pages 0 to 3 are shown that way,
   * and the tick that finds 4 shows it and ends.
   */
  private class SwitchImage implements Runnable {
    public void run() {
      Log.v(TAG, "in runnable run");
      if (position != application.getGuruImages().length - 1) {
        Log.v(TAG, "in runnable if");
        if (isFirstRun) {
          Log.v(TAG, "runnable if isFirstRun");
          position++;
          galleryViewPager.setCurrentItem(position, false);
        } else {
          Log.v(TAG, "runnable else isFirstRun");
          galleryViewPager.setCurrentItem(position, false);
          position++;
        }
      } else {
        // At the last index the slideshow shows the last image and ends. It marks itself completed,
        // resets the button and cancels both timer and task, so the next Play press starts again
        // from 0.
        Log.v(TAG, "in runnable else");
        galleryViewPager.setCurrentItem(position, false);
        btnPlay.setBackgroundResource(R.drawable.btn_play_redwine);
        isPlaying = false;
        isCompleted = true;
        isFirstRun = false;
        if (myTask != null) {
          if (myTask.mHandler != null && swImageRunnable != null) {
            // Removes only the pending post of the latest SwitchImage instance. Both the timer and
            // the task are cancelled, so no further ticks arrive.
            myTask.mHandler.removeCallbacks(swImageRunnable);
            myTimer.cancel();
            myTask.cancel();
          }
        }
      }
    }
  }

  /* Implementing Timer task to change next page automatically */
  class MyTimerTask extends TimerTask {
    /**
     * The handler is bound to the main looper because views must be changed on the UI thread,
     * while run() executes on the Timer thread.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void run() {
      Log.v(TAG, "in timer task run");
      // A new SwitchImage is made for each tick. The field keeps the latest one so the end-of-show
      // branch can remove its pending post.
      swImageRunnable = new SwitchImage();
      mHandler.post(swImageRunnable);
    }
  }

  /**
   * Installed into the ViewPager by initView. Both startScroll overloads replace the duration with
   * mDuration, and the interpolator passed in shapes the motion.
   */
  public class FixedSpeedScroller extends Scroller {

    /**
     * Nothing in the shown code changes this value, so each scroll is started with duration 0 and
     * ends at once.
     */
    private int mDuration = 0;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
      super(context, interpolator);
    }

    public FixedSpeedScroller(Context context) {
      super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
      // Ignore received duration, use fixed one instead
      super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
      // Ignore received duration, use fixed one instead
      super.startScroll(startX, startY, dx, dy, mDuration);
    }
  }
}
