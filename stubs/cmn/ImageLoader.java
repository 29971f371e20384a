// Stand-in for AppBrain's cmn.ImageLoader: nothing is fetched; the view gets a plain grey placeholder at once.
package cmn;

import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

public class ImageLoader {

	/** Told when the image is in its view. */
	public interface Callback {
		void onLoaded();
	}

	public static void load(ImageView view, String imageUrl, Callback callback) {
		view.setImageDrawable(new ColorDrawable(0xff9e9e9e));
		callback.onLoaded();
	}
}
