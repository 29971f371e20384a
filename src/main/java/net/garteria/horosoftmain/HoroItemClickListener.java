package net.garteria.horosoftmain;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the tapped position in a static field, which OpenConfirmListener reads back from
 * DispAllHoroActivity.listView after the user confirms.
 */
class  HoroItemClickListener implements AdapterView.OnItemClickListener{
    final DispAllHoroActivity activity;
    HoroItemClickListener(DispAllHoroActivity activity){this.activity=activity;}    

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
           long id) 
    {
           //on item click save the position of the data object to a static variable
    	DispAllHoroActivity.selectedPosition = position;
       //display a dialog
       AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
       // Setting Dialog Title
       alertDialog.setTitle("Open Confirmation");
       // Setting Dialog Message
       alertDialog.setMessage("Do you want to open this horoscope?");                   
       alertDialog.setPositiveButton("YES", new OpenConfirmListener(this));
       alertDialog.setNegativeButton("NO", new DismissOnClickListener(this));
       alertDialog.create().show();
    }
 }
