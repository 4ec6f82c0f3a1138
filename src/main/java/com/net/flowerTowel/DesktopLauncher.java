/*
 * Opens an 800 by 480 window titled flowerTowel and runs Game there with TrackerStub and
 * AdMobStub, which only log.
 */
package com.net.flowerTowel;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * Starts the game in a desktop window with the ad and analytics stand-ins from stubs/.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "flowerTowel";
		config.width = 800;
		config.height = 480;
		config.useGL20 = true;
		new LwjglApplication(new Game(new TrackerStub(), new AdMobStub()), config);
	}
}
