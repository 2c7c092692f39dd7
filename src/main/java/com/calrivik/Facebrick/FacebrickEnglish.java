/*
 * Replaces the base purchase prompt with an English dialog that charges through SmsSender with
 * argument 3 instead of CgOp. On success it only calls SetNameByDataBox("2"), dismisses the
 * progress dialog and shows a toast. On failure it sets a new message on the same builder and
 * shows it again, so confirming retries the same SMS request.
 */
package com.calrivik.Facebrick;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import com.yz.business.foreign.sms.SmsListener;
import com.yz.business.foreign.sms.SmsSender;

public class FacebrickEnglish extends Facebrick {
	@Override
    public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}
	
	@Override
	void DSConfirmBuyGame()
	{			
		showPayList();
	}
	
	
	private void showPayList()
	{
        AlertDialog.Builder builder = createBuilder(
				"Please support the game copyright",
				"Dear user:  Please pay for this game if you want to continue it."
						+ "Press [ok] to activate and continue this game at the charge of 81.36 rubles.");
		builder.setPositiveButton("ok",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					showDialog();
					SmsListener smsListener = new SmsListener() {
						public void onSuccess(String detail) {
							SetNameByDataBox("2");
							dismissDialog();
							Toast.makeText(FacebrickEnglish.this, "Paid Successful!", Toast.LENGTH_LONG).show();
						}

						public void onFail(int state, String detail) {
							dismissDialog();

							String nString;
							if (detail == null) {
								nString = "Transaction failure,an unknown error has occurred! Would you like to try it again? ";
							} else {
								nString = detail + "!Try it again?";
							}
							// The reused builder keeps its confirm and cancel listeners, so the
							// retry offer behaves like the first prompt.
							builder.setMessage(nString);
							builder.show();
						}
						
						public void onDebug(String arg0) {
						}
					};

					SmsSender smsSender = new SmsSender();
					smsSender.sendSms(FacebrickEnglish.this, smsListener,3);
				}
			});
		builder.setNegativeButton("cancel",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					m_cgOp.refuseCgNotify(m_Context);
				}
			}).show();
	}
}
