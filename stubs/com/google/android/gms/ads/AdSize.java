// Stand-in for the ad service's banner size, which is not served here: a marker with no size.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();
}
