// Stand-in for the AppNext SDK (no ad server can be reached here): a banner request carries nothing.
package com.appnext.banners;

public class BannerAdRequest {}
