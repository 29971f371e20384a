// Stand-in for AppBrain's cmn.ViewBackgrounds: sets a view's background drawable.
package cmn;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewBackgrounds {

	private static final ViewBackgrounds INSTANCE = new ViewBackgrounds();

	public static ViewBackgrounds getInstance() {
		return INSTANCE;
	}

	public void setBackground(View view, Drawable background) {
		view.setBackground(background);
	}
}
