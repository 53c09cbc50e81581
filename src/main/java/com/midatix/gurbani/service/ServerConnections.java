/*
 * Registers a push token with the notification server and returns the response body. It sends a
 * GET request to BASE_URL plus gurbani_notification.php, with the token as the device_token query
 * parameter.
 */
package com.midatix.gurbani.service;

import android.util.Log;

import com.midatix.gurbani.util.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ServerConnections {

	public static String gcmRegistration(String gcmId){

		// Stays empty when the URL is malformed or any I/O step fails, so callers get "" rather
		// than an exception.
		String response = "", url;
		url = AppUtils.BASE_URL + "gurbani_notification.php"
			+ "?device_type=android&device_token=" + gcmId;

		Log.e("gcm","gcmid " + gcmId);
		HttpURLConnection httpClient = null;
		BufferedReader in = null;

		try {
			URL obj = new URL(url);
			httpClient = (HttpURLConnection) obj.openConnection();
			httpClient.connect();

			InputStream inputStream = httpClient.getInputStream();
			StringBuilder responseBuilder = new StringBuilder();

			in = new BufferedReader(new InputStreamReader(inputStream));
			String line;
			// readLine drops line breaks, so a body of "ok", a newline and "1" comes back as
			// "ok1".
			while ((line = in.readLine()) != null) {
				responseBuilder.append(line);
			}

			response = responseBuilder.toString();
			Log.e("response ","is " + response);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Every request, also a failed one, is disconnected here, so no connection is left open.
			if (httpClient != null) {
				httpClient.disconnect();
			}
		}

		return response;

	}
}
