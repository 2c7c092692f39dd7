/*
 * Replaces the base purchase confirmation with a dialog that states the charge, and approving it
 * sends an SMS through SmsSender and reacts to its callbacks. On failure the same builder is shown
 * again with the error text so the user can retry. On success the purchase is recorded and a toast
 * confirms it. Declining calls refuseCgNotify on m_cgOp.
 */
package com.calrivik.Facebrick;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import com.yz.business.foreign.sms.SmsListener;
import com.yz.business.foreign.sms.SmsSender;

public class FacebrickIndonesia extends Facebrick {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	void DSConfirmBuyGame() {
		showPayList();
	}

	private void showPayList() {
		
		 AlertDialog.Builder builder = createBuilder("Dukungan game asli" , "Anda akan dikenakan tarif Rp. 4000 untuk melanjutkan permainan, klik \"Ya\" untuk menyetujui.");
		
		 builder.setPositiveButton("Ya", new DialogInterface.OnClickListener() {		
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				showDialog();
				// The progress dialog opened by showDialog stays up until a callback arrives, so
				// both onFail and onSuccess dismiss it.
				SmsListener listener = new SmsListener() {
					@Override
					public void onFail(int state, String desc) {
						dismissDialog();

						// Show the same dialog again so the user can retry
						String strError = "Maaf, aktivasi gagal. Anda ingin coba kembali? ";
						// A non-null desc replaces the generic apology, so the message becomes
						// desc followed directly by the retry question.
						if (desc != null) {
							strError = desc + "!Anda ingin coba kembali?";
						} 
						builder.setMessage(strError);
						
		                builder.show(); 						
					}
				
					@Override
					public void onDebug(String desc) {
						
					}

					@Override
					public void onSuccess(String desc) {
						// Mark the game as purchased
						SetNameByDataBox("2");
						dismissDialog();
                        Toast.makeText(FacebrickIndonesia.this,"Pembayaran berhasil. Terima kasih!", Toast.LENGTH_LONG).show();
					}
				};

				SmsSender sender = new SmsSender();
				sender.sendSms(FacebrickIndonesia.this, listener, 2);
			}
		});
			    
		builder.setNegativeButton("Batalkan", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				m_cgOp.refuseCgNotify(m_Context);
			}
		});
		
		builder.show(); 
	}
	
	
}
