/*
 * Turns a screen size into a virtual viewport by multiplying both sides by one scale, so the
 * result keeps the screen's aspect ratio.
 */
package com.net.flowerTowel;

/**
 * Picks a virtual viewport of the screen's aspect ratio that always holds the minimum area and
 * grows towards the maximum area.
 */
public class MultipleVirtualViewportBuilder {

	private float minWidth;
	private float minHeight;
	private float maxWidth;
	private float maxHeight;

	public MultipleVirtualViewportBuilder(float minWidth, float minHeight, float maxWidth, float maxHeight) {
		this.minWidth = minWidth;
		this.minHeight = minHeight;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
	}

	public VirtualViewport getVirtualViewport(float width, float height) {
		// The largest scale that stays inside the maximum area, but never less than the one that
		// holds the minimum area. An 800x480 screen gives 854x512.4.
		float scaleInsideMax = Math.min(maxWidth / width, maxHeight / height);
		float scaleHoldingMin = Math.max(minWidth / width, minHeight / height);
		// When no scale fits inside the maximum while covering the minimum, the minimum wins and
		// at least one side exceeds the maximum.
		float scale = Math.max(scaleInsideMax, scaleHoldingMin);
		return new VirtualViewport(width * scale, height * scale);
	}
}
