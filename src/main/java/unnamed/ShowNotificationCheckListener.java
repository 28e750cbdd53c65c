/*
 * Saves the notification switch on every change of its checked state, whether from a tap on the
 * switch or a toggle from its row.
 */
package unnamed;

import android.widget.CompoundButton;

import com.zendedor.callrecord.SettingActivity;

public class ShowNotificationCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final SettingActivity activity;

	public ShowNotificationCheckListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		SettingsHelper.setNotificationEnabled(activity, checked);
	}
}
