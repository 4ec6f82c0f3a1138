/*
 * Owns every game body: AddObject builds one from a numeric code, Update destroys queued bodies,
 * updates the rest, culls those far behind the camera and advances the Box2D world in fixed steps,
 * and Draw renders them. Each object's box id must equal its index in objects; deletion keeps this
 * by moving the last element into the freed slot. Removal is always deferred through deleteList,
 * so bodies are only destroyed at the start of Update, outside world.step and outside any
 * iteration over objects. beginContact ends the game when an obstacle touches the sheep.
 */
package com.net.flowerTowel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

public class BoxObjectManager {
	
	/**
	 * The world advances in fixed steps of 1/120 s with 8 velocity and 3 position iterations,
	 * regardless of frame time.
	 */
	static final float BOX_STEP=1/120f;
	static final int BOX_VELOCITY_ITERATIONS=8;
	static final int BOX_POSITION_ITERATIONS=3;
	
	/*collision groups*/
	private static final int TYPE_SHEEP = 1;
	private static final int TYPE_GRASS = 2;
	private static final int TYPE_OBSTACLE = 3;
	
	/*LoadedTexturen*/
	private TextureRegion 
	player = new TextureRegion(new Texture(Gdx.files.internal("data/schaf.png"))),
	grasLeft = new TextureRegion(new Texture(Gdx.files.internal("data/left.png"))),
	grasMid = new TextureRegion(new Texture(Gdx.files.internal("data/middle.png"))),
	grasRight = new TextureRegion(new Texture(Gdx.files.internal("data/right.png"))),
	snowLeft = new TextureRegion(new Texture(Gdx.files.internal("data/leftSnow.png"))),
	snowMid = new TextureRegion(new Texture(Gdx.files.internal("data/middleSnow.png"))),
	snowRight = new TextureRegion(new Texture(Gdx.files.internal("data/rightSnow.png"))),
	snowman = new TextureRegion(new Texture(Gdx.files.internal("data/schneemann.png"))),
	springLeft = new TextureRegion(new Texture(Gdx.files.internal("data/leftSpring.png"))),
	springMid = new TextureRegion(new Texture(Gdx.files.internal("data/middleSpring.png"))),
	springRight = new TextureRegion(new Texture(Gdx.files.internal("data/rightSpring.png"))),
	springTree = new TextureRegion(new Texture(Gdx.files.internal("data/TreeBluete.png"))),
	autumnTree = new TextureRegion(new Texture(Gdx.files.internal("data/TreeBlatt.png"))),
	autumnLeft = new TextureRegion(new Texture(Gdx.files.internal("data/leftAutumn.png"))),
	autumnMid = new TextureRegion(new Texture(Gdx.files.internal("data/middleAutumn.png"))),
	autumnRight = new TextureRegion(new Texture(Gdx.files.internal("data/rightAutumn.png"))),
	box = new TextureRegion(new Texture(Gdx.files.internal("data/boxAlt.png")));
	
	World world;
	OrthographicCameraWithVirtualViewport camera;
	
	/**
	 * Holds frame time not yet consumed by whole physics steps; it carries across frames.
	 */
	float accumulator;
	
	
	/**
	 * Index i always holds the object whose box id is i.
	 */
	ArrayList<BaseBoxObject> objects;
	/**
	 * Objects queued for destruction at the start of the next Update.
	 */
	ArrayList<BaseBoxObject> deleteList;

	private Game game;
	
	/**
	 * The texture fields are loaded in their initializers, so constructing the manager loads all
	 * seventeen images and needs Gdx.files ready.
	 */
	public BoxObjectManager(World world, OrthographicCameraWithVirtualViewport camera, Game game, ContactListener contactListener){
		
		this.world=world;
		this.camera=camera;
		this.game = game;
		world.setContactListener(contactListener);

		objects = new ArrayList<BaseBoxObject>();
		deleteList = new ArrayList<BaseBoxObject>();
	}

	
	/*Initialisierung*/
	public BaseBoxObject AddObject(Vector2 pos, int textureCode, Vector2...edges) {
		// Returns the created object after appending it; its id is objects.size() before the add,
		// which is the index it lands on.
		BaseBoxObject temp = null;
		switch (textureCode) {
		case 0: //dynamicTendrils
			// The edges vertices become a line-shaped static body in the grass group.
			temp = new tendrilObject(BoxObject.POLY_OBJECT, edges, pos, world, objects.size(), TYPE_GRASS, BodyDef.BodyType.StaticBody);
			break;
			
		case 1: //player
			temp = new BoxObject(player, BoxObject.CIRCLE_OBJECT, pos, world, objects.size(), TYPE_SHEEP, BodyDef.BodyType.DynamicBody);
			break;
			
		case 2: //grasLeft
			// Left end cap: six vertices, with the left side cut in toward x = -22 at top and
			// bottom; the right end caps mirror these x values.
			Vector2[] verticesL={new Vector2(-22,-17), new Vector2(-35,-5), new Vector2(-35,15), new Vector2(-22, 35), new Vector2(35, 35), new Vector2(35, -17)};
			temp = new BoxObject(grasLeft, BoxObject.POLY_OBJECT, verticesL, pos, world, objects.size(), TYPE_GRASS, BodyDef.BodyType.StaticBody);
			break;
			
		case 3: //grasMid
			// Vector2.add changes pos in place, so middle blocks sit 9 units higher than the given
			// position, and the caller's vector is moved too.
			temp = new BoxObject(grasMid, BoxObject.RECTANGLE_OBJECT, pos.add(0, 9) , world, objects.size(), TYPE_GRASS, BodyDef.BodyType.StaticBody);
			break;
			
		case 4: //grasRight
			Vector2[] verticesR={new Vector2(22,-17), new Vector2(35,-5), new Vector2(35,15), new Vector2(22, 35), new Vector2(-35, 35), new Vector2(-35, -17)};
			temp = new BoxObject(grasRight, BoxObject.POLY_OBJECT, verticesR, pos, world, objects.size(), TYPE_GRASS, BodyDef.BodyType.StaticBody);
			break;
			
		case 5: //snowLeft
			Vector2[] verticesLS={new Vector2(-22,-17), new Vector2(-35,-5), new Vector2(-35,15), new Vector2(-22, 35), new Vector2(35, 35), new Vector2(35, -17)};
			temp = new BoxObject(snowLeft, BoxObject.POLY_OBJECT, verticesLS, pos, world, objects.size(), TYPE_GRASS, BodyDef.BodyType.StaticBody);
			break;
			
		case 6: //snowMid
			temp = new BoxObject(snowMid, BoxObject.RECTANGLE_OBJECT, pos.add(0, 9) , world, objects.size(), TYPE_GRASS, BodyDef.BodyType.StaticBody);
			break;
			
		case 7: //snowRight
			Vector2[] verticesRS={new Vector2(22,-17), new Vector2(35,-5), new Vector2(35,15), new Vector2(22, 35), new Vector2(-35, 35), new Vector2(-35, -17)};
			temp = new BoxObject(snowRight, BoxObject.POLY_OBJECT, verticesRS, pos, world, objects.size(), TYPE_GRASS, BodyDef.BodyType.StaticBody);
			break;
			
		case 8: //springLeft
			Vector2[] verticesLSS={new Vector2(-22,-17), new Vector2(-35,-5), new Vector2(-35,15), new Vector2(-22, 35), new Vector2(35, 35), new Vector2(35, -17)};
			temp = new BoxObject(springLeft, BoxObject.POLY_OBJECT, verticesLSS, pos, world, objects.size(), TYPE_GRASS, BodyDef.BodyType.StaticBody);
			break;
			
		case 9: //springMid
			temp = new BoxObject(springMid, BoxObject.RECTANGLE_OBJECT, pos.add(0,9) , world, objects.size(), TYPE_GRASS, BodyDef.BodyType.StaticBody);
			break;
			
		case 10: //springRight
			Vector2[] verticesRSS={new Vector2(22,-17), new Vector2(35,-5), new Vector2(35,15), new Vector2(22, 35), new Vector2(-35, 35), new Vector2(-35, -17)};
			temp = new BoxObject(springRight, BoxObject.POLY_OBJECT, verticesRSS, pos, world, objects.size(), TYPE_GRASS, BodyDef.BodyType.StaticBody);
			break;
			
		case 11: //snowman
			// A 60 by 147 rectangle, from y = -77 up to 70.
			Vector2[] verticesSM={new Vector2(-30,-77), new Vector2(-30,70), new Vector2(30,70), new Vector2(30, -77)};
			temp = new BoxObject(snowman, BoxObject.POLY_OBJECT, verticesSM, pos, world, objects.size(), TYPE_GRASS, BodyDef.BodyType.StaticBody);
			break;
			
		case 12: //dynamicBox
			// Boxes and trees use the obstacle group, which beginContact treats as deadly to the
			// sheep.
			temp = new BoxObject(box, BoxObject.RECTANGLE_OBJECT, pos, world, objects.size(), TYPE_OBSTACLE, BodyDef.BodyType.DynamicBody);
			break;
			
		case 13: //staticTree
			// Tree outline: a 280-wide base from y = -110 rising to a peak at (0, 110).
			Vector2[] verticesST={new Vector2(-140,-110), new Vector2(-140,-20), new Vector2(0,110), new Vector2(140, 0), new Vector2(140, -110)};
			temp = new BoxObject(springTree, BoxObject.POLY_OBJECT, verticesST, pos, world, objects.size(), TYPE_OBSTACLE, BodyDef.BodyType.StaticBody);
			break;
			
		case 14: //StaticTreeAutumn
			Vector2[] verticesHT={new Vector2(-140,-110), new Vector2(-140,-20), new Vector2(0,110), new Vector2(140, 0), new Vector2(140, -110)};
			temp = new BoxObject(autumnTree, BoxObject.POLY_OBJECT, verticesHT, pos, world, objects.size(), TYPE_OBSTACLE, BodyDef.BodyType.StaticBody);
			break;
		
		case 15: //autumnLeft
			Vector2[] verticesLSA={new Vector2(-22,-17), new Vector2(-35,-5), new Vector2(-35,15), new Vector2(-22, 35), new Vector2(35, 35), new Vector2(35, -17)};
			temp = new BoxObject(autumnLeft, BoxObject.POLY_OBJECT, verticesLSA, pos, world, objects.size(), TYPE_GRASS, BodyDef.BodyType.StaticBody);
			break;
			
		case 16: //autumMid
			temp = new BoxObject(autumnMid, BoxObject.RECTANGLE_OBJECT, pos.add(0, 9) , world, objects.size(), TYPE_GRASS, BodyDef.BodyType.StaticBody);
			break;
			
		case 17: //autumnRight
			Vector2[] verticesRSA={new Vector2(22,-17), new Vector2(35,-5), new Vector2(35,15), new Vector2(22, 35), new Vector2(-35, 35), new Vector2(-35, -17)};
			temp = new BoxObject(autumnRight, BoxObject.POLY_OBJECT, verticesRSA, pos, world, objects.size(), TYPE_GRASS, BodyDef.BodyType.StaticBody);
			break;
		}
		
		objects.add(temp);

		return temp;
	}
	/*zurücksetzen*/
	public void reset() {
		
		// Only queues every object; the actual destruction happens in the next Update.
		deleteList.clear();
		deleteList.addAll(objects);
		
	}

	/*Destroy im Gameloop*/
	public void Update(float dt) {
		// Swap-remove: with 5 objects and id 1 deleted, the object at index 4 moves to index 1, is
		// given id 1, and the last slot is dropped. If the deleted object is last, it replaces
		// itself before removal.
		for(BaseBoxObject del : deleteList) {
			
			int index = del.GetBoxId();
			BaseBoxObject replace = objects.get(objects.size()-1);
			replace.ChangeBodyIndex(index);
			objects.set(index, replace);
			objects.remove(objects.size()-1);
			// The body is destroyed only after the list is fixed up, and before this frame's
			// world.step.
			del.Destroy(world);
		}
		deleteList.clear();
		
		
		for(BaseBoxObject obj : objects) {
			
			obj.Update(dt);
			// Objects more than 800 units left of the camera center are queued and removed next
			// frame; adding to deleteList here is allowed because only objects is being iterated.
			if(obj.worldPosition.x < camera.position.x - 800) {
				AddForDeletion(obj);
			}
		}
		

		accumulator+=dt;
		// With dt = 0.02 the loop runs twice (0.02 then 0.0117 remaining), leaving about 0.0033
		// for the next frame.
		while(accumulator>BOX_STEP){
			world.step(BOX_STEP, BOX_VELOCITY_ITERATIONS, BOX_POSITION_ITERATIONS);
			accumulator-=BOX_STEP;
			
		}
	}

	public void Draw(SpriteBatch sp) {
		for(BaseBoxObject obj : objects) {
			obj.Draw(sp);
		}
	}

	public void AddForDeletion(BaseBoxObject obj) {
		deleteList.add(obj);
	}
	
	public void beginContact(Contact contact) {
        Fixture f1 = contact.getFixtureA();
        Body b1 = f1.getBody();
        Fixture f2 = contact.getFixtureB();
        Body b2 = f2.getBody();
        // Every body must carry a BoxUserData as user data, or the cast fails.
        BoxUserData userData1 = (BoxUserData)b1.getUserData();
        BoxUserData userData2 = (BoxUserData)b2.getUserData();

        // Only the order A = obstacle (3) and B = sheep (1) is checked.
        if ((userData1.GetCollisionGroup() == TYPE_OBSTACLE) && (userData2.GetCollisionGroup() == TYPE_SHEEP)) {
            game.gameOver("boxcollision");
        }
	}
}
