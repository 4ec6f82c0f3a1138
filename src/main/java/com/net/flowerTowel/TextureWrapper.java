/*
 * Holds a region with a centre position, rotation and scale, which Draw hands to SpriteBatch on
 * each call.
 */
package com.net.flowerTowel;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

/**
 * Draws a region centred on its position, rotated (degrees) and scaled about its centre.
 */
public class TextureWrapper {

	private TextureRegion region;
	private Vector2 position;
	private float rotation = 0;
	private float scaleX = 1;
	private float scaleY = 1;

	public TextureWrapper(TextureRegion region, Vector2 pos) {
		this.region = region;
		// Copied, so later changes to the caller's vector do not move the drawing.
		position = new Vector2(pos);
	}

	public int GetWidth() {
		return region.getRegionWidth();
	}

	public int GetHeight() {
		return region.getRegionHeight();
	}

	public void SetPosition(float x, float y) {
		position.set(x, y);
	}

	public void SetRotation(float degrees) {
		rotation = degrees;
	}

	public void setScaleX(float scale) {
		scaleX = scale;
	}

	public void setScaleY(float scale) {
		scaleY = scale;
	}

	public void Draw(SpriteBatch sp) {
		float width = GetWidth();
		float height = GetHeight();
		// Shifts from the centre to the bottom-left corner and puts the origin at the middle: a 64
		// by 32 region at (100, 50) is drawn from (68, 34) and turns about (100, 50).
		sp.draw(region, position.x - width / 2, position.y - height / 2, width / 2, height / 2,
				width, height, scaleX, scaleY, rotation);
	}
}
