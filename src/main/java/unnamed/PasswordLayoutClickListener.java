/*
 * Flips the lock switch when its row is tapped, so the switch's change listener decides which
 * pattern screen opens.
 */
package unnamed;

import android.view.View;

import com.zendedor.callrecord.SettingActivity;

public class PasswordLayoutClickListener implements View.OnClickListener {
	private final SettingActivity activity;

	public PasswordLayoutClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		SettingActivity.getPasswordToggle(activity).toggle();
	}
}
