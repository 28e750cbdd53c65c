/*
 * Saves the outgoing-call switch on every change of its checked state, whether from a tap on the
 * switch or a toggle from its row.
 */
package unnamed;

import android.widget.CompoundButton;

import com.zendedor.callrecord.SettingActivity;

public class OutCallCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final SettingActivity activity;

	public OutCallCheckListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		SettingsHelper.setOutgoingRecordEnabled(activity, checked);
	}
}
