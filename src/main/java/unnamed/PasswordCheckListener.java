/*
 * Opens the pattern screen to create a pattern when the lock switch turns on, or to disable the
 * lock when it turns off; the stored lock flag changes only if that screen succeeds.
 */
package unnamed;

import android.content.Intent;
import android.widget.CompoundButton;

import com.zendedor.callrecord.PatternUnlockActivity;
import com.zendedor.callrecord.SettingActivity;

public class PasswordCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final SettingActivity activity;

	public PasswordCheckListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		Intent intent = new Intent(activity, PatternUnlockActivity.class);
		intent.putExtra("action", checked ? "passcode_action_create" : "passcode_action_disable");
		activity.startActivity(intent);
	}
}
