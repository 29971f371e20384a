/*
 * Handles YES on the "download again" dialog by starting a HoroDataDownloadTask on the list
 * activity. It passes the first post string and the first horoscope id, then dismisses the dialog.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;

class DownloadConfirmListener implements DialogInterface.OnClickListener{
    final OpenConfirmListener diag;
    private final String [] downloadData;
    private final int [] horoIds;
    DownloadConfirmListener(OpenConfirmListener diag , String [] downloadData , int []   horoIds){this.diag=diag;this.downloadData=downloadData;this.horoIds=horoIds;}

	@Override
    public void onClick(DialogInterface dialog, int which) 
    {
   	 HoroDataDownloadTask hTask = new HoroDataDownloadTask(diag.diag.activity);
	 hTask.execute(downloadData[0] , ""+horoIds[0]);
	 dialog.dismiss();

		}
}
