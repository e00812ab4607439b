// Stand-in for the AppNext SDK (no ad server can be reached here): the look of an interstitial.
package com.appnext.ads.interstitial;

public class InterstitialConfig {
	public void setBackButtonCanClose(boolean canClose) {}
	public void setButtonColor(String color) {}
	public void setSkipText(String text) {}
}
