/*
 * Tests whether a touch falls inside where the sprite is drawn, and sets or clears the Paint that
 * Instance.draw passes to the sprite, so a highlight shows from the next drawn frame.
 */
package com.alrelio.engine;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.MotionEvent;

/** An Instance that is touched, and drawn tinted while highlighted. */
public class Button extends Instance {

	public Button(Sprite sprite, float x, float y, Screen screen, boolean world) {
		super(sprite, x, y, screen, world);
	}

	public boolean isTouched(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		// Edges count as inside, and left() and top() go through the camera for world instances,
		// so the test matches the drawn rectangle.
		return x >= left() && x <= left() + getWidth() && y >= top() && y <= top() + getHeight();
	}

	public void Highlight(int colour) {
		paint = new Paint();
		// MULTIPLY darkens each pixel toward the colour, and white leaves the sprite unchanged.
		paint.setColorFilter(new PorterDuffColorFilter(colour, PorterDuff.Mode.MULTIPLY));
	}

	public void LowLight() {
		paint = null;
	}
}
