/*
 * Shows one gurbani text as an asset page in a WebView and plays its audio through the static
 * MediaPlayer GurbaniService.mMediaPlayer. gurubaniPosition indexes AppUtils.gurubaniTextArray for
 * the page and AppUtils.gurbaniArrlist for the title and audio resource. Previous, Next and each
 * completion move that index, reload the page and rebuild the player. Play starts GurbaniService,
 * and Pause goes through GurbaniService.playAndPauseMediaResource. A phone-state receiver,
 * registered in onCreate and unregistered in onDestroy, pauses audio on ringing or off-hook.
 */
package com.midatix.gurbani.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.midatix.gurbani.R;
import com.midatix.gurbani.adapter.HomeRvAdapter;
import com.midatix.gurbani.application.DzoGurbaniNitnemApplication;
import com.midatix.gurbani.media.GurbaniService;
import com.midatix.gurbani.util.AppUtils;

import java.io.File;

public class GuruBaniActivity extends AppCompatActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener {

  public static final String TAG = "GuruBaniActivity";

  private String[] gurbaniAudioArray, gurubaniArray, gurbaniPunjabiArray;
  /**
   * Index of the shown item, read from the launching intent and defaulting to 0. It must stay
   * within both gurubaniTextArray and gurbaniArrlist.
   */
  private int gurubaniPosition;
  private ImageView btnPlay, btnPause;
  private WebView gurbaniContent;
  private DzoGurbaniNitnemApplication application;
  private Intent serviceIntent;
  private LinearLayout linAudioControl, linNextBtn, linPrevBtn;
  private TextView toolbarTitle;

  /*Progress Bar widget and Pause/Resume button*/
  private LinearLayout downloaderDashboard, approveCellular;
  private TextView progressAsFraction;
  private TextView progressAsPercentage;
  private ProgressBar progressBar;
  private TextView txtStatus;
  private TextView progressAverageSpeed;
  private TextView progressTimeRemaining;
  private Button pauseButton;
  private Button resumeOverCellular;
  private Button wifiSettingsButton;
  /*Media Progress bar*/
  private static final float SMOOTHING_FACTOR = 0.005f;

  private boolean mCancelValidation;

  private ProgressDialog pd;

  /**
   * Listen for the phone state
   */
  public final BroadcastReceiver CallStateReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equalsIgnoreCase(AppUtils.PHONE_STATE)) {
        // Pause playback while the phone rings or a call is in progress
        if (intent.getStringExtra("state").equals(
            TelephonyManager.EXTRA_STATE_RINGING)) {
          try {
            if (GurbaniService.mMediaPlayer != null) {
              if (GurbaniService.mMediaPlayer.isPlaying()) {
                GurbaniService.mMediaPlayer.pause();
                btnPlay.setVisibility(View.VISIBLE);
                btnPause.setVisibility(View.GONE);
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else if (!intent.getStringExtra("state").equals(
            TelephonyManager.EXTRA_STATE_IDLE)
            && intent.getStringExtra("state").equals(
            TelephonyManager.EXTRA_STATE_OFFHOOK)) {
          try {
            if (GurbaniService.mMediaPlayer != null) {
              if (GurbaniService.mMediaPlayer.isPlaying()) {
                GurbaniService.mMediaPlayer.pause();
                btnPlay.setVisibility(View.VISIBLE);
                btnPause.setVisibility(View.GONE);
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }
  };
  private int mState;
  private boolean mStatePaused;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    application = DzoGurbaniNitnemApplication.getApplicationInstance();
    getWindow().setStatusBarColor(Color.WHITE);
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

    // Taking position of clicked gurbani name
    gurubaniPosition = getIntent().getIntExtra(AppUtils.POSITION, 0);
    gurubaniArray = application.getGurbaniArray();
    gurbaniPunjabiArray = application.getGurbaniPunjabiArray();
    gurbaniAudioArray = getResources().getStringArray(R.array.gurbani_audio_list);
    initView();
    ActionBar actionBar = getSupportActionBar();
    // DISPLAY_SHOW_CUSTOM replaces the standard title with the centred toolbar_layout, whose
    // toolbarTitle shows the item's name.
    actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
    LayoutInflater inflater = this.getLayoutInflater();

    View v = inflater.inflate(R.layout.toolbar_layout, null);

    ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
        ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    actionBar.setCustomView(v, params);

    toolbarTitle = v.findViewById(R.id.toolbarTitle);
    toolbarTitle.setText(AppUtils.gurbaniArrlist[gurubaniPosition].getName());
    actionBar.setTitle(AppUtils.gurbaniArrlist[gurubaniPosition].getName());

    //Create Instances of Intent
    serviceIntent = new Intent(GuruBaniActivity.this, GurbaniService.class);

    // Create MediaPlayer instance with a resource audio, after releasing the one that a previous
    // screen (for example, before a rotation) left playing
    GurbaniService.releaseGurbaniMediaPlayerResource();
    // MediaPlayer.create returns null when the resource cannot be prepared, hence the null check
    // before the completion listener is attached. The player is prepared here but not started.
    GurbaniService.mMediaPlayer = MediaPlayer.create(this, AppUtils.gurbaniArrlist[gurubaniPosition].getGurbanisong());
    if (GurbaniService.mMediaPlayer != null) {
      GurbaniService.mMediaPlayer.setOnCompletionListener(this);
    }

    // This registration must be paired with the unregisterReceiver in onDestroy, which uses the
    // same receiver instance.
    registerReceiver(CallStateReceiver, new IntentFilter(AppUtils.PHONE_STATE));

  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  private void initView() {
    setContentView(R.layout.gurubani_content);

    linPrevBtn = findViewById(R.id.linPrevBtn);
    linNextBtn = findViewById(R.id.linNextBtn);
    linAudioControl = findViewById(R.id.linAudioControl);
    btnPlay = findViewById(R.id.btnPlay);
    btnPause = findViewById(R.id.btnPause);
    gurbaniContent = findViewById(R.id.contentWebView);

    /* Downloader Initialization*/
    downloaderDashboard = findViewById(R.id.downloaderDashboard);
    approveCellular = findViewById(R.id.approveCellular);

    progressAsFraction = findViewById(R.id.progressAsFraction);
    progressAsPercentage = findViewById(R.id.progressAsPercentage);
    progressBar = findViewById(R.id.progressBar);
    txtStatus = findViewById(R.id.txtStatus);
    progressAverageSpeed = findViewById(R.id.progressAverageSpeed);
    progressTimeRemaining = findViewById(R.id.progressTimeRemaining);
    pauseButton = findViewById(R.id.pauseButton);

    resumeOverCellular = findViewById(R.id.resumeOverCellular);
    wifiSettingsButton = findViewById(R.id.wifiSettingsButton);

    // Setting up webView

    // Set to true to allow JavaScript execution inside WebView
    gurbaniContent.getSettings().setJavaScriptEnabled(true);
    gurbaniContent.setWebViewClient(new MyWebClient());
    // The item's text is a page under the app's assets, named by gurubaniTextArray at the current
    // index.
    gurbaniContent.loadUrl("file:///android_asset/" + AppUtils.gurubaniTextArray[gurubaniPosition]);
    setActionOnClick();

    /*Reset the status of play button*/
    btnPlay.setBackgroundResource(R.drawable.audio_play_new);
  }

  private void setActionOnClick() {
    linPrevBtn.setOnClickListener(this);
    btnPlay.setOnClickListener(this);
    btnPause.setOnClickListener(this);
    linNextBtn.setOnClickListener(this);
    pauseButton.setOnClickListener(this);
    resumeOverCellular.setOnClickListener(this);
    wifiSettingsButton.setOnClickListener(this);
  }

  /**
   * Completion of each player, the one made in onCreate and those that playSong makes, advances to
   * the next item and plays it.
   */
  @Override
  public void onCompletion(MediaPlayer mp) {
    // Wraps to the first item after the last. With 9 items, completing index 8 gives (8 + 1) % 9 =
    // 0.
    gurubaniPosition = (gurubaniPosition + 1) % AppUtils.gurbaniArrlist.length;
    // The next audio starts before the title and page change, so on a wrap the item at index 0 is
    // already playing when the check below runs.
    playSong();

    toolbarTitle.setText(AppUtils.gurbaniArrlist[gurubaniPosition].getName());
    //set next slide text
    gurbaniContent.loadUrl("file:///android_asset/" + AppUtils.gurubaniTextArray[gurubaniPosition]);

    // Reaching index 0 means the whole list has played. The toast says so, the buttons show Play,
    // and the service flag is set to 0 before GurbaniService.playAndPauseMediaResource is called.
    if (gurubaniPosition == 0) {
      Toast.makeText(getApplicationContext(), "All Aarti played", Toast.LENGTH_SHORT).show();
      btnPlay.setVisibility(View.VISIBLE);
      btnPause.setVisibility(View.GONE);
      GurbaniService.playerFlag = 0;
      GurbaniService.playAndPauseMediaResource();
    }
  }

  /**
   * Releases the shared player, creates one for gurubaniPosition and starts it. The completion
   * listener is attached after start. On a null create the method returns with no listener, which
   * ends the chain of onCompletion calls.
   */
  private void playSong() {
    GurbaniService.releaseGurbaniMediaPlayerResource();

    GurbaniService.mMediaPlayer = null;

    GurbaniService.mMediaPlayer = MediaPlayer.create(this, AppUtils.gurbaniArrlist[gurubaniPosition].getGurbanisong());

    if (GurbaniService.mMediaPlayer != null) {
      GurbaniService.mMediaPlayer.start();
    } else {
      return;
    }
    GurbaniService.mMediaPlayer.setOnCompletionListener(this);
  }

  @Override
  public void onClick(View v) {
    // Previous acts only away from index 0 and while audio is playing. It swaps the page, title
    // and player, then playSong releases that player and creates the one that actually plays with
    // the completion listener.
    if (v.equals(linPrevBtn)) {
      if (gurubaniPosition != 0) {
        if (GurbaniService.mMediaPlayer != null) {
          if (GurbaniService.mMediaPlayer.isPlaying()) {
            GurbaniService.releaseGurbaniMediaPlayerResource();
            gurubaniPosition--;
            //set prev slide text
            gurbaniContent.getSettings().setJavaScriptEnabled(true);
            gurbaniContent.setWebViewClient(new MyWebClient());
            gurbaniContent.loadUrl("file:///android_asset/" + AppUtils.gurubaniTextArray[gurubaniPosition]);
            GurbaniService.mMediaPlayer = MediaPlayer.create(this, AppUtils.gurbaniArrlist[gurubaniPosition].getGurbanisong());
            toolbarTitle.setText(AppUtils.gurbaniArrlist[gurubaniPosition].getName());
            // call the player
            playSong();
          }
        }
        // Shows the next button when the index is below 8, whether or not audio was playing.
        if (gurubaniPosition < 8) {
          linNextBtn.setVisibility(View.VISIBLE);
        }
      }
    }
    if (v.equals(btnPause)) {
      btnPlay.setVisibility(View.VISIBLE);
      btnPlay.setBackgroundResource(R.drawable.audio_play_new);
      btnPause.setVisibility(View.GONE);
      // Pausing and resuming the audio go through the service; this branch only swaps the buttons.
      GurbaniService.playAndPauseMediaResource();
    }

    if (v.equals(btnPlay)) {
      btnPlay.setVisibility(View.GONE);
      btnPause.setVisibility(View.VISIBLE);
      /*Stop song player if player running*/
      if (HomeRvAdapter.mediaPlayer != null) {
        if (HomeRvAdapter.mediaPlayer.isPlaying()) {
          HomeRvAdapter.mediaPlayer.stop();
        }
      }
      startService(serviceIntent);
      btnPause.setBackgroundResource(R.drawable.audio_pause_new);
    }
    if (v.equals(linNextBtn)) {
      // The upper bound is the text array's last index. Like Previous, Next acts only while audio
      // is playing, and any exception is printed and swallowed.
      if (gurubaniPosition < AppUtils.gurubaniTextArray.length - 1) {
        try {
          if (GurbaniService.mMediaPlayer != null) {
            if (GurbaniService.mMediaPlayer.isPlaying()) {
              GurbaniService.releaseGurbaniMediaPlayerResource();
              gurubaniPosition++;
              //set NEXT slide text
              gurbaniContent.getSettings().setJavaScriptEnabled(true);
              gurbaniContent.setWebViewClient(new MyWebClient());
              gurbaniContent.loadUrl("file:///android_asset/" + AppUtils.gurubaniTextArray[gurubaniPosition]);
              GurbaniService.mMediaPlayer = MediaPlayer.create(this, AppUtils.gurbaniArrlist[gurubaniPosition].getGurbanisong());
              toolbarTitle.setText(AppUtils.gurbaniArrlist[gurubaniPosition].getName());
              playSong();
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    if (v.equals(wifiSettingsButton)) {
      startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
  }

  /**
   * Puts the view back on the first item's page with Play shown. It changes neither the player nor
   * gurubaniPosition.
   */
  private void reset() {
    btnPlay.setVisibility(View.VISIBLE);
    btnPause.setVisibility(View.GONE);
    gurbaniContent.getSettings().setJavaScriptEnabled(true);
    gurbaniContent.setWebViewClient(new MyWebClient());
    gurbaniContent.loadUrl("file:///android_asset/" + AppUtils.gurubaniTextArray[0]);
  }

  /**
   * Toggles playback through the service and then shows Play, whatever state the player ends in.
   */
  private void pauseArti() {
    GurbaniService.playAndPauseMediaResource();
    /*Update the status of pause and play button*/
    btnPlay.setVisibility(View.VISIBLE);
    btnPause.setVisibility(View.GONE);

  }

  @Override
  protected void onDestroy() {
    //Will deregister the receiver for phone state.
    unregisterReceiver(CallStateReceiver);
    mCancelValidation = true;

    super.onDestroy();
  }


  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // The player lives in a static field and outlives this activity, so it is released here to
    // stop the audio when the user leaves with Back.
    GurbaniService.releaseGurbaniMediaPlayerResource();
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }


  /**
   * Helper method that updates the pause button text for the paused state.
   *
   * @param paused is state for the download is paused or not.
   */
  private void setButtonPausedState(boolean paused) {
    mStatePaused = paused;
    int pauseText = paused ? R.string.text_button_resume : R.string.text_button_pause;
    pauseButton.setText(pauseText);
  }

  /* Receiver for UI update depend upon player status*/
  private final BroadcastReceiver mUpdateUIReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // A missing extra counts as 0 and shows the Play icon; any other value shows the Pause icon.
      if (intent.getIntExtra(AppUtils.PLAYER_FLAG_STATUS, 0) == 0) {
        btnPlay.setBackgroundResource(R.drawable.audio_play_new);
      } else {
        btnPlay.setBackgroundResource(R.drawable.audio_pause_new);
      }
    }
  };

  /**
   * Receiver to update the gurbani content as per selected gurbani
   */
  private final BroadcastReceiver mUpdateGurbaniContent = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // On AppUtils.UPDATE_GURBANI, the page for the activity's current gurubaniPosition is
      // reloaded.
      if (intent.getAction().equals(AppUtils.UPDATE_GURBANI)) {
        int position = intent.getIntExtra(AppUtils.GURBANI_POSITION, 0);
        gurbaniContent.loadUrl("file:///android_asset/" + AppUtils.gurubaniTextArray[gurubaniPosition]);
      }
    }
  };


  private class MyWebClient extends WebViewClient {
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Each navigation is loaded in this same WebView and reported as handled, so links in the
      // text pages stay here instead of opening another app.
      view.loadUrl(url);
      return true;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
      super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
    }
  }

  /**
   * This method will show the error message if low sd card memory
   */
  private void showInsufficientMemoryAlert() {
    // A dialog whose single OK button just dismisses it.
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage("Your SD Card does not have enough memory. Free up atleast 61 MB of space.");
    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    AlertDialog alert = builder.create();
    alert.show();
  }

  /**
   * This method will determine the available sd card memory space
   *
   * @return free bytes on external storage, or 0 if it cannot be read
   */
  private long getFreeSpaceOnCard() {
    long freeSpace = 0;

    try {
      File mExternalStorage = Environment.getExternalStorageDirectory();

      StatFs stats = new StatFs(mExternalStorage.getPath());
      // Free bytes are the block size times the available blocks, e.g. 4,096 × 25,000 =
      // 102,400,000 bytes, about 98 MB. Both values are longs, so large cards do not overflow int
      // range.
      freeSpace = stats.getBlockSizeLong() * stats.getAvailableBlocksLong();

    } catch (IllegalArgumentException e) {
      // If StatFs rejects the path, the exception is printed and the method returns 0, which reads
      // as no free space.
      e.printStackTrace();
    }

    return freeSpace;
  }
}
