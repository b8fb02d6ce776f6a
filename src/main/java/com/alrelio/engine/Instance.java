package com.alrelio.engine;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A sprite at a place, moving by its speed. In world coordinates it is drawn through the screen's
 * camera and origin; otherwise x and y are its place on the screen.
 */
public class Instance {

	public float x, y, speedx, speedy, accelerationy;
	public Sprite sprite;
	Screen screen;
	boolean world;
	Paint paint;

	public Instance(Sprite sprite, float x, float y, Screen screen, boolean world) {
		this.sprite = sprite;
		this.x = x;
		this.y = y;
		this.screen = screen;
		this.world = world;
	}

	public void Update() {
		x += speedx;
		y += speedy;
		speedy += accelerationy;
	}

	float left() {
		return world ? screen.ScreenX(x) : x;
	}

	float top() {
		return world ? screen.ScreenY(y) : y;
	}

	public void draw(Canvas canvas) {
		sprite.draw(canvas, left(), top(), paint);
	}

	public float getWidth() {
		return sprite.getWidth();
	}

	public float getHeight() {
		return sprite.getHeight();
	}
}
