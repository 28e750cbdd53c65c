/*
 * Opens the privacy policy address from the string resources in whatever app handles a view intent
 * for it.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zendedor.callrecord.R;
import com.zendedor.callrecord.SettingActivity;

public class PrivacyClickListener implements View.OnClickListener {
	private final SettingActivity activity;

	public PrivacyClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_url))));
	}
}
