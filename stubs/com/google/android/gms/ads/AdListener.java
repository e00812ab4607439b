// Stand-in for the AdMob SDK (no ad server can be reached here): the callbacks the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {}
	public void onAdOpened() {}
	public void onAdFailedToLoad(int errorCode) {}
	public void onAdLoaded() {}
}
