package com.alrelio.engine;

public class Physics {

	/** Whether the rectangles (x1, y1, w1, h1) and (x2, y2, w2, h2) overlap. */
	public boolean intersect(float x1, float y1, float w1, float h1, float x2, float y2, float w2, float h2) {
		return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
	}
}
