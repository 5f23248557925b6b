/*
 * Drives the whole app in one JUnit run. It registers a shadow magnetometer, launches the activity
 * the manifest names as launcher and lets three seconds of main-looper time pass. It then starts
 * whatever activity the intro handed over to. Each reading is pushed to the sensor listeners and
 * followed by chart draws into an offscreen bitmap, and the value text, unit and colour are
 * printed after each one. At the end the decor view is drawn, the chart bitmap is laid over it,
 * and the result is written as a PNG.
 */
package kr.co.dortanix.neomagnetic.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

import kr.co.dortanix.neomagnetic.R;

/**
 * Starts the app in Robolectric, which plays the host: the system, a magnetometer and the screen.
 * Readings come from -Dreadings="x,y,z x,y,z ..." (μT). Not a test: run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	/**
	 * Number of drawChart calls after each reading, standing in for the frames a render thread
	 * would draw between sensor events.
	 */
	private static final int FRAMES_PER_READING = 20;

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
		// The sensor is added before any activity is built, so it is already registered when the
		// app asks the SensorManager for it.
		shadowOf(sensors).addSensor(magnetometer);

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<?> launcher = Class.forName(launch.getComponent().getClassName());
		Activity intro = Robolectric.buildActivity(launcher.asSubclass(Activity.class), launch).setup().get();
		// This advances the paused main looper by three seconds and runs delayed messages due in
		// that time. If the intro has started nothing by then, next is null and the following line
		// throws.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(intro).getNextStartedActivity();
		System.out.println("intro showed \"" + ((TextView) intro.findViewById(R.id.tvIntroAppName)).getText()
				+ "\" and handed over to " + next.getComponent().getShortClassName());

		// The main activity is built from the intent the intro actually started, so its class and
		// extras are whatever the intro chose.
		Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class), next).setup().get();
		TextView value = main.findViewById(R.id.tvMagBig);
		TextView unit = main.findViewById(R.id.tvMT);
		LineChartSurfaceView chart = main.findViewById(R.id.lineChartSurfaceView);
		// The chart's surface: the host hands the view a canvas frame by frame, as its render thread would.
		Bitmap surface = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas surfaceCanvas = new Canvas(surface);
		// The chart gets one measureCanvas call and one initial draw before any reading arrives,
		// matching a surface's first frame.
		chart.measureCanvas(surfaceCanvas);
		chart.drawChart(surfaceCanvas);
		// Without -Dreadings the run uses one reading, 30,40,0. Readings are split on whitespace
		// and then on commas, so "30,40,0 0,0,50" gives two readings. An entry with fewer than
		// three numbers throws ArrayIndexOutOfBoundsException, and a non-number throws
		// NumberFormatException.
		for (String reading : System.getProperty("readings", "30,40,0").trim().split("\\s+")) {
			String[] xyz = reading.split(",");
			float[] values = {Float.parseFloat(xyz[0]), Float.parseFloat(xyz[1]), Float.parseFloat(xyz[2])};
			// The shadow calls the registered listeners directly on this thread, so the views are
			// updated before the frame loop and the print below.
			shadowOf(sensors).sendSensorEventToListeners(
					SensorEventBuilder.newBuilder().setSensor(magnetometer).setValues(values).build());
			for (int frame = 0; frame < FRAMES_PER_READING; frame++) {
				chart.drawChart(surfaceCanvas);
			}
			// Only exactly Color.RED is reported as red; any other colour prints as "white".
			System.out.println("reading " + reading + " -> screen shows " + value.getText() + " " + unit.getText()
					+ " in " + (value.getCurrentTextColor() == Color.RED ? "red" : "white"));
		}
		System.out.println("analytics events:");
		// Lists every event the analytics stub logged during the run, the intro's included.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
			System.out.println("  " + item.msg);
		}

		// Runs main-looper work still pending from the readings, so the decor view is up to date
		// before it is drawn.
		shadowOf(Looper.getMainLooper()).idle();
		View screen = main.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		screen.draw(canvas);
		int[] at = new int[2];
		// The offscreen chart bitmap is drawn over the decor view at the chart's position in the
		// window.
		chart.getLocationInWindow(at);
		canvas.drawBitmap(surface, at[0], at[1], null);
		// The path is relative to the working directory, and FileOutputStream throws if the target
		// folder does not exist.
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/screenshot.png");
	}
}
