package net.garteria.horosoftmain;

import android.content.DialogInterface;

/**
 * Starts a new download of the first order only, using the post string and id collected by
 * OpenConfirmListener.
 */
class DownloadConfirmListener implements DialogInterface.OnClickListener{
    final OpenConfirmListener diag;
    private final String [] orddets;
    private final int [] ordnums;
    DownloadConfirmListener(OpenConfirmListener diag , String [] orddets , int []   ordnums){this.diag=diag;this.orddets=orddets;this.ordnums=ordnums;}

	@Override
    public void onClick(DialogInterface dialog, int which) 
    {
   	 HoroDataDownloadTask hTask = new HoroDataDownloadTask(diag.diag.activity);
	 hTask.execute(orddets[0] , ""+ordnums[0]);
	 dialog.dismiss();

		}
}
