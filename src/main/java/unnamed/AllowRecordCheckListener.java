/*
 * Saves the master record switch and shows the incoming and outgoing call rows only while it is
 * on; GONE also removes the rows' space from the layout.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.zendedor.callrecord.SettingActivity;

public class AllowRecordCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final SettingActivity activity;

	public AllowRecordCheckListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		SettingsHelper.setRecordEnabled(activity, checked);
		int visibility = checked ? View.VISIBLE : View.GONE;
		SettingActivity.getRecordInCallLayout(activity).setVisibility(visibility);
		SettingActivity.getRecordOutCallLayout(activity).setVisibility(visibility);
	}
}
