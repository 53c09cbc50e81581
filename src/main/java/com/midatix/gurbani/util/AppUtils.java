/*
 * Shared constants and small helpers used across the app. The constants cover action strings for
 * broadcasts about audio and UI updates, keys for intent extras and preferences, two tables
 * describing the prayer texts and recordings, and the server base URL. The helpers check the
 * network and external storage and show a dialog when storage is missing.
 */
package com.midatix.gurbani.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.midatix.gurbani.R;
import com.midatix.gurbani.dao.GurbaniModel;

public class AppUtils {

	// intent filter
	public static final String UPDATE_UI_ACTION = "com.midatix.gurbani.UPDATE_UI";
	public static final String PLAY_GURBANI = "com.midatix.gurbani.PLAY_AUDIO";
	public static final String STOP_MEDIA_PLAYER = "com.midatix.gurbani.STOP_PLAYER";
	public static final String PAUSE_GURBANI = "com.midatix.gurbani.PAUSE_AUDIO";
	public static final String NEXT_GURBANI = "com.midatix.gurbani.NEXT_AUDIO";
	public static final String PREV_GURBANI = "com.midatix.gurbani.PREV_AUDIO";
	public static final String UPDATE_GURBANI = "com.midatix.gurbani.UPDATE_GURBANI_CONTENT";
	/**
	 * Same string as the platform's phone state change broadcast, so receivers filtered on it get
	 * call state changes.
	 */
	public static final String PHONE_STATE = "android.intent.action.PHONE_STATE";
	public static final String AUDIO_PAUSE_REASON = "audio_pause_reason";
	public static final String PLAYER_FLAG_STATUS ="playerFlagStatus";

	public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String GCM_DEVICE_REG_ID = "gcmDeviceRegistrationID";
	public static final String SAVE_GCM_ID="SAVE_GCM_ID";

	/**
	 * Holds the same nine items in the same order as gurbaniArrlist, so one index selects both the
	 * matching HTML page and the matching recording.
	 */
	public static final String[] gurubaniTextArray = {"japji_sahib.html","jaap_sahib.html","tav_parsad_saviaye.html","sukhmani_sahib.html","choupai_sahib.html","anand_sahib.html","rehras_sahib.html","kirtan_sohila.html","ardas.html"};

	/**
	 * The first argument of each entry equals its array index, 0 through 8.
	 */
	public static GurbaniModel gurbaniArrlist[] = {
		new GurbaniModel(0, R.string.japji_sahib_audio, R.raw.japji_sahib),
		new GurbaniModel(1,	R.string.jap_sahib_audio, R.raw.jappu_sahib),
		new GurbaniModel(2,	R.string.tav_parsad_swayya_audio,R.raw.tav_parsad_swayya),
		new GurbaniModel(3,	R.string.sukhmani_sahib_audio,R.raw.sukhmani_sahib),
		new GurbaniModel(4,	R.string.chaupai_sahib_audio, R.raw.chaupai_sahib),
		new GurbaniModel(5,	R.string.anand_sahib_audio, R.raw.anand_sahib),
		new GurbaniModel(6,	R.string.rehras_sahib_audio,R.raw.rehras_sahib),
		new GurbaniModel(7, R.string.kirtan_sohila_audio,R.raw.kirtan_sohila),
		new GurbaniModel(8, R.string.ardas_audio,R.raw.ardas) };

	public static final String GURBANI_POSITION = "GURBANI_POSITION";
	public static final int	SPLASH_TIME	= 2500;
	/**
	 * Same value as GCMIntentService.NOTIFICATION_ID, so a notification posted with either id
	 * replaces one posted with the other.
	 */
	public static final int NOTIFICATION_ID = 1;
	public static final String HEADER = "header";
	public static final String TEXT = "text";
	public static final String GURUBANI_CHAPTER = "gurubani_chapter";
	public static final String PROPERTY_APP_VERSION = "appVersion";
	public static final String MEDIA_FILE_NAME = "mediaFileName";
	public static final String POSITION ="position";
	public static final String OLD_MEDIA_FILE_NAME="oldMediaFileName";
	/**
	 * The notification server's host and path, which ServerConnections registers with. The system
	 * property gurbani.base_url points it elsewhere (the build's test runs use this machine).
	 */
	public static final String BASE_URL=System.getProperty("gurbani.base_url", "http://203.0.113.10/~app/aartisangrah/");

	//Checks the active network connection is available and connected
	public static boolean checkInternetConnection(Context context) {
		ConnectivityManager connectivityManager;
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// All three conditions must hold. With no active network getActiveNetworkInfo returns
		// null, and the method returns false without calling anything on it.
		if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()
				&& connectivityManager.getActiveNetworkInfo().isConnected())
			return true;
		else
			return false;
	}

	public static boolean checkSDCardPresence()
	{
		// Only a fully mounted card counts; a read-only mount reports MEDIA_MOUNTED_READ_ONLY and
		// yields false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	public static void showNoSDCardMessage(final Context mContext)
	{
		// The context must be able to host a window, such as an Activity, for show to succeed.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage("Your phone does have not SD Card. Please, insert SD Card first");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

}
