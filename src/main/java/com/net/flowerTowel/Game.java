/*
 * Runs a side-scrolling physics game: a spinning player body rolls forward over platforms placed
 * as it goes, and the user drags to draw tendril segments, paying for each with fuel that refills
 * as the camera advances. create builds the lasting pieces: preferences, particle pools, four
 * stage buttons, the physics world, camera, sprites, fonts, and a BoxObjectManager whose contact
 * listener can end the run. start places the player and the starting ground and sets play. render
 * is the per-frame loop: while play is true it steps physics, moves the camera, adds the next
 * world column through createNextWorldStep, checks the stop and fall conditions and turns touches
 * into segments; it then always draws the scene and the stage. gameOver, reset and the button
 * listeners move the shared flags play, gameover and menu between the menu, running, paused and
 * game-over states.
 */
package com.net.flowerTowel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;

public class Game extends com.badlogic.gdx.Game {
	private OrthographicCameraWithVirtualViewport camera;
	private Vector3 touchPos;
	/**
	 * True while a drag is in progress and lastTouchPosition holds the start of the next segment.
	 */
	private boolean touch = false;
	private tendrilObject liane;
	private Vector2 lastTouchPosition = new Vector2(0, 0);
	/**
	 * Counts the empty columns left before the next platform; -1 means a platform is being built.
	 */
	private int noBlockCounter = 0;
	/**
	 * Counts the middle pieces still to place on the current platform; -1 means none is being
	 * built.
	 */
	private int blockCounter = 0;
	private int blockY = -100;
	private Box2DDebugRenderer debugRenderer;
	private World world;
	private BoxObjectManager boxManager;
	private MultipleVirtualViewportBuilder multipleVirtualViewportBuilder;
	/**
	 * Next column to generate; column n sits at world x n * 70 + 1000.
	 */
	private int blockIndex = 0;
	/**
	 * Furthest player x seen so far; playerMaxXCounter counts down the frames without passing it.
	 */
	private float playerMaxX = -10000;
	private int playerMaxXCounter = 0;
	/**
	 * Divisor for the frame delta given to the physics step, so a smaller value makes the game run
	 * faster.
	 */
	private float slowDown = 0.95f;
	private BaseBoxObject player;
	private Sprite emptyFuelBarSprite;
	private Sprite fuelSprite;
	private Sprite gameOverSprite;
	/**
	 * Offset from the camera centre to a point 60 units inside the top-right corner of the virtual
	 * viewport; it is set in resize, and render reads it, so resize must run before the first
	 * render.
	 */
	private Vector2 pauseDeltaPosition;
	private Sprite minimumAreaSprite;
	private Sprite maximumAreaSprite;
	private Sprite highscoreLine;
	private Vector2 lastCameraPosition;
	/**
	 * Camera x before this frame's move; render uses it for fuel gain and resize uses it to
	 * restore the camera.
	 */
	float lastCameraPositionX;
	private SpriteBatch spriteBatch;
	private boolean play = false;
	private boolean gameover = false;
	/**
	 * False after fuel ran out during a drag; drawing is blocked until a frame with no touch sets
	 * it back to true.
	 */
	private boolean fingerUp = true;
	private boolean menu = true;
	/**
	 * Drawing budget: each segment costs its length, and render caps the value at 1500.
	 */
	private float fuel = 2000;
	private int level = 0;
	/**
	 * Set when a middle block got an extra object, so the next middle block never gets one too.
	 */
	private boolean snowman = false;
	private TrackerInterface tracker;
	private ParticleEffect prototype;
	private ParticleEffectPool pool;
	private Array<ParticleEffectPool.PooledEffect> effects;

	ParticleEffectPool.PooledEffect effect;
	private ParticleEffect prototypeSnow;
	private ParticleEffectPool poolSnow;
	private Array<ParticleEffectPool.PooledEffect> effectsSnow;

	ParticleEffectPool.PooledEffect effectSnow;
	private int highscore;
	private BitmapFont bigFont;
	private BitmapFont smallFont;
	private DataManager dataManager;
	private Stage stage;
	Skin skin;
	TextButton playAgain;
	TextButton menuButton;
	TextButton pause;
	private AdMobInterface ad;

	public Game(TrackerInterface tracker, AdMobInterface ad) {
		this.tracker = tracker;
		this.ad = ad;
	}

	@Override
	public void create() {

		// The best score lives in the "sheep" preferences and is copied into highscore at
		// start-up.
		dataManager = new DataManager(Gdx.app.getPreferences("sheep"));
		highscore = dataManager.getHigscore();
		Texture.setEnforcePotImages(false);
		// Create the effect
		prototype = new ParticleEffect();
		// Load the effect
		prototype.load(Gdx.files.internal("data/particleSystem"),
				Gdx.files.internal("data"));
		prototype.setPosition(Gdx.graphics.getWidth() / 2,
				Gdx.graphics.getHeight() / 2);
		prototype.start();
		// The pool starts empty and keeps at most 70 freed effects for reuse.
		pool = new ParticleEffectPool(prototype, 0, 70);
		effects = new Array();
		// This single pooled effect follows the finger while drawing and is moved to y 3000, above
		// the view, when drawing stops.
		effect = pool.obtain();
		effect.setPosition(100, Gdx.graphics.getHeight() - 100);
		effects.add(effect);

		// SNOW
		prototypeSnow = new ParticleEffect();
		prototypeSnow.load(Gdx.files.internal("data/snow.effect"),
				Gdx.files.internal("data"));
		prototypeSnow.setPosition(-450, -350);
		prototypeSnow.start();
		poolSnow = new ParticleEffectPool(prototypeSnow, 0, 70);
		effectsSnow = new Array();
		effectSnow = poolSnow.obtain();
		effectSnow.setPosition(-450, 350);
		effectsSnow.add(effectSnow);

		stage = new Stage();
		skin = new Skin();

		// button for starting the game
		Skin startSkin = new Skin();
		startSkin.add("default", new BitmapFont());
		startSkin.add("start", new Texture(Gdx.files.internal("data/start.png")));

		TextButtonStyle textButtonStyle = new TextButtonStyle();
		textButtonStyle.up = startSkin.newDrawable("start");
		textButtonStyle.down = startSkin.newDrawable("start");
		textButtonStyle.checked = startSkin.newDrawable("start");
		textButtonStyle.over = startSkin.newDrawable("start");
		textButtonStyle.font = startSkin.getFont("default");
		startSkin.add("default", textButtonStyle);

		final TextButton button = new TextButton("", startSkin);

		// The stage gets all input; drawing in render polls Gdx.input directly instead of using
		// the stage.
		Gdx.input.setInputProcessor(stage);
		// button for going to the menu after game over
		Skin menuSkin = new Skin();
		menuSkin.add("default", new BitmapFont());
		menuSkin.add("menu", new Texture(Gdx.files.internal("data/menu.png")));

		TextButtonStyle textButtonStyle1 = new TextButtonStyle();
		textButtonStyle1.up = menuSkin.newDrawable("menu");
		textButtonStyle1.down = menuSkin.newDrawable("menu");
		textButtonStyle1.checked = menuSkin.newDrawable("menu");
		textButtonStyle1.over = menuSkin.newDrawable("menu");
		textButtonStyle1.font = menuSkin.getFont("default");
		menuSkin.add("default", textButtonStyle1);

		menuButton = new TextButton("", menuSkin);
		menuButton.setVisible(false);
		// button for restarting the game after game over
		Skin playAgainSkin = new Skin();
		playAgainSkin.add("default", new BitmapFont());
		playAgainSkin.add("playagain", new Texture(Gdx.files.internal("data/playagain.png")));

		TextButtonStyle textButtonStyle2 = new TextButtonStyle();
		textButtonStyle2.up = playAgainSkin.newDrawable("playagain");
		textButtonStyle2.down = playAgainSkin.newDrawable("playagain");
		textButtonStyle2.checked = playAgainSkin.newDrawable("playagain");
		textButtonStyle2.over = playAgainSkin.newDrawable("playagain");
		textButtonStyle2.font = playAgainSkin.getFont("default");
		playAgainSkin.add("default", textButtonStyle2);
		playAgain = new TextButton("", playAgainSkin);
		playAgain.setVisible(false);

		// button for setting the game on pause
		skin.add("pause", new Texture(Gdx.files.internal("data/pause2.png")));
		skin.add("play", new Texture(Gdx.files.internal("data/play.png")));
		skin.add("default", new BitmapFont());
		TextButtonStyle textButtonStyle3 = new TextButtonStyle();
		textButtonStyle3.up = skin.newDrawable("pause");
		textButtonStyle3.down = skin.newDrawable("pause");
		// The checked style shows the play image, so the toggled pause button displays the resume
		// icon.
		textButtonStyle3.checked = skin.newDrawable("play");
		textButtonStyle3.over = skin.newDrawable("pause");
		textButtonStyle3.font = skin.getFont("default");
		skin.add("default", textButtonStyle3);

		pause = new TextButton("", skin);

		stage.addActor(button);
		stage.addActor(playAgain);
		stage.addActor(pause);
		stage.addActor(menuButton);

		pause.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {

				// Toggling play freezes or resumes the whole update block in render; touch is
				// cleared so a drag does not resume from a stale point.
				play = !play;
				touch = false;
			}
		});
		pause.setPosition(1000, 1000);
		// The stage is drawn with the game camera, so these are world coordinates; the start
		// button sits near the centre of the menu view.
		button.setPosition(-100, -100);
		button.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {

				button.setVisible(false);
				menu = false;
				start();
				ad.hide();
			}
		});
		playAgain.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {

				playAgain.setVisible(false);
				menuButton.setVisible(false);
				// reset clears the old world and counters before start rebuilds the player and the
				// ground.
				reset();
				start();
				ad.hide();

			}
		});
		menuButton.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {

				playAgain.setVisible(false);
				// This returns to the menu without calling start, so play stays false and render
				// only draws.
				reset();
				menu = true;
				menuButton.setVisible(false);
				button.setVisible(true);
			}
		});

		debugRenderer = new Box2DDebugRenderer(true, // draw bodies
				true, // draw joints
				true, // draw AABBs
				true, // draw inactive bodie
				true, true);  //draw velocities and contact points

		// world is to manage collisions
		world = new World(new Vector2(0, -3), true);
		// The virtual viewport adapts to the screen size, between 800x480 and 854x600 world units.
		multipleVirtualViewportBuilder = new MultipleVirtualViewportBuilder(800,
				480, 854, 600);
		// the virtual viewport defines the size of the virtuel world
		VirtualViewport virtualViewport = multipleVirtualViewportBuilder
				.getVirtualViewport(Gdx.graphics.getWidth(),
						Gdx.graphics.getHeight());

		camera = new OrthographicCameraWithVirtualViewport(virtualViewport);
		camera.position.set(0, 0, 0);

		spriteBatch = new SpriteBatch();
		Pixmap pixmap = new Pixmap(64, 64, Pixmap.Format.RGBA8888);
		pixmap.setColor(Color.WHITE);
		pixmap.fillRectangle(0, 0, 64, 64);

		// creating a background and some progression bars
		minimumAreaSprite = new Sprite(new Texture(pixmap));
		minimumAreaSprite.setPosition(-400, -240);
		minimumAreaSprite.setSize(800, 480);
		minimumAreaSprite.setColor(0, 1, 0, 1);

		maximumAreaSprite = new Sprite(new Texture(
				Gdx.files.internal("data/background.png")));
		// The background is 854x600, the larger builder size, and render re-centres it on the
		// camera each frame.
		maximumAreaSprite.setPosition(-800 / 2 - 54 / 2, -480 / 2 - 120 / 2);
		maximumAreaSprite.setSize(800 + 54, 480 + 120);


		emptyFuelBarSprite = new Sprite(new Texture(
				Gdx.files.internal("data/emptyFuelBar.png")));
		emptyFuelBarSprite.setSize(40, 187);
		emptyFuelBarSprite.setPosition(1000, 1000);

		fuelSprite = new Sprite(new Texture(
				Gdx.files.internal("data/fuel.png")));
		// The height of 1 is a placeholder; render resizes it from fuel every frame.
		fuelSprite.setSize(32, 1);
		fuelSprite.setPosition(1000, 1000);

		gameOverSprite = new Sprite(new Texture(
				Gdx.files.internal("data/gameover.png")));
		gameOverSprite.setSize(400, 180);
		highscoreLine = new Sprite(new Texture(
				Gdx.files.internal("data/highscore.png")));
		highscoreLine.setSize(2, 600);
		highscoreLine.setPosition(700, -300);
		// The textures already hold copies of the pixmap data, so the pixmap can be released here.
		pixmap.dispose();
		// Creating a boxmanager and overide the contact listener to manage collisions
		boxManager = new BoxObjectManager(world, camera, this,
				new ContactListener() {
					@Override
					public void preSolve(Contact contact, Manifold oldManifold) {

					}

					@Override
					public void postSolve(Contact contact,
										  ContactImpulse impulse) {

					}

					@Override
					public void endContact(Contact contact) {

					}

					@Override
					// if the player touches a block the method game-over is called here
					public void beginContact(Contact contact) {
						Fixture f1 = contact.getFixtureA();
						Body b1 = f1.getBody();
						Fixture f2 = contact.getFixtureB();
						Body b2 = f2.getBody();
						BoxUserData bo1 = (BoxUserData) b1.getUserData();
						BoxUserData bo2 = (BoxUserData) b2.getUserData();
						// Only the order where fixture B has group 1 and fixture A has group 3 or
						// 4 is checked; any other pair of groups does nothing.
						if (bo2.GetCollisionGroup() == 1) {
							if (bo1.GetCollisionGroup() == 3) {
								gameOver("boxcollision");
							} else if (bo1.GetCollisionGroup() == 4) {
								gameOver("boxcollision");
							}
						}
					}
				});
		// creating a small font for hightscore
		smallFont = new BitmapFont(Gdx.files.internal("data/test.fnt"),
				Gdx.files.internal("data/test.png"), false);
		smallFont.setColor(Color.WHITE);
		smallFont.setScale(0.8f);
		smallFont.setUseIntegerPositions(false);

		// creating a big font for hightscore
		bigFont = new BitmapFont(Gdx.files.internal("data/test.fnt"),
				Gdx.files.internal("data/test.png"), false);
		bigFont.setColor(Color.WHITE);
		bigFont.setScale(1.08f);
	}

	// starting the game
	public void start() {

		// These counters drive createNextWorldStep; zero for both makes its first call start a new
		// platform.
		noBlockCounter = 0;
		blockCounter = 0;
		blockY = -100;
		fuel = 2000;
		blockIndex = 0;
		camera.position.set(0, 0, 0);

		player = boxManager.AddObject(new Vector2(0, 0), 1);
		// create block at  starting field
		int i;
		// Places type-3 blocks every 70 units from -393 to 657, which is 15 steps; the loop exits
		// with i at 727.
		for (i = -393; i <= 600 + 60; i += 70) {
			boxManager.AddObject(new Vector2(i, -100), 3);
		}
		// A single type-4 block closes the starting ground at x 727.
		boxManager.AddObject(new Vector2(i, -100), 4);

		play = true;
		pause.setVisible(true);
		// One score point equals 120 world units, so the line marks where the camera reached the
		// best score.
		highscoreLine.setPosition(highscore * 120, -300);
	}

	// method is called when the screen is resized
	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		VirtualViewport virtualViewport = multipleVirtualViewportBuilder
				.getVirtualViewport(Gdx.graphics.getWidth(),
						Gdx.graphics.getHeight());
		// Rebuilds the viewport for the new screen size, then restores the camera, which the
		// viewport update may have moved.
		camera.setVirtualViewport(virtualViewport);
		camera.updateViewport();
		if (menu) {
			camera.position.set(0, 0, 0);
		} else {
			camera.position.set(lastCameraPositionX, 0, 0);
		}

		Gdx.input.setInputProcessor(stage);
		// For an 800x480 virtual viewport this gives (340, 180).
		pauseDeltaPosition = new Vector2(
				virtualViewport.getVirtualWidth() / 2 - 60,
				virtualViewport.getVirtualHeight() / 2 - 60);

	}

	//resetting the game to restart
	private void reset() {
		// Brings level and speed back to the start; fuel and the world counters are reset by start
		// instead.
		level = 0;
		slowDown = 0.95f;
		touch = false;
		gameover = false;
		playerMaxX = -1000;
		camera.position.set(0, 0, 0);
		boxManager.reset();
		// One update after clearing the manager lets the removal take effect before start adds new
		// objects.
		boxManager.Update(Gdx.graphics.getDeltaTime() / slowDown);

	}

	//ends the game, stores the highscore and shows an advertisement
	public void gameOver(String reason) {
		ad.show();
		pause.setVisible(false);
		// The cast binds before the division, so camera x 1450 gives score 12 by integer division.
		if (highscore < (int) camera.position.x / 120) {
			dataManager.setHigscore((int) camera.position.x / 120);
			highscore = (int) camera.position.x / 120;
			// Both branches report the stored best score, which is the new score when a record was
			// set.
			tracker.trackEvent("GameOver", "Highscore", "" + highscore, 0L);
		} else {
			tracker.trackEvent("GameOver", "noHighscore", "" + highscore, 0L);
		}

		play = false;
		gameover = true;

	}

	//creates the different levels of the game
	public void createNextWorldStep(float x) {
		int leftBlock = 0;
		int midBlock = 0;
		int rightBlock = 0;

		// Each level has its own left, middle and right block types; any other level value leaves
		// all three at 0.
		if (level == 0) {
			leftBlock = 2;
			midBlock = 3;
			rightBlock = 4;
		} else if (level == 1) {
			leftBlock = 15;
			midBlock = 16;
			rightBlock = 17;
		} else if (level == 2) {
			leftBlock = 5;
			midBlock = 6;
			rightBlock = 7;
		} else if (level == 3) {
			leftBlock = 8;
			midBlock = 9;
			rightBlock = 10;
		}
		// Platforms are built one column per call: a left piece, blockCounter middle pieces, a
		// right piece, then a gap of noBlockCounter empty columns.
		if (noBlockCounter > 0) {
			noBlockCounter--;

			// The level changes only during gaps, so a platform never mixes block types from two
			// levels.
			if (x / 120f >= 300) {
				level = 3;
			} else if (x / 120f >= 200) {
				level = 2;
			} else if (x / 120f >= 100) {
				level = 1;
			}
		} else if (noBlockCounter == 0) {
			// Chooses 1 to 5 middle pieces and a height, then sets noBlockCounter to -1 so the
			// later branches run; with blockCounter 3 the platform spans 5 columns, 350 units.
			blockCounter = MathUtils.random(1, 5);
			blockY = MathUtils.random(-250, -40);
			noBlockCounter--;
			boxManager.AddObject(new Vector2(x, blockY), leftBlock);
		} else if (blockCounter > 0) {
			boxManager.AddObject(new Vector2(x, blockY), midBlock);

			// Each of levels 1 to 3 has a 1 in 7 chance of an extra object on a low enough middle
			// block; level 0 never gets one.
			if (level == 2
					&& snowman == false
					&& blockY < -100
					&& MathUtils.random(0, 6) == 1) {
				snowman = true;
				boxManager.AddObject(new Vector2(x, blockY + 112), 11);
			} else if (level == 1
					&& snowman == false
					&& blockY < -140
					&& MathUtils.random(0, 6) == 1) {
				snowman = true;
				boxManager.AddObject(new Vector2(x, blockY + 150), 14);
			} else if (level == 3
					&& snowman == false
					&& blockY < -140
					&& MathUtils.random(0, 6) == 1) {
				snowman = true;
				boxManager.AddObject(new Vector2(x, blockY + 150), 13);
			} else {
				// Clearing the flag here allows an extra object again from the next middle block
				// on.
				snowman = false;
			}
			blockCounter--;

		} else if (blockCounter == 0) {
			// The right piece ends the platform and sets a gap of 2 to 4 columns.
			boxManager.AddObject(new Vector2(x, blockY), rightBlock);
			blockCounter--;
			noBlockCounter = MathUtils.random(2, 4);
		}
		// create a block like a stone
		if (x > 2000) {
			// Past x 2000, 2 of the 17 outcomes drop a spinning type-12 object 650 units behind
			// the new column, high above the ground.
			if (MathUtils.random(0, 16) <= 1) {
				BaseBoxObject box = boxManager.AddObject(
						new Vector2(x - 650, 300), 12);
				box.body.setAngularVelocity(2);


			}
		}
		// The speed only rises within a run; at score 100 the step is delta / 0.85, about 1.18
		// times real time.
		if (x / 120f >= 300) {
			slowDown = 0.75f;
		} else if (x / 120f >= 200) {
			slowDown = 0.8f;
		} else if (x / 120f >= 100) {
			slowDown = 0.85f;
		}
	}

	@Override
	public void render() {

		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		if (play) {

			// Reapplying a fixed spin each frame keeps the player rolling forward at a steady
			// rate.
			player.body.setAngularVelocity(-3.65f);

			boxManager.Update(Gdx.graphics.getDeltaTime() / slowDown);

			lastCameraPositionX = camera.position.x;
			// The camera keeps 200 units ahead of the player and never moves back, which also
			// means the score never drops.
			camera.setPosition(player.worldPosition.x + 200 >
					camera.position.x
					? player.worldPosition.x + 200
					: camera.position.x, 0);
			camera.update();
			// configure position for pause-button
			pause.setPosition(
					camera.position.x + pauseDeltaPosition.x + 5,
					camera.position.y + pauseDeltaPosition.y + 5);
			// configure progressbar
			emptyFuelBarSprite
					.setPosition(
							camera.position.x + pauseDeltaPosition.x + 5,
							camera.position.y + pauseDeltaPosition.y - 200);
			fuelSprite.setPosition(
					camera.position.x + pauseDeltaPosition.x + 10,
					camera.position.y + pauseDeltaPosition.y - 199);
			// Fuel grows by 1 for every 2.55 units the camera advances, then is capped at 1500.
			fuel += (camera.position.x - lastCameraPositionX) / 2.55;
			fuel = fuel < 1500 ? fuel : 1500;

			// At the 1500 cap the bar is about 184 units tall, which fits inside the 187-unit
			// empty bar.
			fuelSprite.setSize(32, 0.12266666666666666f * fuel);
			// creating the blocks of the level
			if (camera.position.x - 300 >= blockIndex * 70) {
				createNextWorldStep(blockIndex * 70 + 1000);

				blockIndex++;
			}// gameover if the playexr had stopped moving
			// The run ends after 100 frames in a row without passing the furthest x; any new
			// maximum resets the count.
			if (playerMaxX >= player.worldPosition.x) {
				playerMaxXCounter--;
				if (playerMaxXCounter == 0) {
					gameOver("gestoppt" + playerMaxX);
				}
			} else {
				playerMaxX = player.worldPosition.x;
				playerMaxXCounter = 100;
			}

			// gameover if the player has falled
			if (player.worldPosition.y < -400) {
				// The player fell below the visible area.
				gameOver("gefallen");
			}

			// reading the screentouch to draw tendrils, which uses up fuel
			if (Gdx.input.isTouched()) {
				// Screen coordinates are unprojected through the camera into world units, so
				// distances compare with body positions.
				touchPos = new Vector3();
				touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
				camera.unproject(touchPos);
				float distancePlayerTouch = player.worldPosition.dst(touchPos.x,
						touchPos.y);


					// Drawing starts only more than 70 units from the player. After fuel runs out,
					// fingerUp blocks drawing until the finger is lifted.
					if (distancePlayerTouch > 70 && fingerUp) {
							// The first frame of a drag only records its start point; later frames
							// can add segments from it.
							if (!touch) {
								touch = true;

								lastTouchPosition = new Vector2(touchPos.x,
										touchPos.y);
								effect.setPosition(touchPos.x,
										touchPos.y);
							} else {
								Vector2 direction = new Vector2(touchPos.x,
										touchPos.y)
										.sub(lastTouchPosition.x,
												lastTouchPosition.y);
								float distance = direction.len();

								// A segment is added only once the finger has moved more than 15
								// units, so short moves collect into one longer segment, and its
								// length is charged to fuel.
								if (distance > 15 && fuel > 0) {
										fuel -= distance;
										liane = (tendrilObject) boxManager
												.AddObject(lastTouchPosition, 0,
														new Vector2(0, 0),
														direction);

										effect.setPosition(touchPos.x,
												touchPos.y);
										lastTouchPosition = new Vector2(
												touchPos.x, touchPos.y);

								} else if (fuel < 0) {
										// Once fuel goes negative, the drag ends and no new drag
										// starts until the finger is lifted.
										touch = false;
										effect.setPosition(touchPos.x, 3000);
										fingerUp = false;

								}
							}

					} else {
						// Touching within 70 units of the player ends the current drag.
						touch = false;
						effect.setPosition(touchPos.x, 3000);

					}

			} else {
				// On release, the last drag point is in touchPos from the previous frame, and the
				// remaining piece is added if it is longer than 2 units.
				if (touch) {
					Vector2 direction = new Vector2(touchPos.x, touchPos.y)
							.sub(lastTouchPosition.x, lastTouchPosition.y);

					if (direction.len() > 2) {

						fuel -= direction.len();

						liane = (tendrilObject) boxManager.AddObject(
								lastTouchPosition, 0, new Vector2(0, 0),
								direction);

					}
					touch = false;
					effect.setPosition(touchPos.x, 3000);
				} else {
					// A frame with no touch and no active drag allows drawing again after fuel ran
					// out.
					fingerUp = true;
				}
			}
		}
		spriteBatch.setProjectionMatrix(camera.combined);
		// The stage uses the game camera so its buttons can be placed in world coordinates next to
		// the sprites.
		stage.setCamera(camera);
		spriteBatch.begin();

		maximumAreaSprite.setPosition(
				camera.position.x - maximumAreaSprite.getWidth() / 2,
				camera.position.y - maximumAreaSprite.getHeight() / 2);
		maximumAreaSprite.draw(spriteBatch);

		// The fuel fill is drawn first so the empty-bar image covers it.
		fuelSprite.draw(spriteBatch);
		emptyFuelBarSprite.draw(spriteBatch);

		boxManager.Draw(spriteBatch);
		// Finished pooled effects are taken out of the array and returned to their pool.
		for (ParticleEffectPool.PooledEffect effect : effects) {
			effect.draw(spriteBatch, Gdx.graphics.getDeltaTime());
			if (effect.isComplete()) {
				effects.removeValue(effect, true);
				effect.free();
			}
		}
		// if level is snow, the snow should fall 
		if (level == 2) {
			// The snow emitter follows the camera only while level 2 is active.
			effectSnow.setPosition(camera.position.x - 80, 350);

			for (ParticleEffectPool.PooledEffect effectSnow : effectsSnow) {
				effectSnow.draw(spriteBatch, Gdx.graphics.getDeltaTime());
				if (effectSnow.isComplete()) {
					effectsSnow.removeValue(effectSnow, true);
					effectSnow.free();
				}
			}
		}
		if (play) {

			// The best-score marker and its label are shown only when the best score is above 1.
			if (highscore > 1) {
				highscoreLine.draw(spriteBatch);
				smallFont.draw(
						spriteBatch,
						String.format("new highscore"), highscore * 120 + 12,
						0 - pauseDeltaPosition.y+10);
			}
			// The score is zero-padded, so camera x 1450 shows "00012".
			smallFont.draw(
					spriteBatch,
					String.format("%05d %n", (int) camera.position.x
							/ 120), camera.position.x + pauseDeltaPosition.x
							- 120, (int) camera.position.y
							+ pauseDeltaPosition.y + 42);
		}
		if (gameover) {

			smallFont.draw(
					spriteBatch,
					String.format("%05d %n", (int) camera.position.x
							/ 120),
					(int) camera.position.x + pauseDeltaPosition.x - 120,
					(int) camera.position.y + pauseDeltaPosition.y + 42);

			gameOverSprite.setPosition(camera.position.x - 200,
					camera.position.y - 40);
			gameOverSprite.draw(spriteBatch);
			// The game-over buttons are shown and repositioned every frame, so they stay with the
			// camera.
			playAgain.setVisible(true);
			playAgain.setPosition(camera.position.x + 5,
					camera.position.y - 135);
			menuButton.setVisible(true);
			menuButton.setPosition(camera.position.x - 200,
					camera.position.y - 135);

			bigFont.draw(spriteBatch, String.format("%05d %n",
					((int) camera.position.x / 120)),
					(int) camera.position.x + 29,
					(int) camera.position.y + 35);

		}

		if (menu) {
			bigFont.draw(spriteBatch,
					String.format("Highscore: %05d %n", highscore),
					(int) camera.position.x - 240,
					(int) camera.position.y - pauseDeltaPosition.y );
		}

		spriteBatch.end();

		// The stage time step is capped at 1/40 second, so a long frame cannot advance the button
		// animations too far.
		stage.act(Math.min(Gdx.graphics.getDeltaTime() / slowDown, 1 / 40f));
		stage.draw();

	}

}
