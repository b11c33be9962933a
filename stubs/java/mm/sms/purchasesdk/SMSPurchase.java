// Stand-in for the SMS purchase service (served by no registry): it sends no SMS and answers
// every order unpaid, never with the success code 1001.
package mm.sms.purchasesdk;

import android.content.Context;

public class SMSPurchase {
	public static final int INIT_OK = 100;
	public static final int UNPAID = 401;

	private static final SMSPurchase instance = new SMSPurchase();

	public static SMSPurchase getInstance() {
		return instance;
	}

	public void setAppInfo(String appId, String appKey, int type) {
		setAppInfo(appId, appKey);
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void smsInit(Context context, OnSMSPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void smsOrder(Context context, String paycode, OnSMSPurchaseListener listener, String userData) {
		listener.onBillingFinish(UNPAID, null);
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功（计费服务替身）";
		case UNPAID:
			return "未付费：计费服务替身不发送短信";
		default:
			return "未知结果 " + code;
		}
	}
}
