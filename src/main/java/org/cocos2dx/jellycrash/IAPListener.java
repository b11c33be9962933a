/*
 * Receives results from the SMS purchase SDK and turns them into messages for an IAPHandler and
 * notifications to native code. On init it posts a what=10000 message carrying the SDK's reason
 * text. On billing, code 1001 counts as success: the pay code and trade ID are added to the result
 * text, the pay code is mapped back to a goods index in szGoodIndex and saved through the
 * activity, and NotifyGoodsInfoMM is called. In every case the progress dialog is dismissed and a
 * what=10001 message carries the text.
 */
package org.cocos2dx.jellycrash;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class IAPListener implements OnSMSPurchaseListener {
	private JellyCrash context;
	
	private IAPHandler iapHandler = null;
	/**
	 * Static, so it is shared by all instances. It is written by getGoodsIndexByPayCode and read
	 * right after in onBillingFinish, and it keeps its previous value when no case matches.
	 */
	private static String szGoodIndex ;
	
	private final String TAG = "IAPListener";
	public IAPListener(Context context, IAPHandler iapHandler){
		// The context must be a JellyCrash, because savePaycode and dismissProgressDialog are
		// called on it; any other Context throws ClassCastException here.
		this.context = (JellyCrash) context;
		this.iapHandler = iapHandler;
	}
	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		Message message = iapHandler.obtainMessage(10000);
		String result = "初始化结果：" + SMSPurchase.getReason(code);

		message.obj = result;
		
		message.sendToTarget();
	}
	
	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功";
		Message message = iapHandler.obtainMessage(10001);
		// Only 1001 is handled as a successful order; every other code is turned into text through
		// SMSPurchase.getReason.
		if (code == 1001) {
			if (arg1 != null) {
				String payCode = (String) arg1.get("Paycode");
				if (payCode != null && payCode.trim().length() != 0) {
					result += ",Paycode:" + payCode;
				}
							
				String tradeID = (String) arg1
						.get("TradeID");
				if (tradeID != null && tradeID.trim().length() != 0) {
					result += ",tradeid:" + tradeID;
				}
				// Must run before the log line and NotifyGoodsInfoMM below, which both read
				// szGoodIndex.
				getGoodsIndexByPayCode(payCode);
				
				context.savePaycode(payCode);
				Log.d("LOG","GoodsIndex:" +szGoodIndex +"          mPaycode:"+payCode);
				NotifyGoodsInfoMM("1",szGoodIndex);//购买成功
			}
		} else {
			result = "订购结果：" + SMSPurchase.getReason(code);
		}
		
		// Runs on both success and failure, closing the dialog that was shown when the order was
		// placed.
		context.dismissProgressDialog();
		message.obj = result;
		message.sendToTarget();
		
		System.out.println(result);
		
	}
	
	/**
	 * Reverses JellyCrash.getPaycode. After index 9 it jumps to 12, with no 10 or 11.
	 */
	void getGoodsIndexByPayCode(String strPayCode){
		if(strPayCode.equals("30000834154007"))
		{
			szGoodIndex = "1";
		}else if(strPayCode.equals("30000834154009"))
		{
			szGoodIndex = "2";
		}else if(strPayCode.equals("30000834154008"))
		{
			szGoodIndex = "3";
		}else if(strPayCode.equals("30000834154001"))
		{
			szGoodIndex = "4";
		}else if(strPayCode.equals("30000834154002"))
		{
			szGoodIndex = "5";
		}else if(strPayCode.equals("30000834154003"))
		{
			szGoodIndex = "6";
		}else if(strPayCode.equals("30000834154004"))
		{
			szGoodIndex = "7";
		}else if(strPayCode.equals("30000834154005"))
		{
			szGoodIndex = "8";
		}else if(strPayCode.equals("30000834154006"))
		{
			szGoodIndex = "9";
		}else if(strPayCode.equals("30000834154010"))
		{
			szGoodIndex = "12";
		}
		
		
	}
	/**
	 * Implemented in native code; the first argument "1" marks a successful purchase.
	 */
	public native void NotifyGoodsInfoMM( String strBuy,String GoodIndex);//购买成功

	
}
