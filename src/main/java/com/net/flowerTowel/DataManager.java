/*
 * Stores the high score as a JSON string under the "Highscore" preference key.
 */
package com.net.flowerTowel;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;

public class DataManager {

	Preferences prefs;
	Json json;
	
	public DataManager(Preferences preferences){
		prefs = preferences;
		json = new Json();
	}
	
	public boolean firstStart(){
		// True while no score was saved, because a missing key yields the default "false".
		return prefs.getString("Highscore","false").equals("false");
	}
	public void setHigscore(int score){
		prefs.putString("Highscore", json.toJson(score, int.class));
		prefs.flush();
	}
	public int getHigscore(){
		return json.fromJson(int.class,prefs.getString("Highscore","0"));
	}
	
}
