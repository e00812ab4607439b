// Stand-in for the AppNext SDK (no ad server can be reached here): the banner sizes used.
package com.appnext.banners;

public enum BannerSize { BANNER }
