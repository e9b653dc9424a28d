/*
 * Switches an activity between immersive full screen and normal display, and hides or shows a
 * given set of views at the same time. hide() sets immersive flags on the window's decor view and
 * makes each view GONE. show() resets the flags and makes each view VISIBLE.
 */
package com.bravivo.holder;

import android.app.Activity;
import android.view.View;

public class FullScreenHelper {

	private Activity activity;
	private View[] views;

	public FullScreenHelper(Activity activity, View... views) {
		this.activity = activity;
		this.views = views;
	}

	private void setImmersiveFlags(View decorView) {
		// With the sticky immersive flag, a swipe shows the system bars only briefly and leaves
		// these flags in place.
		int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN;
		decorView.setSystemUiVisibility(uiOptions);
	}

	private void setLayoutStableFlags(View decorView) {
		// Replacing the whole flag set with LAYOUT_STABLE alone clears the fullscreen and
		// hide-navigation flags, so the bars return.
		int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		decorView.setSystemUiVisibility(uiOptions);
	}

	public void hide() {
		setImmersiveFlags(activity.getWindow().getDecorView()
		);
		for (View view: views) {
			view.setVisibility(View.GONE);
			view.invalidate();
		}
	}

	public void show() {
		setLayoutStableFlags(activity.getWindow().getDecorView()
		);
		for (View view: views) {
			view.setVisibility(View.VISIBLE);
			view.invalidate();
		}
	}
}
