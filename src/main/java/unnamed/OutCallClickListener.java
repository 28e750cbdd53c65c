/*
 * Flips the outgoing-call switch when its row is tapped, leaving the saving to the switch's change
 * listener.
 */
package unnamed;

import android.view.View;

import com.zendedor.callrecord.SettingActivity;

public class OutCallClickListener implements View.OnClickListener {
	private final SettingActivity activity;

	public OutCallClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		SettingActivity.getOutCallToggle(activity).toggle();
	}
}
