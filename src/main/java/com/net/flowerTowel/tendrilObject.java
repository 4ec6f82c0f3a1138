/*
 * A static line segment drawn as a stretched 1x1 white texture, with an edge fixture along the
 * given vertices. The constructor scales and rotates the sprite to match the segment from the
 * first to the second vertex. Update only follows the body's position, and Destroy frees the
 * texture each instance creates.
 */
package com.net.flowerTowel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;

public class tendrilObject extends BaseBoxObject {
	
	TextureWrapper texture;
	Texture lineTexture;
	
	/*Konstruktor*/
	public tendrilObject(int objectType, Vector2[] vertices, Vector2 pos, World world, int id, int colgroup, BodyDef.BodyType bodyType) {
		super(pos, world, id, colgroup, bodyType);
		Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA4444);
		pixmap.setColor(Color.WHITE);
		pixmap.fill();
		lineTexture = new Texture(pixmap);
		pixmap.dispose();
		
		
		this.texture = new TextureWrapper(new TextureRegion(lineTexture), pos);
		// The 1x1 texture is stretched to the segment length and made 2 units thick.
		this.texture.setScaleX(vertices[0].dst(vertices[1]));
		this.texture.setScaleY(2);
		// sub changes vertices[0] in place to v0 - v1. With v0 = (0,0) and v1 = (10,0) this gives
		// (-10,0), angle 180, plus 180 = 360, pointing from v0 to v1.
		this.texture.SetRotation(vertices[0].sub(vertices[1]).angle()+180);
		// Adding v1 back restores vertices[0] before the array is used for the fixture.
		vertices[0].add(vertices[1]);
		MakeEdgeFixture(vertices, 0.0f, 0.0f, 10.0f);
		UpdateWorldPosition();
	}
	public void addEdgeFixture(Vector2[] vertices){
		MakeEdgeFixture(vertices, 0.8f, 0, 0);
	}
	
	
	@Override
	public void Draw(SpriteBatch sp) {
		texture.Draw(sp);
	}
	@Override
	public void Update(float dt) {
		UpdateWorldPosition();
		texture.SetPosition(worldPosition.x, worldPosition.y);
	}
	@Override
	public void Destroy(World world) {
		super.Destroy(world);
		// Each instance owns its own texture, so it is disposed along with the body.
		lineTexture.dispose();
	}

}
