/*
 * Redraws the chart on its own thread, pausing 20 ms between frames until setRunning(false); the
 * view is measured once, on the first frame whose canvas lock succeeds.
 */
package kr.co.dortanix.neomagnetic.view;

import android.graphics.Canvas;

public class ChartRenderThread extends Thread {
	LineChartSurfaceView chart;
	private volatile boolean running = false;

	public ChartRenderThread(LineChartSurfaceView chart) {
		this.chart = chart;
	}

	public void setRunning(boolean run) {
		running = run;
	}

	@Override
	public void run() {
		Canvas canvas;
		boolean firstRun = true;

		while (running) {
			canvas = chart.getHolder().lockCanvas();
			// lockCanvas returns null when the surface is unavailable, so that frame is skipped.
			if (canvas != null) {
				synchronized (chart.getHolder()) {
					if (firstRun) {
						chart.measureCanvas(canvas);
						firstRun = false;
					}
					chart.drawChart(canvas);
				}
				chart.getHolder().unlockCanvasAndPost(canvas);
			}
			try {
				sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
