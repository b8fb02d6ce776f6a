/*
 * Runs a game inside an Activity. onCreate puts a full-screen view in a FrameLayout and starts a
 * loop on the main looper that reposts itself every FRAME_MS milliseconds. Once the view has a
 * width, the loop calls Start once, then Step and invalidate on each tick, so Draw runs on the
 * view's next draw pass. Touches, back presses and accelerometer readings reach the subclass hooks
 * only after Start, and onDestroy stops both the loop and the sensor listener. ScreenX and ScreenY
 * turn world coordinates into view coordinates through the camera and the origin.
 */
package com.alrelio.engine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * An Activity that runs a game: a view that fills the screen, and a frame loop on the main thread that
 * calls Start() once the view has its size, then Step() and Draw(Canvas) every frame.
 */
public class Screen extends Activity implements SensorEventListener {

	public Activity activity = this;
	public FrameLayout layout;
	public float cameraX = 0, cameraY = 0;

	static final int FRAME_MS = 30;
	View view;
	Handler handler = new Handler(Looper.getMainLooper());
	boolean started = false;
	int origin = 0;

	Runnable frame = new Runnable() {
		@Override
		public void run() {
			// The view has no size until layout, so Start waits for a nonzero width.
			if(!started && view.getWidth() > 0){
				started = true;
				Start();
			}
			if(started){
				Step();
				view.invalidate();
			}
			// The runnable reposts itself even before Start, so it keeps checking for layout. The
			// delay counts from the end of Step, so each tick lasts FRAME_MS plus the time Step
			// takes.
			handler.postDelayed(this, FRAME_MS);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = new View(this){
			@Override
			protected void onDraw(Canvas canvas) {
				if(started) Draw(canvas);
			}

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				if(started) onTouch(event.getX(), event.getY(), event);
				// Returning true claims the gesture, so move and up events arrive as well as down.
				return true;
			}
		};
		layout = new FrameLayout(this);
		layout.addView(view);
		setContentView(layout);
		handler.post(frame);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this, the self-posting runnable would keep calling Step after the activity is
		// destroyed.
		handler.removeCallbacks(frame);
		((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so back never closes the activity by itself, and a subclass ends it
		// with Exit.
		if(started) BackPressed();
	}

	public void Start() {
	}

	public void Step() {
	}

	public void Draw(Canvas canvas) {
	}

	public void onTouch(float x, float y, MotionEvent event) {
	}

	public void BackPressed() {
	}

	public void onAccelerometer(PointF point) {
	}

	public void initialiseAccelerometer() {
		SensorManager sensors = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		sensors.registerListener(this, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if(started) onAccelerometer(new PointF(event.values[0], event.values[1]));
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void Exit() {
		finish();
	}

	public int ScreenWidth() {
		return view.getWidth();
	}

	public int ScreenHeight() {
		return view.getHeight();
	}

	public int dpToPx(int dp) {
		return Math.round(dp * getResources().getDisplayMetrics().density);
	}

	/** 0: y grows downward from the top of the screen; 1: y grows upward from its bottom. */
	public void setOrigin(int origin) {
		this.origin = origin;
	}

	public float ScreenX(float x) {
		return x - cameraX;
	}

	public float ScreenY(float y) {
		// With origin 1, height 800, cameraY 100 and y 150: 800 - (150 - 100) = 750, near the
		// bottom.
		return origin == 1 ? ScreenHeight() - (y - cameraY) : y - cameraY;
	}
}
