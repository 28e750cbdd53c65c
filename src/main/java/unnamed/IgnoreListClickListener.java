/*
 * Opens the current mode's list in a text box inside a dialog, and on OK writes the edited list
 * back to that same mode.
 */
package unnamed;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zendedor.callrecord.R;
import com.zendedor.callrecord.SettingActivity;

import java.util.ArrayList;
import java.util.List;

/** Edits the current record mode's numbers, one a line. */
public class IgnoreListClickListener implements View.OnClickListener {
	private final SettingActivity activity;

	public IgnoreListClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The mode is read once when the row is tapped, so OK writes to the list that was opened
		// even if the mode changes while the dialog is up.
		final boolean recordAll = SettingsHelper.isRecordAllMode(activity);
		final EditText numbersText = new EditText(activity);
		numbersText.setText(TextUtils.join("\n", SettingsHelper.getNumbers(activity, recordAll)));
		activity.dialog = new AlertDialog.Builder(activity)
				.setTitle(recordAll ? R.string.excluded_list_new : R.string.some_numbers_list)
				.setView(numbersText)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> {
					List<String> numbers = new ArrayList<>();
					// Lines are trimmed and blank ones dropped: "111\n\n 222 " saves as 111 and
					// 222. Cancel saves nothing.
					for(String line : numbersText.getText().toString().split("\n")) {
						if(!line.trim().isEmpty()) {
							numbers.add(line.trim());
						}
					}
					SettingsHelper.setNumbers(activity, recordAll, numbers);
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
