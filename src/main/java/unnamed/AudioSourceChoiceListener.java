/*
 * Saves the audio source picked in the dialog, updates the shown label and closes the dialog held
 * in the activity's dialog field.
 */
package unnamed;

import android.widget.RadioGroup;

import com.zendedor.callrecord.R;
import com.zendedor.callrecord.SettingActivity;

public class AudioSourceChoiceListener implements RadioGroup.OnCheckedChangeListener {
	private final SettingActivity activity;

	public AudioSourceChoiceListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only the mic button maps to 0; any other checked id is saved as 1, which is also the
		// stored default.
		int audioSource = checkedId == R.id.rad_mic ? 0 : 1;
		SettingsHelper.setAudioSource(activity, audioSource);
		SettingActivity.updateAudioSourceLabel(activity, audioSource);
		activity.dialog.dismiss();
	}
}
