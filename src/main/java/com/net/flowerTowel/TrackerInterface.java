/*
 * Declares one event-tracking call with category, action, label and numeric value.
 */
package com.net.flowerTowel;

public interface TrackerInterface {
	public void trackEvent(final String category, final String action, final String label, final Long value);
}
