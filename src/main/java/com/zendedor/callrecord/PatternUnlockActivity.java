/*
 * Runs a dot-pattern lock over a grid and acts on it according to the action extra. Create stores
 * the drawn pattern and turns the lock on. Disable turns the lock off once the stored pattern is
 * drawn, and any other action only checks the stored pattern. Touch events add dots under the
 * finger, and lifting the finger ends the attempt, clears the grid and checks the result. Success
 * sets the shared in-app navigation flag and then finishes.
 */
package com.zendedor.callrecord;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import unnamed.SettingsHelper;

/** The pattern is the indexes of the dots touched, in order, each once. */
public class PatternUnlockActivity extends AppCompatActivity implements View.OnTouchListener {
	private static final int MIN_DOTS = 4;
	private String action;
	private TextView message;
	private GridLayout grid;
	private final StringBuilder pattern = new StringBuilder();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pattern_unlock);
		action = getIntent().getStringExtra("action");
		message = (TextView) findViewById(R.id.tv_pattern_message);
		message.setText("passcode_action_create".equals(action) ? R.string.pattern_draw_new : R.string.pattern_draw);
		grid = (GridLayout) findViewById(R.id.grid_pattern);
		grid.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Lifting ends the attempt; every other event, including down and move, is treated as a
		// point on the path.
		if(event.getActionMasked() == MotionEvent.ACTION_UP) {
			patternDrawn();
			return true;
		}
		for(int i = 0; i < grid.getChildCount(); i++) {
			View dot = grid.getChildAt(i);
			String index = String.valueOf(i);
			// A dot counts only if it is not in the pattern yet and the point lies inside its
			// bounds, both in grid coordinates; right and bottom edges are excluded, so a point on
			// a shared edge hits one dot.
			if(pattern.indexOf(index) < 0 && event.getX() >= dot.getLeft() && event.getX() < dot.getRight()
					&& event.getY() >= dot.getTop() && event.getY() < dot.getBottom()) {
				pattern.append(index);
				dot.setBackgroundColor(ContextCompat.getColor(this, R.color.dot_on));
			}
		}
		return true;
	}

	private void patternDrawn() {
		String drawn = pattern.toString();
		// Cleared before checking, so the next attempt starts empty whatever the outcome.
		pattern.setLength(0);
		for(int i = 0; i < grid.getChildCount(); i++) {
			grid.getChildAt(i).setBackgroundResource(R.color.dot);
		}
		// Fewer than four characters fails: dots 0, 1, 2 give "012", length 3, while 0, 1, 2, 5
		// give "0125" and pass.
		if(drawn.length() < MIN_DOTS) {
			message.setText(R.string.pattern_too_short);
		} else if("passcode_action_create".equals(action)) {
			SettingsHelper.setPattern(this, drawn);
			SettingsHelper.setPasswordEnabled(this, true);
			returnToApp();
		} else if(drawn.equals(SettingsHelper.getPattern(this))) {
			if("passcode_action_disable".equals(action)) {
				SettingsHelper.setPasswordEnabled(this, false);
			}
			returnToApp();
		} else {
			message.setText(R.string.pattern_wrong);
		}
	}

	private void returnToApp() {
		MainActivity.navigatingInApp = true;
		finish();
	}

	@Override
	public void onBackPressed() {
		// In confirm mode, back sends the whole task behind other apps instead of finishing, so
		// this screen stays on top of the app.
		if("passcode_action_confirm".equals(action)) {
			moveTaskToBack(true);
		} else {
			returnToApp();
		}
	}
}
