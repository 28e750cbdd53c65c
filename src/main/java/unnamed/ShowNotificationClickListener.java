/*
 * Flips the notification switch when its row is tapped, leaving the saving to the switch's change
 * listener.
 */
package unnamed;

import android.view.View;

import com.zendedor.callrecord.SettingActivity;

public class ShowNotificationClickListener implements View.OnClickListener {
	private final SettingActivity activity;

	public ShowNotificationClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		SettingActivity.getShowNotificationToggle(activity).toggle();
	}
}
