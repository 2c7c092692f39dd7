/*
 * Hosts the Cocos2d-x native game and carries its calls back into Android UI work. Native code
 * calls the static entry points (openNetwork, ds_PayTheGame, exitGame, setNameContent). These post
 * a Message to ZKShandler, which onCreate creates on the UI thread so that dialogs and intents run
 * there. onCreate also reports the device id to native code, reports the first install once using
 * a marker file, and starts the third-party SDKs. A purchase runs DSConfirmBuyGame, then
 * spendMoney and the CgOp callback. Success informs native code and reports the cost, while
 * failure offers a retry. Pause and resume bracket the session timer in CSendToYZ.
 */
package com.calrivik.Facebrick;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.sguu.push.alert.BackgroundPush;
import com.sguu.uuspread.Spread;
import com.yz.business.cg.CgListener;
import com.yz.business.cg.CgOp;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Facebrick extends Cocos2dxActivity {
	public static native void setGameState(int state);
	public static native void SetPhoneKeyByDataBox(String phoneKey);
	public static native void SetNameByDataBox(String userName);
	public static native void DSPayReturn(int payResult);

	/**
	 * Codes placed in Message.what by the static entry points. The switch in onCreate's handler
	 * maps each code to its UI action.
	 */
	private static final int ZKS_SHOW_NAME_DIALOG = 1;
	private static final int ZKS_OPEN_URL = 2;
	private static final int ZKS_DS_SEND_MESSAGE = 3;
	private static final int ZKS_EXIT_GAME = 5;
	/**
	 * This is static so that static methods called from native code can reach it. It stays null
	 * until onCreate assigns it, so an entry point called before then throws NullPointerException.
	 */
	private static Handler ZKShandler;
	
	/**
	 * This price is passed to cg, shown in the confirmation texts and sent by sendCost. The
	 * success toast carries its own figure and does not follow this field.
	 */
	static int m_iBuyMoney = 8;    // 计费
	
	private static final boolean IS_SHOW_ADMOB = false;
	private static final String ADMOB_UNIT_ID = "ADMOB_PUBLISHER_ID";
	private static final long ADMOB_SHOW_TIME = 10000;
	private AdView admobView;
	/**
	 * A message with what 1 shows the banner and 2 hides it; in the shown code only 2 is ever
	 * sent, by the timer in enabledAdmob. Returning false lets the Handler's own handleMessage
	 * run, which does nothing here.
	 */
	private Handler admobHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (!admobView.isShown()) {
					admobView.setVisibility(View.VISIBLE);	
				}	
				break;
			case 2:
				if (admobView.isShown()) {
					admobView.setVisibility(View.GONE);
				}
				break;
			}
			return false;
		}
	});
	
	/**
	 * Records whether progress dialog 0 is up. Activity.dismissDialog throws
	 * IllegalArgumentException for a dialog id that was never shown.
	 */
	private boolean showDialog = false;
	
	Context m_Context;

	CgOp m_cgOp ;
	
	private static final boolean IS_FREE = false;

	static {
        System.loadLibrary("cocosdenshion");
        System.loadLibrary("cocos2d");
        System.loadLibrary("Facebrick");
	}
	Cocos2dxGLSurfaceView mGLView;
    private CSendToYZ myPostServer;

    @Override
    public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		String packageName = getApplication().getPackageName();
		super.setPackageName(packageName);
        mGLView = new Cocos2dxGLSurfaceView(this);
        setContentView(mGLView);
        if (IS_SHOW_ADMOB) {
        	enabledAdmob();
        }
        
        m_cgOp= CgOp.getInstance();
    	m_Context = this;
        
        // getDeviceId can return null, so only a non-empty value goes to native code. sendInit
        // below still receives it, null included.
        String Imei = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        if(null != Imei && Imei.length() > 0){
        	SetPhoneKeyByDataBox(Imei);
        }

		TelephonyManager telManager =(TelephonyManager ) getSystemService(TELEPHONY_SERVICE);
		String nation =telManager.getSimCountryIso();
	    myPostServer = new CSendToYZ();
		myPostServer.sendInit(Imei, nation, m_sAPPID,m_sChannel);
		// 激活
	    if (!readFileData("Crinson")) {
			writeFileData("Crinson", "Crinson");
			myPostServer.sendInstall();
			
			m_cgOp.installNotify(m_Context);
		}

		Spread.init(this);
		BackgroundPush.start(this);        	
        
        // A no-argument Handler binds to the looper of the creating thread, here the UI thread, so
        // messages from native threads are handled where dialogs can be built.
        ZKShandler = new Handler(){
        	@Override 
        	public void handleMessage(Message msg) {
        		switch (msg.what) {
    			case ZKS_SHOW_NAME_DIALOG:
    				break;
    			case ZKS_OPEN_URL:	
    				openUrl();
    				break;
    			case ZKS_DS_SEND_MESSAGE:	
        			DSConfirmBuyGame();
        			break;
    			case ZKS_EXIT_GAME:
    				areYouSureToExit();
    				break;
    			default:
    				break;
    			}
        	}
        };
      
    }
    /**
     * The string is written as default-charset bytes, and any failure is printed and swallowed.
     */
    public void writeFileData(String fileName,String message){
    	try{
	    	FileOutputStream fout = openFileOutput(fileName, MODE_PRIVATE);     
	    	byte [] bytes = message.getBytes();      
	    	fout.write(bytes);       
	    	fout.close();      
    	}catch (Exception e) {       
    		e.printStackTrace();
    	} 
    }
    /**
     * A missing file throws and leaves res false. An existing file counts only if available()
     * reports more than zero bytes.
     */
    public boolean readFileData(String fileName){
    	boolean res=false;
    	try{
    		FileInputStream fin = openFileInput(fileName);      
    		int length = fin.available();
    		fin.close(); 
    		if(length>0)
    			res = true;
    	}catch(Exception e){
    		
    	}
    	return res;
    }
    @Override
    protected void onPause() {
    	// Native code is paused first. sendPlayTimeClose then reports the seconds since the last
    	// resume.
    	setGameState(1); //暂停游戏
    	super.onPause();
        mGLView.onPause();
        pauseBackgroundMusic();
        myPostServer.sendPlayTimeClose();
    }

    @Override
    protected void onResume() {
    	super.onResume();
        mGLView.onResume();
        resumeBackgroundMusic();
    	// Restarts the session timer so that the next pause measures only this foreground stretch.
    	myPostServer.sendPlayTimeOpen();
    }

    @Override
	protected void onDestroy() {
		// admobView is null when IS_SHOW_ADMOB is false, because enabledAdmob never ran.
		if (admobView != null) {
			admobView.destroy();
		}
    	super.onDestroy();
    	end();
    	
    	// Terminates the whole process, native state included.
    	android.os.Process.killProcess(android.os.Process.myPid());
		finish();
		System.exit(0);
		
    }
    
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	public static void openNetwork(){
		
		Message msg = new Message();
		msg.what = ZKS_OPEN_URL;

		ZKShandler.sendMessage(msg);
	}
	
	/**
	 * The progress dialog goes up before the charge starts. Both listener outcomes go through a
	 * method that calls dismissDialog, which clears it.
	 */
	private void spendMoney(){
		showDialog();
		m_cgOp.cg(this, new CgListener() {
			public void onDebug(String detail) {
			}

			public void onFail(int state, String detail) {
				System.out.println("onFail: " + state + "|" + detail);
				PAY_Fail(state, detail);
			}

			public void onSuccess(String detail) {
				System.out.println("onSuccess: " + detail);
				PAY_Success();
			}
		}, m_iBuyMoney);
	}
	
	/**
	 * The "2" goes to native code via SetNameByDataBox, and DSPayReturn(1) signals success. The
	 * cost report is sent last.
	 */
	void PAY_Success() {
		dismissDialog();
		SetNameByDataBox("2");
		DSPayReturn(1);
		Toast.makeText(this,
				"成功激活游戏!感谢购买, 将扣除费用 8 元!", Toast.LENGTH_LONG).show();
		
		myPostServer.sendCost(m_iBuyMoney);
	}

	/**
	 * State 40001 gives an airplane-mode hint and 40002 a no-network hint. Any other state shows
	 * the detail text, or a generic message when detail is null. Every branch offers a retry.
	 */
	private void PAY_Fail(int state, String detail) {
		dismissDialog();

		String nString;
		switch (state) {
		case 40001:
			nString = "手机当前使用飞行模式,请开启电话功能再试一次! 您要再试一次吗?";
			DSBuyAgain(nString);
			break;
		case 40002:
			nString = "找不到可用网络,请开启网络再试一次! 您要再试一次吗?";
			DSBuyAgain(nString);
			break;
		default: {
			if (detail == null) {
				nString = "激活失败,未知错误!您要再试一次吗?";
			} else {
				nString = detail + "!是否再试一次?";
			}
			DSBuyAgain(nString);
			break;
		}
		}
	}
	
	/**
	 * Confirming calls spendMoney again directly, without repeating the price prompt. Cancelling
	 * only closes the dialog.
	 */
	private void DSBuyAgain(String detail) {
		new AlertDialog.Builder(Facebrick.this)
				.setTitle("发送请求失败")
				.setMessage(detail)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						Facebrick.this.setResult(RESULT_OK);
						
						Facebrick.this.spendMoney();
					}
				})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// User cancelled the dialog
							}
						}).show();
	}
	
	private void showMessage(String detail) {
		new AlertDialog.Builder(Facebrick.this)
				.setTitle("发送请求失败")
				.setMessage(detail)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						Facebrick.this.setResult(RESULT_OK);
					}
				}).show();
	}
	private void openUrl()
	{
		Uri uri = Uri.parse("http://www.portal.example");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
	
	public static void ds_PayTheGame()
	{

		Message msg = new Message();
		msg.what = ZKS_DS_SEND_MESSAGE;

		ZKShandler.sendMessage(msg);
	}
	
	void DSConfirmBuyGame()
	{	
        // The builder is non-cancelable, so the user must pick a button. Cancel reports the
        // refusal through refuseCgNotify. Subclasses replace this method with their own pay
        // dialogs.
        createBuilder("支持正版游戏","尊敬的用户,要继续游戏,你需要先激活,点击[确认]即同意激活游戏,费用为 "+m_iBuyMoney+" 元,不含通信费.客服:4000000001")
        .setPositiveButton("确认",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    Facebrick.this.setResult(RESULT_OK);
                    Facebrick.this.spendMoney();
                }
            }
        )
        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int which) {
        		m_cgOp.refuseCgNotify(m_Context);        		
        	}            
        }).show();
	}
	
	private void YZ_ConfirmBuyGameAgain()
	{	
        new AlertDialog.Builder(Facebrick.this)
		.setTitle("确认操作")
		.setMessage("尊敬的用户,点击[确定]即同意向 10650000 发短信以完成激活游戏,费用为 "+m_iBuyMoney+" 元,不含通信费."
				+ "您将选择使用通信账户支付业务."
				+ "客服:4000000002")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				Facebrick.this.setResult(RESULT_OK);
				Facebrick.this.spendMoney();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int which) {
        		m_cgOp.refuseCgNotify(m_Context);
        	}
        }).show();
	}
	
	public void mMakeTextToast(String str,boolean isLong){
        if(isLong==true){
            Toast.makeText(this, str, Toast.LENGTH_LONG).show();
        }else{
            Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
        }
    }       
	
	public static void exitGame()
	{
		Message msg = new Message();
		msg.what = ZKS_EXIT_GAME;

		ZKShandler.sendMessage(msg);
	}
	
	private void areYouSureToExit()
	{	
		new AlertDialog.Builder(Facebrick.this)
		.setTitle(getString(R.string.exit_title))
		.setMessage(getString(R.string.exit_text))
		.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				Facebrick.this.setResult(RESULT_OK);
				Facebrick.this.finish();
				Facebrick.this.onDestroy();
				
			}
		}).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// User cancelled the dialog
			}
		}).show();
	}
	
	//input names
	public static void setNameContent()
	{
		Message msg = new Message();
		msg.what = ZKS_SHOW_NAME_DIALOG;

		ZKShandler.sendMessage(msg);
	}
	
	/**
	 * setCancelable(false) blocks dismissal by Back. The key listener also returns true for the
	 * search key, consuming it, and passes every other key on.
	 */
	protected AlertDialog.Builder createBuilder(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setCancelable(false);
		// Disable search key
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_SEARCH)
					return true;
				return false;
			}
		});
		return builder;
	}
	
	/**
	 * Builds the same indeterminate, non-cancelable progress dialog for any id; showDialog only
	 * asks for id 0.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setTitle(R.string.operatingMsg); // 设置标题
		dialog.setMessage(getString(R.string.sendingMsg));
		dialog.setCancelable(false);// 是否可以取消
		dialog.setIndeterminate(true);
		return dialog;
	}
	
	void showDialog() {
		showDialog(0);
		showDialog = true;
	}

	/**
	 * Guarded by the flag, so it is a no-op after a dismiss or before any show.
	 */
	void dismissDialog() {
		if (showDialog) {
			showDialog = false;
			dismissDialog(0);
		}
	}
	
	String getAdmobId(){
		return ADMOB_UNIT_ID;
	}
	private static String m_sAPPID="FB1000";
 	private static String m_sChannel="PT_HQ";

	/**
	 * Adds a second layout on top of the GL view with addContentView. When an ad arrives while the
	 * banner is visible, a thread sleeps ADMOB_SHOW_TIME (10 s) and then sends 2 to hide it.
	 */
	private void enabledAdmob() {
		LinearLayout layout = new LinearLayout(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layoutParams);
		addContentView(layout, layoutParams);
		admobView = new AdView(this, AdSize.BANNER, getAdmobId());
		admobView.setAdListener(new AdListener() {
			public void onPresentScreen(Ad arg0) {}
			public void onLeaveApplication(Ad arg0) {}
			public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
			}
			public void onDismissScreen(Ad arg0) {}
			public void onReceiveAd(Ad arg0) {
					if (admobView.isShown()) {	
						new Thread(new Runnable() {		
							public void run() {
								try {
									Thread.sleep(ADMOB_SHOW_TIME);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								admobHandler.sendEmptyMessage(2);
							}
						}).start();
					}
			}
		});
		layout.addView(admobView);
		admobView.loadAd(new AdRequest());		
	}

}
