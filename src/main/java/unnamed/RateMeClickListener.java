/*
 * Opens this app's store page, trying the store app's market scheme first and a web page second.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zendedor.callrecord.R;
import com.zendedor.callrecord.SettingActivity;

public class RateMeClickListener implements View.OnClickListener {
	private final SettingActivity activity;

	public RateMeClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String packageName = activity.getPackageName();
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		} catch(ActivityNotFoundException e) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.store_web_link, packageName))));
		}
	}
}
