package com.net.flowerTowel;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the analytics service, which is not rebuilt here: it only logs each event.
 */
public class TrackerStub implements TrackerInterface {
	public void trackEvent(String category, String action, String label, Long value) {
		Gdx.app.log("Tracker", category + " " + action + " " + label + " " + value);
	}
}
