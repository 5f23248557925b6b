/*
 * Draws a scrolling line chart: a render thread, started when the surface is created and joined
 * when it is destroyed, calls drawChart repeatedly, and each call appends one 3-pixel segment
 * ending at currentY. Segments past the plot width are dropped and the rest are shifted left,
 * beside a grid and labels in a 70-pixel right strip.
 */
package kr.co.dortanix.neomagnetic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

public class LineChartSurfaceView extends SurfaceView {
	private SurfaceHolder holder;
	private ChartRenderThread renderThread;

	private Paint linePaint, gridPaint, labelPaint, redPaint, bluePaint;
	/**
	 * Pen position in pixels; X starts at 3 and advances 3 per frame, and a Y of 0 counts as
	 * unset.
	 */
	public int prevX = 3;
	public int prevY = 0;
	public int currentX = 3;
	public int currentY = 0;


	int viewWidth;
	int viewHeight;

	/**
	 * Changed in place on the render thread; each frame adds one segment and, once the chart is
	 * full, removes the oldest.
	 */
	private ArrayList<LineSegment> segments = new ArrayList<>();

	public LineChartSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	private void initPaints() {
		linePaint = new Paint();
		gridPaint = new Paint();
		labelPaint = new Paint();
		redPaint = new Paint();
		bluePaint = new Paint();


		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(2);
		linePaint.setColor(Color.parseColor("#27B3FF"));
		linePaint.setStyle(Paint.Style.STROKE);

		redPaint.setAntiAlias(true);
		redPaint.setStrokeWidth(2);
		redPaint.setColor(Color.RED);
		redPaint.setStyle(Paint.Style.STROKE);

		bluePaint.setAntiAlias(true);
		bluePaint.setStrokeWidth(2);
		bluePaint.setColor(Color.BLUE);
		bluePaint.setStyle(Paint.Style.STROKE);

		gridPaint.setAntiAlias(true);
		gridPaint.setStrokeWidth(1);
		gridPaint.setColor(Color.WHITE);
		gridPaint.setStyle(Paint.Style.STROKE);

		labelPaint.setAntiAlias(true);
		labelPaint.setTextSize(40);
		labelPaint.setColor(Color.WHITE);

		holder = getHolder();

		holder.addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				renderThread = new ChartRenderThread(LineChartSurfaceView.this);
				renderThread.setRunning(true);
				renderThread.start();
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				// Stops the loop and waits for the thread to end, retrying if interrupted, so no
				// frame draws after the surface is gone.
				renderThread.setRunning(false);

				boolean retry = true;
				while (retry) {
					try {
						renderThread.join();
						retry = false;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Ignores the canvas and reads the view's own size.
	 */
	protected void measureCanvas(Canvas canvas) {
		viewWidth = getWidth();
		viewHeight = getHeight();
	}

	boolean showRed,showBlue;

	protected void drawChart(Canvas canvas) {
		int horizontalScaleWidth = 70;
		int horizontalSpacing = 3;

		int plotWidth = viewWidth-horizontalScaleWidth;

		// Segment capacity; for example, a width of 1000 gives a plot width of 930 and 310
		// segments.
		int maxSegmentSize = (plotWidth / horizontalSpacing);

		// A zero Y, including the initial prevY, snaps both ends to viewHeight, the bottom edge; a
		// negative Y is clamped to 5, near the top.
		if(currentY == 0 || prevY==0){
		    prevY = currentY = viewHeight;
        }

		if (currentY < 0) {
			currentY = 5;
		}

		currentX += horizontalSpacing;

		segments.add(new LineSegment(prevX, prevY, currentX, currentY));
		prevX = currentX;
		prevY = currentY;

		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

		boolean needToDeleteSegment = (segments.size() == maxSegmentSize);

		// Once the chart is full, drop the oldest segment and scroll the rest left
		if (needToDeleteSegment) {

			// Trace with capacity 310: the 310th call brings currentX to 933, and removing one
			// segment and stepping back leaves 309 segments whose right end lands at 930, the plot
			// edge; every later frame repeats this.
			segments.remove(0);
			prevX = currentX -= horizontalSpacing;
		}

		for (LineSegment segment : segments) {
			if (needToDeleteSegment) {

				segment.startX -= horizontalSpacing;
				segment.endX -= horizontalSpacing;
			}

			// showRed wins over showBlue, and the chosen colour repaints the whole history, not
			// just the new segments.
			if(showRed){
				canvas.drawLine(segment.startX, segment.startY, segment.endX, segment.endY, redPaint);
			}else if(showBlue){
				canvas.drawLine(segment.startX, segment.startY, segment.endX, segment.endY, bluePaint);
			}else{
				canvas.drawLine(segment.startX, segment.startY, segment.endX, segment.endY, linePaint);
			}
		}

		canvas.drawRect(2, viewHeight - 2, viewWidth - horizontalScaleWidth, 2, gridPaint);

		// Grid lines sit at a quarter, a half and three quarters of the height; for a height of
		// 400 they fall at 300, 200 and 100.
		canvas.drawLine(2, viewHeight - viewHeight/4, viewWidth-horizontalScaleWidth, viewHeight - viewHeight/4, gridPaint);
		canvas.drawLine(2, viewHeight - viewHeight*2/4, viewWidth-horizontalScaleWidth, viewHeight - viewHeight*2/4, gridPaint);
		canvas.drawLine(2, viewHeight - viewHeight*3/4, viewWidth-horizontalScaleWidth, viewHeight - viewHeight*3/4, gridPaint);

		// The label baselines use the same heights, drawn in the right-hand strip.
		canvas.drawText("150", viewWidth - horizontalScaleWidth, viewHeight/4, labelPaint);
		canvas.drawText("100", viewWidth - horizontalScaleWidth, viewHeight*2/4, labelPaint);
		canvas.drawText("50", viewWidth - horizontalScaleWidth, viewHeight*3/4, labelPaint);
	}

	public class LineSegment {
		float startX;
		float startY;
		float endX;
		float endY;

		public LineSegment(float startX, float startY, float endX, float endY) {
			this.startX = startX;
			this.startY = startY;
			this.endX = endX;
			this.endY = endY;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// Refreshes the size used by drawChart, since surfaceChanged leaves it alone.
		viewWidth = getWidth();
		viewHeight = getHeight();
	}
}
