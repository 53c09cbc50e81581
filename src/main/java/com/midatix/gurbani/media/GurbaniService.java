package com.midatix.gurbani.media;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * Holds the shared player that GuruBaniActivity creates; starting the service starts its playback.
 */
public class GurbaniService extends Service {

	public static MediaPlayer mMediaPlayer;
	/** 1 while the shared player plays, 0 while it is paused. */
	public static int playerFlag;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
			playAndPauseMediaResource();
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static void playAndPauseMediaResource() {
		if (mMediaPlayer == null) {
			return;
		}
		if (mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			playerFlag = 0;
		} else {
			mMediaPlayer.start();
			playerFlag = 1;
		}
	}

	public static void releaseGurbaniMediaPlayerResource() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

}
