/*
 * Holds a width and height set once in the constructor; no method changes them, so a new size
 * needs a new instance.
 */
package com.net.flowerTowel;

/**
 * The size of the game area that the camera shows, in game units.
 */
public class VirtualViewport {

	private float virtualWidth;
	private float virtualHeight;

	public VirtualViewport(float virtualWidth, float virtualHeight) {
		this.virtualWidth = virtualWidth;
		this.virtualHeight = virtualHeight;
	}

	public float getVirtualWidth() {
		return virtualWidth;
	}

	public float getVirtualHeight() {
		return virtualHeight;
	}
}
