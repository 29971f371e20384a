package net.garteria.horosoftmain;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest extends AppHarness {
	@Test
	public void declineLogsInAndOpensHome() {
		StartPointActivity home = home();
		assertEquals("F", SplashScreen.prefs.getString("pstatus", ""));
		assertEquals("5", SplashScreen.prefs.getString("horocounter", ""));
	}
}
