/*
 * Application subclass that keeps a static reference to itself from onCreate and serves the app's
 * shared lists. The bani names, Punjabi names and Guru names are read from string-array resources
 * on each call, and a fixed table holds ten Guru drawables in order.
 */
package com.midatix.gurbani.application;

import android.app.Application;

import com.midatix.gurbani.R;

/**
 * The app's Application; the activities reach it through getApplicationInstance().
 */
public class DzoGurbaniNitnemApplication extends Application {

	private static DzoGurbaniNitnemApplication applicationInstance;

	private static final int[] guruImages = {R.drawable.guru1, R.drawable.guru2, R.drawable.guru3,
			R.drawable.guru4, R.drawable.guru5, R.drawable.guru6, R.drawable.guru7, R.drawable.guru8,
			R.drawable.guru9, R.drawable.guru10};

	@Override
	public void onCreate() {
		super.onCreate();
		// Android runs this before any activity starts, but getApplicationInstance() returns null
		// if it is called before this line.
		applicationInstance = this;
	}

	public static DzoGurbaniNitnemApplication getApplicationInstance() {
		return applicationInstance;
	}

	public String[] getGurbaniArray() {
		return getResources().getStringArray(R.array.gurbani_list);
	}

	public String[] getGurbaniPunjabiArray() {
		return getResources().getStringArray(R.array.gurbani_punjabi_list);
	}

	public int[] getGuruImages() {
		return guruImages;
	}

	public String[] getGuruNames() {
		return getResources().getStringArray(R.array.guru_names);
	}

}
