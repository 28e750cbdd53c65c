/*
 * Makes a tap on the whole row flip the record switch, leaving the saving to that switch's change
 * listener.
 */
package unnamed;

import android.view.View;

import com.zendedor.callrecord.SettingActivity;

public class AllowRecordClickListener implements View.OnClickListener {
	private final SettingActivity activity;

	public AllowRecordClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		SettingActivity.getAllowRecordToggle(activity).toggle();
	}
}
