/*
 * Turns an incoming push intent into a system notification. onHandleIntent takes the "message"
 * extra, and sendNotification parses it as JSON through parsePushMessageResponse and posts the
 * extracted text as the notification title. IntentService runs onHandleIntent on its worker thread
 * one intent at a time, so parsing and posting stay off the main thread. On a JSONException the
 * stack trace is printed and no notification is posted.
 */
package com.midatix.gurbani.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.midatix.gurbani.R;

import org.json.JSONException;
import org.json.JSONObject;

public class GCMIntentService extends IntentService {

	/**
	 * Every notification goes out with this fixed id, so a new push replaces the one still showing
	 * instead of adding a second.
	 */
	public static final int NOTIFICATION_ID = 1;
	private NotificationManager mNotificationManager;

	private final String	TAG	= "WMMBGCMIntentService";

	public GCMIntentService() {
		super("GcmIntentService");
		Log.e("Intent", "gcmintentservice");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		sendNotification(intent.getStringExtra("message"));
    }

    /**
     * Notify the user that a gcm notification was received
     *
     * @param message The gcm message received
     */
    private void sendNotification(String message) {
		Log.e(TAG, "sendNotification Messgae GCM: " + message);

		try {
			String pushNotificationMessage = parsePushMessageResponse(message);

			mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

			NotificationCompat.Builder mBuilder =
			        new NotificationCompat.Builder(this);
			mBuilder.setContentTitle(pushNotificationMessage)
			        .setSmallIcon(R.drawable.ic_launcher)
			        .setAutoCancel(true)
			        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

			Notification notification = mBuilder.build();

			mNotificationManager.notify(NOTIFICATION_ID, notification);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * For {"statement":{"message":"Hi"}} this returns "Hi". Without a "statement" key it returns
	 * null, and a statement lacking "message" makes getString throw JSONException.
	 */
	private String parsePushMessageResponse(String s) throws JSONException {
		String notificationText = null;
		JSONObject jsonObject = new JSONObject(s);

		// the message text is nested inside the "statement" object
		if (jsonObject.has("statement")) {
			JSONObject jsonObjectStatement = jsonObject.getJSONObject("statement");
			notificationText = jsonObjectStatement.getString("message");
		}

		return notificationText;
	}
}
