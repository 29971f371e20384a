package net.garteria.horosoftmain;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import android.app.AlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void splashStarts() {
		SplashScreen s = Robolectric.buildActivity(SplashScreen.class).setup().get();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull(d);
	}
}
