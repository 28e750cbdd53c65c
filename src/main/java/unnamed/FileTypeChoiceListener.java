/*
 * Saves the file type picked in the dialog as a number, updates the extension label and closes the
 * dialog held in the activity's dialog field.
 */
package unnamed;

import android.widget.RadioGroup;

import com.zendedor.callrecord.R;
import com.zendedor.callrecord.SettingActivity;

public class FileTypeChoiceListener implements RadioGroup.OnCheckedChangeListener {
	private final SettingActivity activity;

	public FileTypeChoiceListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// 4 covers any checked id not matched below and is also the stored default; for example,
		// the ogg button saves 5.
		int fileType = 4;
		if(checkedId == R.id.rad_3gp) {
			fileType = 1;
		} else if(checkedId == R.id.rad_mpg) {
			fileType = 2;
		} else if(checkedId == R.id.rad_amr) {
			fileType = 3;
		} else if(checkedId == R.id.rad_ogg) {
			fileType = 5;
		}
		SettingsHelper.setFileType(activity, fileType);
		SettingActivity.updateExtensionLabel(activity, fileType);
		activity.dialog.dismiss();
	}
}
