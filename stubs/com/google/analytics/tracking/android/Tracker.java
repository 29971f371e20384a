// Stand-in for Google Analytics v3's Tracker: something that hits are sent to.
package com.google.analytics.tracking.android;

import java.util.Map;

public interface Tracker {

	void send(Map<String, String> hit);
}
