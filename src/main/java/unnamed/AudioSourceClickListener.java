/*
 * Opens the settings screen's audio source dialog when its row is tapped; this listener itself
 * saves nothing.
 */
package unnamed;

import android.view.View;

import com.zendedor.callrecord.SettingActivity;

public class AudioSourceClickListener implements View.OnClickListener {
	private final SettingActivity activity;

	public AudioSourceClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		SettingActivity.showAudioSourceDialog(activity);
	}
}
