/*
 * Robolectric tests of the magnetometer screen: each test adds a shadow magnetic sensor, launches
 * MainMagneticActivity and feeds readings to its listeners, then checks the rounded field strength
 * and its colour, chart frames drawn onto a recording canvas, the calibration dialog and the info
 * button.
 */
package kr.co.dortanix.neomagnetic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

import kr.co.dortanix.neomagnetic.R;

@RunWith(RobolectricTestRunner.class)
public class MainMagneticActivityTest {
	/**
	 * Line colour expected for readings between the blue and red ranges of the chart test.
	 */
	private static final int DEFAULT_LINE = Color.parseColor("#27B3FF");

	private SensorManager sensors;
	private Sensor magnetometer;
	private MainMagneticActivity activity;
	private LineChartSurfaceView chart;

	/** The chart's surface as its render thread sees it: the lines and labels of one frame. */
	private static class FrameCanvas extends Canvas {
		final List<float[]> lines = new ArrayList<>();
		final List<String> labels = new ArrayList<>();

		@Override
		public void drawLine(float startX, float startY, float endX, float endY, Paint paint) {
			// Keeps each drawn line's end points and, at index 4, its paint colour, in draw order.
			lines.add(new float[] {startX, startY, endX, endY, paint.getColor()});
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			// Only the text is kept, in draw order, to check the grid labels.
			labels.add(text);
		}
	}

	@Before
	public void launch() {
		sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
		// The sensor is added before the activity is built, so it exists once the activity starts.
		shadowOf(sensors).addSensor(magnetometer);
		activity = Robolectric.buildActivity(MainMagneticActivity.class).setup().get();
		chart = activity.findViewById(R.id.lineChartSurfaceView);
	}

	private void read(float x, float y, float z) {
		// Delivers one reading of x, y and z to every registered listener at once.
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(magnetometer).setValues(new float[] {x, y, z}).build());
	}

	private TextView text(int id) {
		return activity.findViewById(id);
	}

	/** Draws one frame and gives its plotted segments: the lines before the three grid lines. */
	private List<float[]> frame(FrameCanvas canvas) {
		canvas.lines.clear();
		canvas.labels.clear();
		chart.drawChart(canvas);
		// subList is a view over canvas.lines, so its contents change with the next frame call.
		return canvas.lines.subList(0, canvas.lines.size() - 3);
	}

	@Test
	public void showsRoundedFieldStrengthInWhite() {
		read(30, 40, 0);
		// 30, 40, 0 has magnitude 50, shown as a whole number with the μT unit.
		assertEquals("50", text(R.id.tvMagBig).getText().toString());
		assertEquals("μT", text(R.id.tvMT).getText().toString());
		assertEquals(Color.WHITE, text(R.id.tvMagBig).getCurrentTextColor());
	}

	@Test
	public void turnsRedFromRounded110() {
		// 109.4 rounds to 109 and stays white; 109.5 rounds to 110, turning both number and unit
		// red.
		read(0, 0, 109.4f);
		assertEquals("109", text(R.id.tvMagBig).getText().toString());
		assertEquals(Color.WHITE, text(R.id.tvMT).getCurrentTextColor());
		read(0, 0, 109.5f);
		assertEquals("110", text(R.id.tvMagBig).getText().toString());
		assertEquals(Color.RED, text(R.id.tvMagBig).getCurrentTextColor());
		assertEquals(Color.RED, text(R.id.tvMT).getCurrentTextColor());
	}

	@Test
	public void chartPlotsReadingsInTheirColoursOverLabelledGrid() {
		FrameCanvas canvas = new FrameCanvas();
		// Measured first; the height read next drives the expected y values.
		chart.measureCanvas(canvas);
		int height = chart.getHeight();
		frame(canvas);
		// Magnitudes 50, 20, 112, 125 and 20 expect default, blue, default, red and blue, and both
		// the first and last segment take the latest reading's colour.
		float[][] readings = {{30, 40, 0}, {0, 0, 20}, {0, 0, 112}, {0, 0, 125}, {0, 0, 20}};
		int[] colours = {DEFAULT_LINE, Color.BLUE, DEFAULT_LINE, Color.RED, Color.BLUE};
		for (int i = 0; i < readings.length; i++) {
			read(readings[i][0], readings[i][1], readings[i][2]);
			List<float[]> segments = frame(canvas);
			float[] last = segments.get(segments.size() - 1);
			// 200 μT spans the chart's height, from its bottom edge.
			assertEquals(height - (int) (magnitude(readings[i]) * (height / 200f)), last[3], 0);
			assertEquals(colours[i], (int) last[4]);
			assertEquals(colours[i], (int) segments.get(0)[4]);
		}
		// The last frame's labels must read 150, 100 and 50 from top to bottom.
		assertEquals(List.of("150", "100", "50"), canvas.labels);
	}

	private static float magnitude(float[] xyz) {
		return (float) Math.sqrt(xyz[0] * xyz[0] + xyz[1] * xyz[1] + xyz[2] * xyz[2]);
	}

	@Test
	public void chartScrollsOnceFull() {
		FrameCanvas canvas = new FrameCanvas();
		chart.measureCanvas(canvas);
		// Each segment takes 3 pixels of the width left after a 70-pixel margin; e.g. width 370
		// fits 100.
		int maxSegments = (chart.getWidth() - 70) / 3;
		read(30, 40, 0);
		List<float[]> segments = null;
		for (int i = 0; i < maxSegments + 5; i++) {
			segments = frame(canvas);
		}
		// maxSegments points join into maxSegments - 1 segments, running from x 3 to 3 *
		// maxSegments after scrolling.
		assertEquals(maxSegments - 1, segments.size());
		assertEquals(3, segments.get(0)[0], 0);
		assertEquals(3 * maxSegments, segments.get(segments.size() - 1)[2], 0);
	}

	@Test
	public void calibrationDialogShowsOnCreateAndByButtonAndOkClosesIt() {
		// The calibration dialog is expected to show on creation, so it is the latest alert right
		// after launch.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.calib_title), shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the dismissal finish before isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());

		activity.findViewById(R.id.btnCalibration).performClick();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		// The button must build a new dialog rather than reshow the first.
		assertNotSame(dialog, again);
		assertTrue(again.isShowing());
	}

	@Test
	public void infoButtonOpensSettings() {
		activity.findViewById(R.id.btnInfo).performClick();
		assertEquals(SettingMagneticActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
