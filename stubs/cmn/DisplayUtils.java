// Stand-in for AppBrain's cmn.DisplayUtils: converts density-independent units to pixels.
package cmn;

import android.content.res.Resources;

public final class DisplayUtils {

	public static float toPixelsFloat(float dp) {
		return dp * Resources.getSystem().getDisplayMetrics().density;
	}

	public static int toPixels(float dp) {
		return Math.round(toPixelsFloat(dp));
	}
}
