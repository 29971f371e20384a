/*
 * Takes the city picked in the multi-match dialog, cuts the id after the last "~" of its entry,
 * and starts CityDataTask2 with that id.
 */
package net.garteria.horosoftmain;

import android.app.AlertDialog;
import android.content.DialogInterface;

class CityChoiceListener2 implements DialogInterface.OnClickListener
{
   private final String[] list;
   final CityCheckTask2 owner;

   CityChoiceListener2(CityCheckTask2 owner, String[] list)
   {
      this.owner = owner;
      this.list = list;
   }

   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      dialog.dismiss();
      // The choice is read from the list view because the dialog was built with a null item
      // listener; position 0 is preselected, so an item is checked.
      int pos=((AlertDialog)dialog).getListView().getCheckedItemPosition();
      String id=list[pos].substring(list[pos].lastIndexOf("~")+1);
      new CityDataTask2().execute(new String[]{id});
   }
}
