/*
 * Opens the settings screen's file type dialog when its row is tapped; this listener itself saves
 * nothing.
 */
package unnamed;

import android.view.View;

import com.zendedor.callrecord.SettingActivity;

public class AudioExtensionClickListener implements View.OnClickListener {
	private final SettingActivity activity;

	public AudioExtensionClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		SettingActivity.showFileTypeDialog(activity);
	}
}
