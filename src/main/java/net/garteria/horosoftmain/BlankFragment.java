/*
 * Fragment that only shows the blanklayoutnewfreeapps layout; onCreateView inflates it without
 * attaching it to the container and keeps the view in a static field.
 */
package net.garteria.horosoftmain;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BlankFragment extends Fragment {
	private static View blankView;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

    	blankView = inflater.inflate(R.layout.blanklayoutnewfreeapps, container,
				false);
	
    	return blankView;
    }

}
