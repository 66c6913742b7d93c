/*
 * Contract that AdsManager drives, always from the activity's UI thread; PosType names eight
 * screen positions.
 */
package com.game.pop.ads;

import android.app.Activity;

public interface IAdsHelper {

	public enum PosType {
		TOP,
		TOP_LEFT,
		TOP_RIGHT,
		BOTTOM,
		BOTTOM_LEFT,
		BOTTOM_RIGHT,
		LEFT,
		RIGHT,
	}
	
	public void showAdBanner(PosType posType, Activity context);
	public void hideAdBanner(Activity context);
	public void showInterstitial(Activity context);
	
	
}
