/*
 * Stand-in for Firebase Analytics, whose servers this build can't reach: it writes each event, with its
 * parameters, to the log under the tag "FirebaseAnalytics" and sends nothing.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * getInstance gives a new object on each call, unlike Firebase's, which returns one shared
 * instance.
 */
public final class FirebaseAnalytics {
	private static final String TAG = "FirebaseAnalytics";

	public static final class Param {
		public static final String ITEM_ID = "item_id";
	}

	private FirebaseAnalytics() {
	}

	public static FirebaseAnalytics getInstance(Context context) {
		return new FirebaseAnalytics();
	}

	public void logEvent(String name, Bundle params) {
		StringBuilder text = new StringBuilder(name);
		if (params != null) {
			for (String key : params.keySet()) {
				text.append(' ').append(key).append('=').append(params.get(key));
			}
		}
		Log.i(TAG, text.toString());
	}
}
