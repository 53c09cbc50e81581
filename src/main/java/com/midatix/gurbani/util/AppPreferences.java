/*
 * Static accessors over the app's default SharedPreferences. Every getter and setter fetches that
 * store from the given context, reads or writes one value under the caller's key, and returns a
 * fixed default when the key is absent. The method name does not pick the storage slot; the key
 * does, so getBackPress and getGcmIdSaved called with the same key return the same boolean. Most
 * setters use commit, which writes synchronously, while setAudioPlayerStatus and setBackPress use
 * apply, which updates memory at once and writes to disk in the background.
 */
package com.midatix.gurbani.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreferences {

	/**
	 * Reassigned on each call, so it only holds the last fetched store; no method relies on a
	 * value left by an earlier call.
	 */
	private static SharedPreferences mPrefs;

	public static boolean getAudioPausedOnButtonClick(Context context, String key) {
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		return mPrefs.getBoolean(key, false);
	}

	public static void setAudioPausedOnButtonClick(Context context, String key, boolean audioPausedOnButtonClick) {
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putBoolean(key, audioPausedOnButtonClick);
		// commit blocks until the value is written and returns whether that succeeded; the result
		// is ignored here.
		editor.commit();
	}

	public static boolean getAudioPausedOnCall(Context context, String key) {
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		return mPrefs.getBoolean(key, false);
	}

	public static void setAudioPausedOnCall(Context context, String key, boolean audioPausedOnCall) {
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putBoolean(key, audioPausedOnCall);
		editor.commit();
	}

	public static boolean getGcmIdSaved(Context context, String key) {
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		return mPrefs.getBoolean(key, false);
	}

	public static void setGcmIdSaved(Context context, String key, boolean gcmIdSaved) {
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putBoolean(key, gcmIdSaved);
		editor.commit();
	}

	public static int getAudioPlayerStatus(Context context, String key) {
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		// 0 is returned both for a stored 0 and for a key never written, so callers cannot tell
		// these apart.
		return mPrefs.getInt(key, 0);
	}

	public static void setAudioPlayerStatus(Context context, String key, int value) {
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putInt(key, value);
		editor.apply();
	}

	public static void setBackPress(Context context, String key, boolean status) {
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putBoolean(key, status);
		editor.apply();
	}

	public static boolean getBackPress(Context context, String key) {
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		return mPrefs.getBoolean(key, false);
	}

	public static String getOldMediaFileName(Context context, String key) {
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		// An unset key reads as an empty string.
		return mPrefs.getString(key, "");
	}

	public static void setOldMediaFileName(Context context, String key, String value) {
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Method that saves the GCM Device Registration Id in shared preferences
	 * 
	 * @param id
	 *            The GCM Device Registration Id
	 */
	public static void saveGcmDeviceRegistrationID(Context context, String key, String id) {
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putString(key, id);
		editor.commit();
	}

	/**
	 * Method that returns the GCM Device Registration Id from shared
	 * preferences
	 * 
	 * @return The GCM Device Registration Id if exists, a single space otherwise
	 */
	public static String getGCMDeviceRegistrationID(Context context, String key) {
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		return mPrefs.getString(key, " ");
	}

	/**
	 * Method that returns current application version from shared preferences
	 * 
	 * @return The current application version if exists, Integer.MIN_VALUE
	 *         otherwise
	 */
	public static int getAppVersion(Context context, String key) {
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Integer.MIN_VALUE serves as the absent marker, so a stored version of 0 is still
		// distinguishable from no version at all.
		return mPrefs.getInt(key, Integer.MIN_VALUE);
	}

	/**
	 * Method that stores current application version in shared preferences
	 * 
	 * @param version
	 *            The application version to store
	 */
	public static void saveAppVersion(Context context, String key, int version) {
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putInt(key, version);
		editor.commit();
	}

	/**
	 * Removes every key in the default store, not just those written by this class, and commits
	 * synchronously before returning.
	 */
	public static void clearData(Context context){
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor=mPrefs.edit();
		editor.clear();
		editor.commit();
	}

}
