/*
 * A physics body paired with a sprite: the constructors build a circle, rectangle or polygon
 * fixture sized from the texture or from given vertices. Each frame, Update copies the body's
 * position and angle onto the sprite, and Draw renders that sprite.
 */
package com.net.flowerTowel;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;

public class BoxObject extends BaseBoxObject {

	/*fixture shapes*/
	public static final int CIRCLE_OBJECT = 1;
	public static final int RECTANGLE_OBJECT = 2;
	public static final int POLY_OBJECT = 3;

	private int type = 0;

	TextureWrapper texture;
	
	/*Konstruktor*/
	
	public BoxObject(TextureRegion textureRegion, int objectType, Vector2 pos, World world, int id, int colgroup, BodyDef.BodyType bodyType) {
		super(pos, world, id, colgroup, bodyType);
		
		texture = new TextureWrapper(textureRegion, pos);
		
		// Circle radius is half the texture width minus 3, so a 70-wide texture gives radius 32;
		// the rectangle fixture uses the full texture size.
		if(objectType == CIRCLE_OBJECT )
			MakeCircleFixture(texture.GetWidth()/2 - 3, 3, 0, 10.0f, pos);
		else if(objectType == RECTANGLE_OBJECT)
			MakeRectFixture(texture.GetWidth(), texture.GetHeight(), 2.0f, 0.4f, 0.9f, pos);
		UpdateWorldPosition();
		
		type = objectType;
	}
	
	public BoxObject(TextureRegion textureRegion, int objectType, Vector2[] vertices, Vector2 pos, World world, int id, int colgroup, BodyDef.BodyType bodyType) {
		super(pos, world, id, colgroup, bodyType);
		
		texture = new TextureWrapper(textureRegion, pos);
		
		// Vertices are relative to pos, as the level pieces in BoxObjectManager define them around
		// the origin.
		makePolygonFixture(vertices, 3, 0.2f, 10.0f, pos);
		
	}
	
	@Override
	public void Draw(SpriteBatch sp) {
		texture.Draw(sp);
	}

	@Override
	public void Update(float dt) {
		UpdateWorldPosition();
		texture.SetPosition(worldPosition.x, worldPosition.y);
		// Box2D angles are radians while the sprite rotation is set in degrees.
		texture.SetRotation(body.getAngle() * MathUtils.radiansToDegrees);
	}
}
