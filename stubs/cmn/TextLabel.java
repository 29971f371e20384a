// Stand-in for AppBrain's cmn.TextLabel: a plain TextView.
package cmn;

import android.content.Context;
import android.widget.TextView;

public class TextLabel extends TextView {

	public TextLabel(Context context) {
		super(context);
	}
}
