package com.midatix.gurbani.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.midatix.gurbani.R;
import com.midatix.gurbani.adapter.HomeRvAdapter;
import com.midatix.gurbani.service.ServerConnections;
import com.midatix.gurbani.util.AppPreferences;
import com.midatix.gurbani.util.AppUtils;

import java.io.IOException;

/**
 * The launcher: the header bar, the nine banis by name and the footer bar. It also registers the
 * device for push notifications.
 */
public class HomeActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.home);
    RecyclerView homeRecyclerView = findViewById(R.id.homeRecyclerView);
    homeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    homeRecyclerView.setAdapter(new HomeRvAdapter(this, AppUtils.gurbaniArrlist));
    registerForPushNotifications();
  }

  /**
   * Registers the device with the notification server on a background thread, unless it has
   * registered already with this version of the app, or there is no network.
   */
  private void registerForPushNotifications() {
    final Context context = getApplicationContext();
    final int appVersion;
    try {
      appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      throw new IllegalStateException(e);
    }
    if ((AppPreferences.getGcmIdSaved(context, AppUtils.SAVE_GCM_ID)
        && AppPreferences.getAppVersion(context, AppUtils.PROPERTY_APP_VERSION) == appVersion)
        || !AppUtils.checkInternetConnection(context)) {
      return;
    }
    new Thread(() -> {
      try {
        String gcmId = GoogleCloudMessaging.getInstance(context).register(AppUtils.GCM_SENDER_ID);
        AppPreferences.saveGcmDeviceRegistrationID(context, AppUtils.GCM_DEVICE_REG_ID, gcmId);
        AppPreferences.saveAppVersion(context, AppUtils.PROPERTY_APP_VERSION, appVersion);
        if (!ServerConnections.gcmRegistration(gcmId).isEmpty()) {
          AppPreferences.setGcmIdSaved(context, AppUtils.SAVE_GCM_ID, true);
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }, "gcmRegistration").start();
  }
}
