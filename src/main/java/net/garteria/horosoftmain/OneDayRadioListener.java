/*
 * Keeps three radio buttons exclusive by hand: on click, if the first button passed in is checked,
 * the other two are unchecked. Nothing happens when the first button is unchecked.
 */
package net.garteria.horosoftmain;

import android.view.View;
import android.widget.RadioButton;

class OneDayRadioListener implements View.OnClickListener {

    final AstrowealthReportPurchase activity;
	 private final RadioButton button,button1,button2;
	    OneDayRadioListener(AstrowealthReportPurchase init,RadioButton b1,RadioButton b2,RadioButton b3)
	    {
	    	activity=init;
	    	button=b1;
	    	button1=b2;
	    	button2=b3;
	    }
	    
		@Override
		public void onClick(View v) {

	       if(button.isChecked())
	       {
	    	  button1.setChecked(false);
	    	  button2.setChecked(false);
	       }
			
		}

}
