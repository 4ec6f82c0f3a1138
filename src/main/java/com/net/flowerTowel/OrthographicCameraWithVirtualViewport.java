/*
 * Sizes an orthographic camera in game units from a VirtualViewport; a new viewport takes effect
 * only after setVirtualViewport and then updateViewport.
 */
package com.net.flowerTowel;

import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * An orthographic camera whose viewport is the virtual viewport, so unproject maps the screen
 * into game units.
 */
public class OrthographicCameraWithVirtualViewport extends OrthographicCamera {

	private VirtualViewport virtualViewport;

	public OrthographicCameraWithVirtualViewport(VirtualViewport virtualViewport) {
		super(virtualViewport.getVirtualWidth(), virtualViewport.getVirtualHeight());
		this.virtualViewport = virtualViewport;
	}

	public void setVirtualViewport(VirtualViewport virtualViewport) {
		this.virtualViewport = virtualViewport;
	}

	public void updateViewport() {
		viewportWidth = virtualViewport.getVirtualWidth();
		viewportHeight = virtualViewport.getVirtualHeight();
		// Recomputes the matrices; without it the projection keeps the old size.
		update();
	}

	public void setPosition(float x, float y) {
		// Does not call update, so the move shows only after the next update.
		position.set(x, y, 0);
	}
}
