/*
 * Saves the incoming-call switch on every change of its checked state, whether from a tap on the
 * switch or a toggle from its row.
 */
package unnamed;

import android.widget.CompoundButton;

import com.zendedor.callrecord.SettingActivity;

public class InCallCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final SettingActivity activity;

	public InCallCheckListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		SettingsHelper.setIncomingRecordEnabled(activity, checked);
	}
}
