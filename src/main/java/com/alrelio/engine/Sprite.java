/*
 * Draws one frame of a bitmap sheet into a rectangle width wide, with height set so a frame keeps
 * its aspect ratio. When ms is nonzero and the sprite is not paused, the frame is worked out from
 * elapsed uptime, so the animation follows the clock rather than how often draw is called. PauseOn
 * freezes a frame, and Play restarts the timing from that frame.
 */
package com.alrelio.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;

/**
 * A bitmap drawn at a given width, keeping its aspect ratio; or a sheet of rows x columns frames
 * that plays through all its frames every ms milliseconds.
 */
public class Sprite {

	Bitmap bitmap;
	int rows, columns, ms;
	float width, height;
	boolean paused = false;
	int frame = 0;
	long playedFrom = SystemClock.uptimeMillis();
	Rect source = new Rect();
	/**
	 * Both rectangles are reused on every draw rather than allocated each frame.
	 */
	RectF place = new RectF();

	public Sprite(Bitmap bitmap, float width) {
		this(bitmap, width, 1, 1, 0);
	}

	public Sprite(Bitmap bitmap, float width, int rows, int columns, int ms) {
		this.bitmap = bitmap;
		this.rows = rows;
		this.columns = columns;
		this.ms = ms;
		this.width = width;
		// A 200x100 sheet with 1 row and 4 columns has 50x100 frames, so width 50 gives height
		// 50*100*4/(200*1) = 100.
		this.height = width * bitmap.getHeight() * columns / (bitmap.getWidth() * rows);
	}

	int currentFrame() {
		if(paused || ms == 0) return frame;
		int frames = rows * columns;
		// With 8 frames, ms 800, frame 0 and 250 ms elapsed, 250*8/800 = 2, so frame 2 is drawn.
		return (int) ((frame + (SystemClock.uptimeMillis() - playedFrom) * frames / ms) % frames);
	}

	public void draw(Canvas canvas, float x, float y) {
		draw(canvas, x, y, null);
	}

	void draw(Canvas canvas, float x, float y, Paint paint) {
		int f = currentFrame();
		int frameWidth = bitmap.getWidth() / columns, frameHeight = bitmap.getHeight() / rows;
		// Frames are numbered row by row: with 4 columns, frame 5 is row 1, column 1.
		int left = f % columns * frameWidth, top = f / columns * frameHeight;
		source.set(left, top, left + frameWidth, top + frameHeight);
		place.set(x, y, x + width, y + height);
		canvas.drawBitmap(bitmap, source, place, paint);
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void Play() {
		if(paused){
			paused = false;
			playedFrom = SystemClock.uptimeMillis();
		}
	}

	public void PauseOn(int frame) {
		paused = true;
		this.frame = frame;
	}

	public boolean isPaused() {
		return paused;
	}
}
