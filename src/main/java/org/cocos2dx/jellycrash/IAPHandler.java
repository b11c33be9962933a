/*
 * Shows the String carried in each message's obj as a long toast, on the looper of the thread that
 * created this handler.
 */
package org.cocos2dx.jellycrash;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class IAPHandler extends Handler {
	private Context context;

	public IAPHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG).show();
	}
}
