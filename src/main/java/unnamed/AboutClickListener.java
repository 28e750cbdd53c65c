/*
 * Shows a dialog with the app name and its installed version name, and keeps the dialog in the
 * activity's dialog field, where other code can reach it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.view.View;

import com.zendedor.callrecord.R;
import com.zendedor.callrecord.SettingActivity;

public class AboutClickListener implements View.OnClickListener {
	private final SettingActivity activity;

	public AboutClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String version;
		try {
			version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch(PackageManager.NameNotFoundException e) {
			version = "";
		}
		activity.dialog = new AlertDialog.Builder(activity)
				.setTitle(R.string.app_name)
				.setMessage(activity.getString(R.string.version, version))
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
