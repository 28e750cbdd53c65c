/*
 * Opens the pattern screen in create mode, where the drawn pattern replaces the stored one and the
 * lock is turned on.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zendedor.callrecord.PatternUnlockActivity;
import com.zendedor.callrecord.SettingActivity;

public class ChangePasswordClickListener implements View.OnClickListener {
	private final SettingActivity activity;

	public ChangePasswordClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, PatternUnlockActivity.class);
		intent.putExtra("action", "passcode_action_create");
		activity.startActivity(intent);
	}
}
