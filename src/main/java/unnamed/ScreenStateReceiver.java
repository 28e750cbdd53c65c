/*
 * On screen off, sets the shared flag asking for the lock again; every other broadcast it receives
 * is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendedor.callrecord.MainActivity;
import com.zendedor.callrecord.SettingActivity;

public class ScreenStateReceiver extends BroadcastReceiver {
	public ScreenStateReceiver(SettingActivity activity) {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			MainActivity.lockRequested = true;
		}
	}
}
