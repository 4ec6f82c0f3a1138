package com.net.flowerTowel;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the ad service, which is not rebuilt here: it only logs what it is asked.
 */
public class AdMobStub implements AdMobInterface {
	public void show() {
		Gdx.app.log("AdMob", "show");
	}

	public void hide() {
		Gdx.app.log("AdMob", "hide");
	}
}
