// Stand-in for the StartApp ad SDK's banner, which is not served by Maven Central: a plain grey
// 320x50 view that shows no ad and logs its creation.
package com.startapp.android.publish.banner;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

/**
 * A banner ad view.
 */
public class Banner extends View {

	/**
	 * Creates the banner for the given activity.
	 */
	public Banner(Activity activity) {
		super(activity);
		setBackgroundColor(Color.GRAY);
		setMinimumWidth(320);
		setMinimumHeight(50);
		Log.i("Banner", "new Banner");
	}
}
