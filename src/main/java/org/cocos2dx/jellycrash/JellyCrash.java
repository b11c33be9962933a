/*
 * Hosts the Cocos2d-x game and passes native-side requests to Android UI work and the SMS purchase
 * SDK. The static methods showMsg, payMM and getMoreGames post to the static m_handler, so the
 * work runs on the thread that built it in onCreate; they need onCreate to have run first. For a
 * purchase, the goods index string is mapped to a pay code, a progress dialog is shown, and
 * smsOrder is called with the shared IAPListener, which later dismisses the dialog and reports the
 * result. onCreate also starts analytics, builds the dialog, reads the saved pay code and
 * initialises the SDK.
 */
package org.cocos2dx.jellycrash;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;

import mm.sms.purchasesdk.SMSPurchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.moguxiariban.R;

public class JellyCrash extends Cocos2dxActivity {

    public static final String TAG = "JellyCrash";
    /**
     * Static so the static entry points can post to it; it is assigned only in onCreate, so
     * calling them earlier throws NullPointerException.
     */
    private static Handler m_handler;

	// App Id
	private static final String APPID = "YOUR_APP_ID";
	// App key
	private static final String APPKEY = "YOUR_APP_KEY";
	private ProgressDialog mProgressDialog;
	
	private static final String PAYCODE = "Paycode";
	/**
	 * Default that readPaycode returns when no pay code has been saved yet.
	 */
	private static final String LEASE_PAYCODE = "000000000000000";
	
	private static final int MORE_GAMES = 8;
	
	
	private static final String PRODUCTNUM = "ProductNUM";

	private static final int PRODUCT_NUM = 1;
	private static final int SHOW_MSG = 5;
	private String mPaycode;
	
	private static final int MM_PAY = 3;


	private int mProductNum;
	private Context context;
	private IAPListener mListener;
	public SMSPurchase purchase;
	
	static {
        // Loads the native "game" library when the class loads, before any native method such as
        // IAPListener.NotifyGoodsInfoMM can be called.
        System.loadLibrary("game");
	}
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        
    	initTalkingData();
		
		m_handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				case MM_PAY:
					// msg.obj must be a decimal string; for example "3" gives index 3, which
					// getPaycode maps to a pay code. A non-numeric string throws
					// NumberFormatException on the handler thread.
					int iGoodsIndex = Integer.parseInt((String)msg.obj);
					
					// For an index with no case, mPaycode keeps its previous value, either the
					// last ordered code or the one read at startup.
					getPaycode(iGoodsIndex);
					showProgressDialog();
					// The result arrives later in mListener.onBillingFinish, which dismisses the
					// dialog shown above.
					purchase.smsOrder(context, mPaycode, mListener, "MoGu");

					Log.d("LOG","GoodsIndex:" +msg.obj +"          mPaycode:"+mPaycode);
					break;
				case SHOW_MSG:
					Toast.makeText(context, (String)msg.obj, Toast.LENGTH_LONG).show();
					break;
				case MORE_GAMES:
					onMoreGames();
					break;
				}
			}
		};
		
		
		setTitle(getResources().getString(R.string.app_name) + "(APPID:"+APPID+")");
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage("请稍候...");

		// The MM_PAY case uses context and mListener. It cannot run before they are set, because
		// the handler runs on this same main thread only after onCreate returns.
		context = this;
		IAPHandler iapHandler = new IAPHandler(this);
		mPaycode = readPaycode();
		mListener = new IAPListener(this, iapHandler);
		purchase = SMSPurchase.getInstance();
		
		purchase.setAppInfo(APPID, APPKEY, 2);
		
		try {
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		try {
			// The init result is reported later through mListener.onInitFinish.
			purchase.smsInit(context, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
    }
	
	
	private void initTalkingData(){
		// TCAgent 统计应用的主入口
		TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", "crash_mm");
	}
	
	@Override
	public void onResume() {  
	    super.onResume();  
	    TCAgent.onResume(this);
	}
	
	@Override  
	protected void onPause() {  
	    super.onPause();  
	    TCAgent.onPause(this);
	}
	
    private void exitGame() {
		finish();
		// Ends the whole process after finish, so native game state ends as well.
		System.exit(0);
	}
	
	
	private void getPaycode(int iGoodIndex){
		switch (iGoodIndex) {
		case 1:
			mPaycode = "30000834154007";
			break;
		case 2:
			mPaycode = "30000834154009";
			break;
		case 3:
			mPaycode = "30000834154008";
			break;
		case 4:
			mPaycode = "30000834154001";
			break;
		case 5:
			mPaycode = "30000834154002";
			break;
		case 6:
			mPaycode = "30000834154003";
			break;
		case 7:
			mPaycode = "30000834154004";
			break;
		case 8:
			mPaycode = "30000834154005";
			break;
		case 9:
			mPaycode = "30000834154006";
			break;
		case 12:
			mPaycode = "30000834154010";
			break;
		default:
			break;
			
		}
	}

	
	/**
	 * Writes under key "Paycode" in the private preferences file "data"; commit writes at once.
	 * Called by IAPListener after a successful order.
	 */
	void savePaycode(String paycode) {
		SharedPreferences sharedata = getSharedPreferences("data", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedata.edit();
		editor.putString(PAYCODE, paycode);
		editor.commit();
		
	}
	
	String readPaycode(){
		SharedPreferences sharedata = getSharedPreferences("data", MODE_PRIVATE);
		return sharedata.getString(PAYCODE, LEASE_PAYCODE);
	}

	/**
	 * Rebuilds the dialog if it is null; the isShowing check stops a second show when orders
	 * overlap.
	 */
	private void showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("Loading...");
		}

		if (!mProgressDialog.isShowing())
			mProgressDialog.show();
	}

	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing())
			mProgressDialog.dismiss();
	}
	
	/**
	 * Can be called from any thread; the toast is shown on the handler's thread.
	 */
	public static void showMsg(String content){
	    	Message msg = new Message();
	    	msg.obj=content;
	    	msg.what = SHOW_MSG;
	    	m_handler.sendMessage(msg);
	    }
	
	/**
	 * content is the goods index as a string and is parsed in the MM_PAY case.
	 */
	public static void payMM(String content)
	{
		Message msg = new Message();
		msg.obj = content;
		msg.what = MM_PAY;
		m_handler.sendMessage(msg);
	}
	
	private void onMoreGames(){
		Uri uri = Uri.parse("http://a.10086.cn");
    	Intent it = new Intent(Intent.ACTION_VIEW,uri);
    	startActivity(it);
	}

	
	/**
	 * Carries no payload; the handler opens the page with a VIEW intent.
	 */
	public static void getMoreGames(){
		Message msg = new Message();
		msg.what = MORE_GAMES;
		m_handler.sendMessage(msg);
	}
}
