/*
 * Sends a plain-text share message built from the app name and the store web link for this
 * package, offered through the system chooser titled with the share string.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zendedor.callrecord.R;
import com.zendedor.callrecord.SettingActivity;

public class ShareClickListener implements View.OnClickListener {
	private final SettingActivity activity;

	public ShareClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String link = activity.getString(R.string.store_web_link, activity.getPackageName());
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text, activity.getString(R.string.app_name), link));
		activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share)));
	}
}
