/*
 * Robolectric tests of the launch flow through MainMagneticActivity and a bare StartupActivity:
 * the about dialog, launch and re-use events, the recommend dialog, topics and launch messages.
 * Results are read from shadow logs, shown dialogs, started intents, broadcasts and the stores,
 * which persist across launches within one test.
 */
package app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.common.helper.VersionChecker;
import app.core.util.MessageDispatcher;
import app.launch.prefs.AppPrefs;
import app.session.SessionStore;
import app.stats.tracker.EventTracker;
import kotlin.random.Random;
import kr.co.dortanix.neomagnetic.view.MainMagneticActivity;
import kr.co.dortanix.neomagnetic.view.SettingMagneticActivity;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {
	/**
	 * The one application of each test, whose preferences every launch shares.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void restoreVersionChecker() {
		// The Random is a global field, so a fixed one left behind would leak into other tests.
		VersionChecker.INSTANCE.setRandom(Random.Default);
	}

	private MainMagneticActivity launch(Intent intent) {
		return Robolectric.buildActivity(MainMagneticActivity.class, intent).setup().get();
	}

	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	private static boolean logged(String eventStart) {
		// Matched by prefix because each message continues with the event's parameters.
		return logs("FirebaseAnalytics").stream().anyMatch(msg -> msg.startsWith(eventStart));
	}

	/** The shown dialog_common dialog whose message starts so, or null. */
	private static Dialog dialogWith(String messageStart) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			TextView message = dialog.findViewById(R.id.dialog_message);
			// isShowing filters out dismissed dialogs, which ShadowDialog still lists.
			if (dialog.isShowing() && message != null && message.getText().toString().startsWith(messageStart)) {
				return dialog;
			}
		}
		return null;
	}

	private static void versionCheckGivesZero() {
		// nextBits always 0 makes nextInt give 0 for any bound, fixing VersionChecker.check at 0.
		VersionChecker.INSTANCE.setRandom(new Random() {
			@Override
			public int nextBits(int bitCount) {
				return 0;
			}
		});
	}

	@Test
	public void backOpensAboutDialogWhoseButtonsOpenSettingsMailAndExit() {
		MainMagneticActivity activity = launch(null);
		activity.onBackPressed();
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		// Back opens the about dialog, whose message is expected to end with the version name.
		assertTrue(((TextView) about.findViewById(R.id.dialog_message)).getText().toString().endsWith("Version Name : 1.0"));
		activity.onBackPressed();
		assertFalse(about.isShowing());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		// In mode 1 the settings event name carries Google; the next test expects One in mode 2.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_left_button).performClick();
		assertTrue(logged("Dest_Google_setting_act"));
		assertEquals(SettingMagneticActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity.onBackPressed();
		// The mail intent matches the one ActionCallback.sendEmail builds: ACTION_SENDTO with a
		// mailto URI of the contact address.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_middle_button).performClick();
		assertTrue(logged("Dest_Email"));
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:contact@mail.example", mail.getDataString());

		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_right_button).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void modeTwoMarksVersionAndOpensSettingsDirectlyOrToastsWithoutOne() {
		MainMagneticActivity activity = launch(null);
		// Re-initializing with mode 2 changes the version suffix and the settings event name.
		activity.initialize(activity, 2, "market://details?id=com.example.app", "contact@mail.example");
		activity.onBackPressed();
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(((TextView) about.findViewById(R.id.dialog_message)).getText().toString().endsWith("1.0_o"));
		about.findViewById(R.id.dialog_left_button).performClick();
		assertTrue(logged("Dest_One_setting_act"));
		assertEquals(SettingMagneticActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// A bare StartupActivity never gets insertSettingAct, so the left button toasts a reminder
		// instead of starting anything.
		StartupActivity bare = Robolectric.buildActivity(StartupActivity.class).setup().get();
		bare.initialize(bare, 2, "market://details?id=com.example.app", "contact@mail.example");
		bare.handleBackPress(true, false);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_left_button).performClick();
		assertEquals("insertSettingAct in pSetInitMainCreate()", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void firstLaunchStoresDateAndLaterLaunchLogsReUse() {
		// Sets the installer so the first-launch event name carries it, with dots turned into
		// underscores.
		app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
		launch(null);
		assertTrue(logged("First_com_android_vending"));
		// Parameters are expected as null since the intent had no launch message.
		assertTrue(logs("FirebaseAnalytics").contains("FirstOpen secondary_value=null market=Google primary_value=null"));
		// The stored date must equal LocalDate's ISO text for today, which is also yyyy-MM-dd.
		assertEquals(LocalDate.now().toString(), SessionStore.Companion.getInstance(app).getFirstLaunchDate());
		assertFalse(logged("ReUseDay"));

		// With the recommend marked answered, the second launch is expected to log a re-use event
		// and no First event.
		AppPrefs.Companion.getInstance(app).setRecommendDone(true);
		ShadowLog.clear();
		launch(null);
		// The trailing space pins the bucket to exactly 0, not a longer name with the same start.
		assertTrue(logged("ReUseDay0 "));
		assertFalse(logged("First"));
	}

	@Test
	public void reUseDaysFallIntoBucketsAndFutureDatesLogNothing() {
		MainMagneticActivity activity = launch(null);
		// Each day count pairs with the suffix the log must show: 2 gives 2, 3 and 4 give 3_, 5
		// gives 5_, 119 gives 80_, and 120 and 400 give 120__.
		int[] days = {2, 3, 4, 5, 119, 120, 400};
		String[] buckets = {"2", "3_", "3_", "5_", "80_", "120__", "120__"};
		for (int i = 0; i < days.length; i++) {
			SessionStore.Companion.getInstance(app).setFirstLaunchDate(LocalDate.now().minusDays(days[i]).toString());
			ShadowLog.clear();
			// Reruns the launch check on the same activity after each stored date change.
			activity.checkLaunchState(activity, false, false, true);
			assertTrue(days[i] + " days", logged("ReUseDay" + buckets[i] + " "));
		}
		// Tomorrow's date makes the day count negative, for which no re-use event is expected.
		SessionStore.Companion.getInstance(app).setFirstLaunchDate(LocalDate.now().plusDays(1).toString());
		ShadowLog.clear();
		activity.checkLaunchState(activity, false, false, true);
		assertFalse(logged("ReUseDay"));
	}

	@Test
	public void recommendDialogButtonsLogAndMarkItAnswered() {
		// The first launch stores the first-launch state; only the second, with the check fixed at
		// 0, is expected to show the recommend dialog.
		launch(null);
		versionCheckGivesZero();
		String message = app.getString(R.string.recommend_message);
		MainMagneticActivity activity = launch(null);
		// While the recommend dialog shows, no re-use event is expected.
		assertFalse(logged("ReUseDay"));
		int[] buttons = {R.id.dialog_left_button, R.id.dialog_middle_button, R.id.dialog_right_button};
		String[] labels = {"Never", "Cancel", "Ok"};
		for (int i = 0; i < buttons.length; i++) {
			if (i > 0) {
				// Clearing the answer and rerunning the check with useDialog true shows the dialog
				// again for the next button.
				AppPrefs.Companion.getInstance(app).setRecommendDone(false);
				activity.checkLaunchState(activity, true, false, true);
			}
			// Found by message text because the about dialog uses the same dialog_message view.
			dialogWith(message).findViewById(buttons[i]).performClick();
			assertTrue(logged("Recom_" + labels[i]));
			assertTrue(AppPrefs.Companion.getInstance(app).isRecommendDone());
			assertNull(dialogWith(message));
		}
		// The first started activity is the market view from Ok, so Never and Cancel must start
		// none.
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.example.app", market.getDataString());

		activity.checkLaunchState(activity, true, false, true);
		assertNull(dialogWith(message));
		AppPrefs.Companion.getInstance(app).setRecommendDone(false);
		// Mode 2 must keep the dialog hidden even with the answer cleared.
		activity.initialize(activity, 2, "market://details?id=com.example.app", "contact@mail.example");
		activity.checkLaunchState(activity, true, false, true);
		assertNull(dialogWith(message));
	}

	@Test
	public void topicsAreSubscribedOnceAndInvalidOnesSkipped() {
		MainMagneticActivity activity = launch(null);
		// The first launch subscribes to all and then to the package name.
		assertEquals(List.of("subscribeToTopic all", "subscribeToTopic " + app.getPackageName()), logs("FirebaseMessaging"));
		ShadowLog.clear();
		launch(null);
		assertTrue(logs("FirebaseMessaging").isEmpty());

		AppPrefs.Companion.getInstance(app).setTopicSubscribed(false);
		// A name with a space, an empty name and 901 characters are skipped; the allowed
		// punctuation and exactly 900 characters pass.
		activity.subscribeTopics(activity, "bad topic", "", "x".repeat(901), "a-_.~%", "x".repeat(900));
		assertEquals(List.of("subscribeToTopic a-_.~%", "subscribeToTopic " + "x".repeat(900)), logs("FirebaseMessaging"));
		assertTrue(AppPrefs.Companion.getInstance(app).isTopicSubscribed());

		ShadowLog.clear();
		AppPrefs.Companion.getInstance(app).setTopicSubscribed(false);
		// The flag is set only when at least one topic was subscribed.
		activity.subscribeTopics(activity, "bad topic", "");
		assertTrue(logs("FirebaseMessaging").isEmpty());
		assertFalse(AppPrefs.Companion.getInstance(app).isTopicSubscribed());
	}

	@Test
	public void launchMessageSetsTrackerValuesAndIsDispatched() {
		// Type 1 sets the primary value and type 2 the secondary, each launch also broadcasting
		// its message.
		launch(new Intent(app, MainMagneticActivity.class).putExtra("type", 1).putExtra("value", "spring"));
		MainMagneticActivity activity = launch(new Intent(app, MainMagneticActivity.class).putExtra("type", 2).putExtra("value", "sale"));
		assertEquals("spring", EventTracker.Companion.getInstance(app).getPrimaryValue());
		assertEquals("sale", EventTracker.Companion.getInstance(app).getSecondaryValue());
		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		assertEquals(2, broadcasts.size());
		Intent last = broadcasts.get(1);
		assertEquals(MessageDispatcher.ACTION, last.getAction());
		assertEquals(2, last.getIntExtra(MessageDispatcher.EXTRA_TYPE, 0));
		assertEquals("sale", last.getStringExtra(MessageDispatcher.EXTRA_VALUE));

		// Type 3 is broadcast but changes neither stored value.
		activity.onDataReceived(new app.core.model.LaunchMessage(3, "other"));
		assertEquals(3, shadowOf(app).getBroadcastIntents().size());
		assertEquals("spring", EventTracker.Companion.getInstance(app).getPrimaryValue());
		// A launch without a type extra broadcasts nothing.
		launch(null);
		assertEquals(3, shadowOf(app).getBroadcastIntents().size());
	}
}
