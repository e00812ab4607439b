// Stand-in for the AppNext SDK (no ad server can be reached here): banner events, all no-ops.
package com.appnext.banners;

import com.appnext.core.AppnextError;

public class BannerListener {
	public void onError(AppnextError error) {}
	public void onAdLoaded(String bannerId) {}
	public void adImpression() {}
	public void onAdClicked() {}
}
