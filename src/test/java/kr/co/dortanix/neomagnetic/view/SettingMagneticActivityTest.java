/*
 * Robolectric tests that launch the settings screen afresh before each test and check what it
 * shows and what its rows start. The first test reads the header views, the colours, the banner
 * and the analytics log written by the FirebaseAnalytics stub. The second clicks two rows and
 * reads the intents recorded by the activity's shadow.
 */
package kr.co.dortanix.neomagnetic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import kr.co.dortanix.neomagnetic.R;
import kr.co.dortanix.neomagnetic.adv.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class SettingMagneticActivityTest {
	private SettingMagneticActivity activity;

	@Before
	public void launch() {
		// setup() runs the activity through create, start and resume and makes it visible, so
		// views, colours and the onCreate analytics event all exist before any assertion runs.
		activity = Robolectric.buildActivity(SettingMagneticActivity.class).setup().get();
	}

	@Test
	public void showsAppInfoInAppColoursWithBannerAndLogsEvent() {
		// The shadow records which resource the drawable was built from, so the icon is compared
		// by resource id rather than by pixels.
		assertEquals(R.drawable.ic_launcher, shadowOf(((ImageView) activity.findViewById(R.id.ivSettingIcon)).getDrawable()).getCreatedFromResId());
		assertEquals("Version 1", ((TextView) activity.findViewById(R.id.tvSettingVersion)).getText().toString());
		TextView email = activity.findViewById(R.id.tvSettingEmail);
		assertEquals("contact@mail.example", email.getText().toString());
		assertEquals(activity.getColor(R.color.colorPrimary), ((ColorDrawable) activity.findViewById(R.id.llSettingHeader).getBackground()).getColor());
		assertEquals(activity.getColor(R.color.colorPrimaryDark), activity.getWindow().getStatusBarColor());
		assertEquals(activity.getColor(R.color.colorAccent), email.getCurrentTextColor());

		ViewGroup banner = activity.findViewById(R.id.llSettingAdview);
		// The banner text comes from the AdView stub, which shows "Ad " plus its unit id, so this
		// checks that the first child of the banner row got publicKey followed by bannerAdPath as
		// its id.
		assertEquals("Ad " + AdConfig.publicKey + AdConfig.bannerAdPath, ((AdView) banner.getChildAt(0)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.tvSettingExtra).getVisibility());
		// The analytics stub logs "name key=value", so this line means an event named "SettingAct"
		// carrying item_id "onCreate".
		assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(item -> item.msg.equals("SettingAct item_id=onCreate")));
	}

	@Test
	public void storeAndEmailRowsOpenTheirIntents() {
		activity.findViewById(R.id.tvSettingStore).performClick();
		// getNextStartedActivity removes the intent it returns, so the call after the second click
		// gets the email intent, not the store one again.
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.example.app", store.getDataString());

		activity.findViewById(R.id.tvSettingEmail).performClick();
		Intent email = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		assertEquals("mailto:contact@mail.example", email.getDataString());
	}
}
