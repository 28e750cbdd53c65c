/*
 * Opens the folder chooser, which writes the chosen recording path to the settings itself; no
 * result comes back to this screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.treeview.folder.FolderChooserActivity;
import com.zendedor.callrecord.SettingActivity;

public class LocationClickListener implements View.OnClickListener {
	private final SettingActivity activity;

	public LocationClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity, FolderChooserActivity.class));
	}
}
