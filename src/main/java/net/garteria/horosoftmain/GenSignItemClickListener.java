/*
 * Item-click listener that GenSignificatorsFragment attaches to its list view; it keeps a
 * reference to that fragment, and its onItemClick takes no action on a tap.
 */
package net.garteria.horosoftmain;

import android.view.View;
import android.widget.AdapterView;

class GenSignItemClickListener implements AdapterView.OnItemClickListener {
	final GenSignificatorsFragment genSignFragment;

	GenSignItemClickListener(GenSignificatorsFragment genSignFragment) {
		this.genSignFragment = genSignFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

}
