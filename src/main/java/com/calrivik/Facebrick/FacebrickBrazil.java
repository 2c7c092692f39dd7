/*
 * Replaces the base purchase prompt with a Portuguese dialog that charges through SmsSender with
 * argument 1 instead of CgOp. On success it only calls SetNameByDataBox("2"), dismisses the
 * progress dialog and shows a toast. On failure it puts a new message on the same builder and
 * shows it again, so confirming retries the same SMS path.
 */
package com.calrivik.Facebrick;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import com.yz.business.foreign.sms.SmsListener;
import com.yz.business.foreign.sms.SmsSender;

public class FacebrickBrazil extends Facebrick{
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
				"Suporta jogos originais",
				"Caro usuário, para continuar o jogo é necessário pagar R $ 3,49, pressione \"confirmar\" para pagar.");
		builder.setPositiveButton("confirmar",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					showDialog();
					SmsListener smsListener = new SmsListener() {
						public void onSuccess(String detail) {
							SetNameByDataBox("2");
							dismissDialog();
							Toast.makeText(FacebrickBrazil.this, "Preste sucesso!", Toast.LENGTH_LONG).show();
						}

						public void onFail(int state, String detail) {
							dismissDialog();

							String nString;
							if (detail == null) {
								nString = "falha de cobrança,um erro desconhecido!Você quer tentar de novo? ";
							} else {
								nString = detail + "!Você quer tentar de novo?";
							}
							// The builder is reused with its buttons still set, so the failure
							// dialog offers the same confirm and cancel actions.
							builder.setMessage(nString);
							builder.show();
						}
						
						public void onDebug(String arg0) {
						}
					};

					SmsSender smsSender = new SmsSender();
					// The request is made with 1, a different value from the English variant's 3.
					smsSender.sendSms(FacebrickBrazil.this, smsListener,1);
				}
			});
		builder.setNegativeButton("cancelar",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					m_cgOp.refuseCgNotify(m_Context);
				}
			}).show();
	}
}
