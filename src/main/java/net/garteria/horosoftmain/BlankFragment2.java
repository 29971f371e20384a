/*
 * Inflates a fixed layout as this fragment's view with no other setup, and keeps the latest
 * inflated view in a static field that all instances share.
 */
package net.garteria.horosoftmain;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BlankFragment2 extends Fragment {

	//this is the main layout
	private static View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.blanklayoutnew, container, false);

		return rootView;
	}

}
