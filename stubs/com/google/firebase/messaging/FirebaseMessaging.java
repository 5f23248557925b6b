/*
 * Stand-in for Firebase Cloud Messaging, whose servers this build can't reach: subscribing to a topic
 * writes the topic to the log under the tag "FirebaseMessaging" and sends nothing.
 */
package com.google.firebase.messaging;

import android.util.Log;

/**
 * subscribeToTopic returns nothing here, whereas Firebase's returns a Task.
 */
public final class FirebaseMessaging {
	private FirebaseMessaging() {
	}

	public static FirebaseMessaging getInstance() {
		return new FirebaseMessaging();
	}

	public void subscribeToTopic(String topic) {
		Log.i("FirebaseMessaging", "subscribeToTopic " + topic);
	}
}
