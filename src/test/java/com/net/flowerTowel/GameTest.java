/*
 * startGame stores a highscore, builds the Game with an ad and a tracker that record each call
 * into hooks, starts it, and swaps Gdx.graphics and Gdx.input for proxies that read the static
 * width, height and finger. The tests share that one Game and its state: each brings the game to
 * the point it needs through toMenu, newRun or endRun, which use the game's own buttons, and then
 * drives frames, drags and clicks. Private state of Game, its manager and its objects is read and
 * written by reflection through field, setField and declared.
 */
package com.net.flowerTowel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Drives the real Game in an LwjglApplication on its render thread. Each test runs as one step on
 * that thread and renders its own frames with a fixed frame time; the pointer is the test's,
 * given in game units. The preferences live in a temporary home. job01 runs first, on the menu
 * that the program opens with.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {

	static final int STORED_HIGHSCORE = 3;
	/**
	 * Entries are show, hide, or the tracker's category, action and label joined by spaces; the
	 * reset helpers clear it.
	 */
	static final List<String> hooks = new CopyOnWriteArrayList<String>();
	static Game game;
	/** Where the test's finger is, in game units; null while it is lifted. */
	static Vector2 finger;
	/**
	 * Read by the proxied Graphics; job10 changes them and ends on 800 by 480, the starting size.
	 */
	static int width = 800;
	static int height = 480;

	@BeforeClass
	public static void startGame() throws Exception {
		System.setProperty("user.home", Files.createTempDirectory("flowerTowel").toString());
		new DataManager(new LwjglPreferences("sheep")).setHigscore(STORED_HIGHSCORE);
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.width = width;
		config.height = height;
		config.useGL20 = true;
		// Keeps Gdx.app.exit in stopGame from ending the whole test JVM.
		config.forceExit = false;
		game = new Game((category, action, label, value) -> hooks.add(category + " " + action + " " + label),
				new AdMobInterface() {
					public void show() {
						hooks.add("show");
					}

					public void hide() {
						hooks.add("hide");
					}
				});
		new LwjglApplication(game, config);
		onRenderThread(() -> {
			// A fixed 1/60 s frame time keeps frames repeatable, and the size reported follows
			// width and height rather than the window.
			Gdx.graphics = override(Graphics.class, Gdx.graphics, Map.of("getDeltaTime", () -> 1 / 60f,
					"getWidth", () -> width, "getHeight", () -> height));
			// getY is flipped because input counts y from the top while project counts from the
			// bottom.
			Gdx.input = override(Input.class, Gdx.input, Map.of("isTouched", () -> finger != null,
					"getX", () -> (int) screen(finger).x, "getY", () -> height - (int) screen(finger).y));
		});
	}

	@AfterClass
	public static void stopGame() {
		Gdx.app.exit();
	}

	@Test
	public void job01StartOpensTheMenuWithTheStoredHighscore() throws Exception {
		onRenderThread(() -> {
			assertTrue(flag("menu"));
			assertTrue(startButton().isVisible());
			assertEquals(STORED_HIGHSCORE, (int) field(game, "highscore"));
			BitmapFont font = field(game, "bigFont");
			// 1234567890 covers all ten digits, so every glyph the highscore text can need is
			// checked.
			for (char c : String.format("Highscore: %05d new highscore", 1234567890).toCharArray()) {
				assertNotNull("glyph " + c, font.getData().getGlyph(c));
			}
		});
	}

	@Test
	public void job02StartButtonLaysThePlatformAndTheSheepRolls() throws Exception {
		onRenderThread(() -> {
			toMenu();
			click(startButton());
			assertFalse(startButton().isVisible());
			assertTrue(game.pause.isVisible());
			List<BaseBoxObject> objects = manager().objects;
			// The sheep at index 0, 16 platform pieces 70 apart from x -393 to 657, and one more
			// at (727, -100).
			assertEquals(18, objects.size());
			assertSame(player(), objects.get(0));
			for (int i = 1; i <= 16; i++) {
				assertAt(-393 + 70 * (i - 1), -91, objects.get(i));
			}
			assertAt(727, -100, objects.get(17));
			frames(120);
			assertTrue(player().worldPosition.x > 20);
			assertEquals(player().worldPosition.x + 200, camera().position.x, 0.01f);
		});
	}

	@Test
	public void job03TheWorldGrowsAheadAndSnowFallsInTheSnowLevel() throws Exception {
		onRenderThread(() -> {
			newRun();
			frames(200);
			assertTrue(manager().objects.stream().anyMatch(object -> object.worldPosition.x >= 1000));
			// Level 2 is snow; one frame later the snow emitter must sit 80 left of the camera.
			setField("level", 2);
			frames(1);
			ParticleEffect snow = field(game, "effectSnow");
			assertEquals(camera().position.x - 80, snow.getEmitters().first().getX(), 0.01f);
		});
	}

	@Test
	public void job04TheSheepRollsOverAGapOnADrawnTendril() throws Exception {
		onRenderThread(() -> {
			newRun();
			frames(60);
			// Sixteen finger positions from 700 to 1000; the particle effect follows each.
			for (int x = 700; x <= 1000; x += 20) {
				finger = new Vector2(x, -70);
				frames(1);
				assertEquals(finger.x, ((ParticleEffect) field(game, "effect")).getEmitters().first().getX(), 1.5f);
			}
			finger = null;
			frames(1);
			// One tendril per step between consecutive positions: 16 positions give 15.
			assertEquals(15, tendrils().size());
			for (int i = 0; i < 800 && player().worldPosition.x < 900; i++) {
				frames(1);
			}
			assertTrue(player().worldPosition.x >= 900);
			assertTrue(player().worldPosition.y > -60);
			assertFalse(flag("gameover"));
		});
	}

	@Test
	public void job05PauseStopsAndResumesPlay() throws Exception {
		onRenderThread(() -> {
			newRun();
			frames(60);
			click(game.pause);
			frames(1);
			assertFalse(flag("play"));
			assertTrue(game.pause.isChecked());
			// A checked button is drawn with its checked look: the play image, not the pause image.
			Drawable look = game.pause.getStyle().checked;
			assertNotSame(texture(game.pause.getStyle().up), texture(look));
			Vector2 paused = new Vector2(player().worldPosition);
			frames(30);
			assertEquals(paused, player().worldPosition);
			click(game.pause);
			frames(30);
			assertTrue(flag("play"));
			assertTrue(player().worldPosition.x > paused.x);
		});
	}

	@Test
	public void job06FallingEndsTheRunAndShowsTheGameOverButtons() throws Exception {
		onRenderThread(() -> {
			newRun();
			frames(10);
			// setTransform takes metres, so -4.1 puts the sheep at y -410 game units.
			player().body.setTransform(0, -4.1f, 0);
			frames(1);
			assertTrue(flag("gameover"));
			assertFalse(flag("play"));
			assertFalse(game.pause.isVisible());
			assertTrue(game.playAgain.isVisible());
			assertTrue(game.menuButton.isVisible());
		});
	}

	@Test
	public void job07PlayAgainClearsTheBoardAndStartsANewRun() throws Exception {
		onRenderThread(() -> {
			endRun();
			click(game.playAgain);
			assertTrue(flag("play"));
			assertFalse(flag("gameover"));
			assertFalse(game.playAgain.isVisible());
			assertFalse(game.menuButton.isVisible());
			assertEquals(18, manager().objects.size());
			// Bodies are counted too, so any body left from the old run would show here.
			assertEquals(18, world().getBodyCount());
			assertAt(0, 0, player());
		});
	}

	@Test
	public void job08MenuClearsTheBoardAndShowsTheStartButton() throws Exception {
		onRenderThread(() -> {
			endRun();
			click(game.menuButton);
			assertTrue(flag("menu"));
			assertTrue(startButton().isVisible());
			assertFalse(game.playAgain.isVisible());
			assertEquals(0, manager().objects.size());
			assertEquals(0, world().getBodyCount());
			assertEquals(0, camera().position.x, 0);
		});
	}

	@Test
	public void job09HighscoreIsStoredOnlyWhenBeatenAndMarkedDuringPlay() throws Exception {
		onRenderThread(() -> {
			newRun();
			int highscore = field(game, "highscore");
			// One score point is 120 units of camera x, so the highscore line sits at highscore
			// times 120.
			assertEquals(highscore * 120, ((Sprite) field(game, "highscoreLine")).getX(), 0);
			// Puts the sheep 2400 units, 20 points, past the line and at y -500, so the next frame
			// ends the run.
			player().body.setTransform((highscore * 120 + 2400) / 100f, -5, 0);
			frames(1);
			int score = (int) camera().position.x / 120;
			assertTrue(score > highscore);
			assertEquals(Arrays.asList("show", "GameOver Highscore " + score), hooks);
			assertEquals(score, new DataManager(new LwjglPreferences("sheep")).getHigscore());

			newRun();
			// Ending near the start scores below the stored value, so the tracker reports
			// noHighscore and the store keeps the old score.
			player().body.setTransform(0, -5, 0);
			frames(1);
			assertEquals(Arrays.asList("show", "GameOver noHighscore " + score), hooks);
			assertEquals(score, new DataManager(new LwjglPreferences("sheep")).getHigscore());
		});
	}

	@Test
	public void job10ResizeFollowsTheAspectRatioAndKeepsTheCorner() throws Exception {
		onRenderThread(() -> {
			newRun();
			frames(60);
			// Each row: screen width and height, then the expected viewport width and height; 1024
			// by 768 scales by 0.78125 to 800 by 600.
			int[][] sizes = {{1024, 768, 800, 600}, {1600, 480, 1600, 480}, {800, 480, 854, 512}};
			for (int[] size : sizes) {
				width = size[0];
				height = size[1];
				game.resize(width, height);
				assertEquals(size[2], camera().viewportWidth, 0.5f);
				assertEquals(size[3], camera().viewportHeight, 0.5f);
				assertEquals(game.lastCameraPositionX, camera().position.x, 0);
				frames(1);
				float right = camera().position.x + camera().viewportWidth / 2;
				float top = camera().viewportHeight / 2;
				// The pause button and the fuel bar both sit 55 units left of the view's right
				// edge, the button also 55 below its top.
				assertEquals(right - 55, game.pause.getX(), 0.01f);
				assertEquals(top - 55, game.pause.getY(), 0.01f);
				assertEquals(right - 55, ((Sprite) field(game, "emptyFuelBarSprite")).getX(), 0.01f);
			}
		});
	}

	@Test
	public void job11StartAndGameOverReachTheAdAndTrackerHooks() throws Exception {
		onRenderThread(() -> {
			toMenu();
			click(startButton());
			assertEquals(Arrays.asList("hide"), hooks);
			player().body.setTransform(0, -5, 0);
			frames(1);
			assertEquals(3, hooks.size());
			assertEquals("show", hooks.get(1));
			assertTrue(hooks.get(2).startsWith("GameOver "));
			click(game.playAgain);
			assertEquals("hide", hooks.get(3));
		});
	}

	@Test
	public void removingObjectsKeepsEachIdEqualToItsIndex() throws Exception {
		onRenderThread(() -> {
			newRun();
			List<BaseBoxObject> objects = manager().objects;
			BaseBoxObject last = objects.get(17);
			BaseBoxObject middle = objects.get(5);
			// Marked out of index order; one Update removes all three, leaving 15 of 18.
			manager().AddForDeletion(last);
			manager().AddForDeletion(middle);
			manager().AddForDeletion(objects.get(1));
			manager().Update(0);
			assertEquals(15, objects.size());
			assertEquals(15, world().getBodyCount());
			assertFalse(objects.contains(last) || objects.contains(middle));
			assertIdsAreIndices(objects);

			// Objects more than 800 units behind the camera go on the next update; the sheep stays.
			player().body.setTransform(13, 0, 0);
			camera().position.x = 1300;
			manager().Update(0);
			manager().Update(0);
			for (BaseBoxObject object : objects) {
				assertTrue(object.worldPosition.x >= 500);
			}
			// The sheep plus the platform pieces at 517, 587 and 657; the piece at 447 and those
			// before it are gone.
			assertEquals(4, objects.size());
			assertEquals(4, world().getBodyCount());
			assertIdsAreIndices(objects);
		});
	}

	@Test
	public void worldStepsFollowThePlatformRulesAndTheLevels() throws Exception {
		onRenderThread(() -> {
			newRun();
			MathUtils.random.setSeed(1);
			List<BaseBoxObject> objects = manager().objects;
			String[] seasons = {"gras", "autumn", "snow", "spring"};
			float[] speeds = {0, 0.85f, 0.8f, 0.75f};
			StringBuilder columns = new StringBuilder();
			int platformLevel = 0;
			float platformY = 0;
			int stones = 0;
			int decorations = 0;
			// One step per 70 units, up to x 41950, past 36000 where level 3 begins, so all four
			// seasons appear.
			for (int x = 1000; x < 42000; x += 70) {
				int before = objects.size();
				game.createNextWorldStep(x);
				int level = levelAt(x);
				// Each column is L, M or R for a platform's left edge, middle or right edge, or _
				// when the step laid no platform piece.
				char column = '_';
				for (BaseBoxObject object : objects.subList(before, objects.size())) {
					String art = art(object);
					Vector2 at = object.worldPosition;
					if (art.equals("box")) {
						stones++;
						// Stones appear only past x 2000, 650 behind the step and 300 high,
						// spinning at 2 radians per second.
						assertTrue(x > 2000);
						assertAt(x - 650, 300, object);
						assertEquals(2, object.body.getAngularVelocity(), 0);
					} else if (art.equals("snowman") || art.endsWith("Tree")) {
						decorations++;
						String expected = art.equals("snowman") ? "snow" : art.equals("autumnTree") ? "autumn" : "spring";
						assertEquals(expected, seasons[platformLevel]);
						// A snowman sits 112 above its platform and a tree 150, and only on
						// platforms lower than -100 and -140 respectively.
						float lift = art.equals("snowman") ? 112 : 150;
						assertEquals(platformY + lift, at.y, 0.01f);
						assertTrue(platformY < (art.equals("snowman") ? -100 : -140));
					} else {
						// A left edge may carry another season's art; it sets the season, which
						// must match the level one step back.
						assertTrue(art, art.startsWith(seasons[platformLevel]) || art.endsWith("Left"));
						column = art.endsWith("Left") ? 'L' : art.endsWith("Mid") ? 'M' : 'R';
						if (column == 'L') {
							platformLevel = Arrays.asList(seasons).indexOf(art.replace("Left", ""));
							assertEquals(levelAt(x - 70), platformLevel);
							platformY = at.y;
							assertTrue(platformY >= -250 && platformY <= -40);
						}
						assertAt(x, platformY + (column == 'M' ? 9 : 0), object);
					}
				}
				columns.append(column);
				if (level > 0) {
					assertEquals(speeds[level], (float) field(game, "slowDown"), 0);
				}
			}
			// A platform is a left edge, one to five middles and a right edge, then two to four
			// empty steps; the tail allows a platform cut off at the loop's end.
			assertTrue(columns.toString().matches("(LM{1,5}R_{2,4})*(LM{0,5}(R_{0,4})?)?"));
			assertTrue(stones > 0 && decorations > 0);
		});
	}

	@Test
	public void tendrilFuelIsCappedAndRunningOutStopsDrawingUntilTheFingerIsLifted() throws Exception {
		onRenderThread(() -> {
			newRun();
			frames(1);
			// Full fuel is 1500, and the bar is 0.12266666 units high per unit of fuel, about 184
			// when full.
			assertEquals(1500, (float) field(game, "fuel"), 0);
			assertEquals(1500 * 0.12266666f, ((Sprite) field(game, "fuelSprite")).getHeight(), 0.01f);
			frames(59);

			// A segment costs its length; progress refills.
			drag(300, 0, 1);
			assertCosts(20);

			// The last segment may take fuel below zero; then drawing stops.
			setField("fuel", 5f);
			// 5 fuel still pays for a 20-unit segment, the second tendril; the next move lays
			// nothing, clears fingerUp and parks the effect at y 3000.
			drag(20, 0, 1);
			assertEquals(2, tendrils().size());
			drag(20, 0, 1);
			assertFalse(flag("fingerUp"));
			assertEquals(3000, ((ParticleEffect) field(game, "effect")).getEmitters().first().getY(), 0);
			setField("fuel", 500f);
			// Refilling to 500 does not re-arm drawing while the finger stays down.
			drag(20, 0, 3);
			assertEquals(2, tendrils().size());

			// Lifting the finger re-arms drawing; a stretch under 15 units is laid on release.
			finger = null;
			frames(1);
			drag(300, 0, 1);
			// The 10-unit move lays nothing while the finger is down; assertCosts then sees it
			// laid on release for 10 fuel.
			drag(10, 0, 1);
			finger = null;
			assertCosts(10);
			assertEquals(3, tendrils().size());
		});
	}

	@Test
	public void theRunEndsOnEachOfTheThreeCauses() throws Exception {
		onRenderThread(() -> {
			// Not getting further for 100 frames.
			newRun();
			player().body.setType(BodyDef.BodyType.StaticBody);
			frames(100);
			assertFalse(flag("gameover"));
			// The 101st frame without progress ends the run.
			frames(1);
			assertTrue(flag("gameover"));

			// A falling stone.
			newRun();
			frames(40);
			// Dropped 30 ahead of and 60 above the sheep; staying above -100 shows the stone, not
			// a fall, ended the run.
			manager().AddObject(new Vector2(player().worldPosition).add(30, 60), 12);
			frames(60);
			assertTrue(flag("gameover"));
			assertTrue(player().worldPosition.y > -100);

			// A tree in the way.
			newRun();
			frames(40);
			manager().AddObject(new Vector2(player().worldPosition.x + 200, 50), 13);
			for (int i = 0; i < 120 && !flag("gameover"); i++) {
				frames(1);
			}
			assertTrue(flag("gameover"));
			assertTrue(player().worldPosition.y > -100);
		});
	}

	/* helpers */

	interface Step {
		void run() throws Exception;
	}

	/**
	 * Posts the step to the render loop, where the GL context lives, and waits up to two minutes.
	 * Failures come back through the future: an AssertionError is rethrown as the Error it is, so
	 * JUnit reports a failed assertion rather than a wrapped exception.
	 */
	static void onRenderThread(Step step) throws Exception {
		CompletableFuture<Void> done = new CompletableFuture<Void>();
		Gdx.app.postRunnable(() -> {
			try {
				step.run();
				done.complete(null);
			} catch (Throwable failure) {
				done.completeExceptionally(failure);
			} finally {
				// Lifts the finger after every step, passing or not, so no test starts with it
				// down.
				finger = null;
			}
		});
		try {
			done.get(2, TimeUnit.MINUTES);
		} catch (ExecutionException failure) {
			if (failure.getCause() instanceof Error) {
				throw (Error) failure.getCause();
			}
			throw (Exception) failure.getCause();
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T override(Class<T> type, T real, Map<String, Supplier<Object>> answers) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
				(proxy, method, args) -> args == null && answers.containsKey(method.getName())
						? answers.get(method.getName()).get() : method.invoke(real, args));
	}

	static Vector3 screen(Vector2 point) {
		Vector3 screen = new Vector3(point.x, point.y, 0);
		camera().project(screen);
		return screen;
	}

	/**
	 * Calls render directly, so each call is one frame of the fixed 1/60 s that the proxied
	 * Graphics reports.
	 */
	static void frames(int count) {
		for (int i = 0; i < count; i++) {
			game.render();
		}
	}

	/** Puts the finger down ahead of the sheep (or moves it on) by dx, dy for the given frames. */
	static void drag(float dx, float dy, int count) {
		// A lifted finger restarts at the sheep's x and y -70; it stays down after the call.
		if (finger == null) {
			finger = new Vector2(player().worldPosition.x, -70);
		}
		for (int i = 0; i < count; i++) {
			finger.add(dx, dy);
			frames(1);
		}
	}

	static void click(Actor button) {
		Stage stage = field(game, "stage");
		Vector2 point = stage.stageToScreenCoordinates(
				button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2)));
		stage.touchDown((int) point.x, (int) point.y, 0, 0);
		stage.touchUp((int) point.x, (int) point.y, 0, 0);
	}

	/** Ends the current run, or the pause, through the game's own paths, with the buttons shown. */
	static void endRun() {
		frames(1);
		if (flag("menu")) {
			click(startButton());
		}
		if (!flag("gameover")) {
			if (game.pause.isChecked()) {
				click(game.pause);
			}
			// A paused run is resumed first, then ended through gameOver, and one frame shows the
			// buttons.
			game.gameOver("test");
			frames(1);
		}
		hooks.clear();
	}

	static void newRun() {
		endRun();
		click(game.playAgain);
		hooks.clear();
	}

	static void toMenu() {
		frames(1);
		if (!flag("menu")) {
			endRun();
			click(game.menuButton);
		}
		hooks.clear();
	}

	/**
	 * Levels start at 100, 200 and 300 points of 120 units, that is at x 12000, 24000 and 36000.
	 */
	static int levelAt(float x) {
		return x / 120f >= 300 ? 3 : x / 120f >= 200 ? 2 : x / 120f >= 100 ? 1 : 0;
	}

	/** The next frame lays a segment of the given length, which costs that much fuel. */
	static void assertCosts(float length) {
		float fuel = field(game, "fuel");
		float camera = camera().position.x;
		if (finger != null) {
			finger.x += length;
		}
		frames(1);
		// Progress refills one fuel per 2.55 units of camera movement: 51 units of progress and a
		// 20-unit segment leave fuel unchanged, within 1.5.
		assertEquals(fuel + (camera().position.x - camera) / 2.55f - length, (float) field(game, "fuel"), 1.5f);
	}

	static void assertAt(float x, float y, BaseBoxObject object) {
		assertTrue(object.worldPosition.toString(), object.worldPosition.epsilonEquals(x, y, 0.01f));
	}

	static void assertIdsAreIndices(List<BaseBoxObject> objects) {
		for (int i = 0; i < objects.size(); i++) {
			assertEquals(i, objects.get(i).GetBoxId());
			// Checks the body's user data too, so a renumbering that skipped the body would fail.
			assertEquals(i, ((BoxUserData) objects.get(i).body.getUserData()).GetBoxId());
		}
	}

	static List<BaseBoxObject> tendrils() {
		List<BaseBoxObject> tendrils = new ArrayList<BaseBoxObject>();
		for (BaseBoxObject object : manager().objects) {
			if (object instanceof tendrilObject) {
				tendrils.add(object);
			}
		}
		return tendrils;
	}

	/** The name of the manager's texture that an object draws, such as "grasLeft". */
	static String art(BaseBoxObject object) {
		// Finds the TextureRegion field of the manager that is the very region the object draws,
		// by identity; null if none matches.
		Object region = field(field(object, "texture"), "region");
		for (Field texture : BoxObjectManager.class.getDeclaredFields()) {
			if (texture.getType() == TextureRegion.class && field(manager(), texture.getName()) == region) {
				return texture.getName();
			}
		}
		return null;
	}

	static Texture texture(Drawable drawable) {
		return ((TextureRegionDrawable) drawable).getRegion().getTexture();
	}

	static Actor startButton() {
		return ((Stage) field(game, "stage")).getActors().get(0);
	}

	static BoxObjectManager manager() {
		return field(game, "boxManager");
	}

	static BaseBoxObject player() {
		return field(game, "player");
	}

	static Camera camera() {
		return field(game, "camera");
	}

	static World world() {
		return field(game, "world");
	}

	static boolean flag(String name) {
		return field(game, name);
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) {
		try {
			return (T) declared(owner.getClass(), name).get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void setField(String name, Object value) {
		try {
			declared(Game.class, name).set(game, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static Field declared(Class<?> type, String name) throws NoSuchFieldException {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field;
		} catch (NoSuchFieldException e) {
			if (type.getSuperclass() == null) {
				throw e;
			}
			return declared(type.getSuperclass(), name);
		}
	}
}
