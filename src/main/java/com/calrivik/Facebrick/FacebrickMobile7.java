/*
 * Offers two ways to activate: phone credit, which falls through to the base class purchase flow,
 * or points. The message quotes both m_iBuyMoney and POINT.
 */
package com.calrivik.Facebrick;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class FacebrickMobile7 extends Facebrick {

	/**
	 * Points price quoted in the dialog message.
	 */
	private static final int POINT = 400;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	void DSConfirmBuyGame() {
		showPayList();
	}

	private void showPayList() {
		
		 AlertDialog.Builder builder = createBuilder("支持正版游戏" , "尊敬的用户，要继续游戏，你需要先激活，可以使用话费快速激活（" + m_iBuyMoney + "元），也可以使用积分免费激活（" + POINT + "积分）");
		
		 builder.setPositiveButton("话费激活", new DialogInterface.OnClickListener() {		
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Pay by phone bill through the default purchase flow
				FacebrickMobile7.super.DSConfirmBuyGame();
			}
		});
		
		builder.setNeutralButton("积分激活", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
			    
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancelling reports the refusal through m_cgOp with m_Context, the same as the
				// Indonesian variant.
				m_cgOp.refuseCgNotify(m_Context);
			}
		});
		
		builder.show(); 
	}
}
