/*
 * No-op IAdsHelper: each method only logs its call, plus the position for showAdBanner, so
 * AdsManager can run with no real ad backend.
 */
package com.game.pop.ads;

import android.app.Activity;

import com.game.util.LogUtil;

public class DefaultAdsHelper implements IAdsHelper {

	private static final String TAG = "DefaultAdsHelper";
	
	@Override
	public void showAdBanner(PosType posType, Activity context) {
		LogUtil.i(TAG, "showAdBanner " + posType);
	}

	@Override
	public void hideAdBanner(Activity context) {
		LogUtil.i(TAG, "hideAdBanner");
	}

	@Override
	public void showInterstitial(Activity context) {
		LogUtil.i(TAG, "showInterstitial");
	}

}
