/*
 * Pairs one Box2D body with a pixel position for a game object. The constructor places the body
 * and tags it with BoxUserData holding the id and collision group, and subclasses then attach
 * fixtures through the Make helpers. After each physics step UpdateWorldPosition must run, or
 * worldPosition keeps its old value.
 */
package com.net.flowerTowel;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;

/**
 * Owns one Box2D body with a BoxUserData. The game works in pixels and Box2D in metres, so
 * every position and size is converted here; worldPosition is in pixels.
 */
public abstract class BaseBoxObject {

	/** Pixels per Box2D metre, both ways. */
	static final float PIXELS_PER_METER = 100f;

	Body body;
	/**
	 * Starts as a copy of the constructor's pos and changes only through UpdateWorldPosition.
	 */
	Vector2 worldPosition;
	private BoxUserData userData;

	/*Konstruktor*/
	public BaseBoxObject(Vector2 pos, World world, int id, int colgroup, BodyDef.BodyType bodyType) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = bodyType;
		// A pos of (250, -90) pixels puts the body at (2.5, -0.9) metres.
		bodyDef.position.set(pos.x / PIXELS_PER_METER, pos.y / PIXELS_PER_METER);
		body = world.createBody(bodyDef);
		userData = new BoxUserData(id, colgroup);
		body.setUserData(userData);
		worldPosition = new Vector2(pos);
	}

	// The body already stands at pos, so the shapes below are laid out around its origin.
	void MakeCircleFixture(float radius, float density, float restitution, float friction, Vector2 pos) {
		CircleShape shape = new CircleShape();
		shape.setRadius(radius / PIXELS_PER_METER);
		makeFixture(shape, density, restitution, friction);
	}

	void MakeRectFixture(float width, float height, float density, float restitution, float friction, Vector2 pos) {
		PolygonShape shape = new PolygonShape();
		// setAsBox takes half extents, so 70 by 20 pixels gives 0.35 by 0.1 metres on each side of
		// the centre.
		shape.setAsBox(width / 2 / PIXELS_PER_METER, height / 2 / PIXELS_PER_METER);
		makeFixture(shape, density, restitution, friction);
	}

	void makePolygonFixture(Vector2[] vertices, float density, float restitution, float friction, Vector2 pos) {
		PolygonShape shape = new PolygonShape();
		shape.set(toMeters(vertices));
		makeFixture(shape, density, restitution, friction);
	}

	void MakeEdgeFixture(Vector2[] vertices, float density, float restitution, float friction) {
		EdgeShape shape = new EdgeShape();
		Vector2[] meters = toMeters(vertices);
		// Uses only the first two vertices; an array with fewer than two throws.
		shape.set(meters[0], meters[1]);
		makeFixture(shape, density, restitution, friction);
	}

	private Vector2[] toMeters(Vector2[] vertices) {
		Vector2[] meters = new Vector2[vertices.length];
		for (int i = 0; i < vertices.length; i++) {
			// Copies each vertex before scaling by 0.01, so the caller's array stays in pixels.
			meters[i] = new Vector2(vertices[i]).scl(1 / PIXELS_PER_METER);
		}
		return meters;
	}

	private void makeFixture(Shape shape, float density, float restitution, float friction) {
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.density = density;
		fixtureDef.restitution = restitution;
		fixtureDef.friction = friction;
		body.createFixture(fixtureDef);
		// The fixture keeps its own copy of the shape, so the shape's native memory can be freed
		// at once.
		shape.dispose();
	}

	public void UpdateWorldPosition() {
		// Updates the same Vector2 in place, so holders of worldPosition see the change; 2.5
		// metres becomes 250 pixels.
		worldPosition.set(body.getPosition()).scl(PIXELS_PER_METER);
	}

	public int GetBoxId() {
		return userData.GetBoxId();
	}

	public void ChangeBodyIndex(int index) {
		// The body holds this same BoxUserData instance, so whatever Set changes is seen through
		// the body too.
		userData.Set(index, userData.GetCollisionGroup());
	}

	public void Destroy(World world) {
		world.destroyBody(body);
	}

	public abstract void Draw(SpriteBatch sp);

	public abstract void Update(float dt);
}
