/*
 * Checks that the app starts through IntroActivity under MainApplication, shows the app name and,
 * after a delay, starts MainMagneticActivity and finishes.
 */
package kr.co.dortanix.neomagnetic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.co.dortanix.neomagnetic.R;
import kr.co.dortanix.neomagnetic.adv.MainApplication;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
	@Test
	public void launcherShowsNameThenHandsOverToMainScreen() {
		Application app = RuntimeEnvironment.getApplication();
		// RuntimeEnvironment builds the application class the manifest names.
		assertTrue(app instanceof MainApplication);
		// The launcher intent from the manifest must point at IntroActivity.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(IntroActivity.class.getName(), launch.getComponent().getClassName());

		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launch).setup().get();
		assertEquals(intro.getString(R.string.app_name_fcm), ((TextView) intro.findViewById(R.id.tvIntroAppName)).getText().toString());
		// Nothing may start before the posted delay has run.
		assertNull(shadowOf(intro).getNextStartedActivity());

		// Idling the main looper for 2 seconds lets the delayed hand-over run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(MainMagneticActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
		assertTrue(intro.isFinishing());
	}
}
