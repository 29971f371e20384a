// Stand-in for AppBrain's cmn.ButtonView: a plain Button.
package cmn;

import android.content.Context;
import android.widget.Button;

public class ButtonView extends Button {

	public ButtonView(Context context) {
		super(context);
	}
}
