/*
 * Declares show and hide calls for toggling an ad view.
 */
package com.net.flowerTowel;

public interface AdMobInterface {
    public void show();
    public void hide();
}
