// Stand-in for the ad SDK's load error: the stand-in ads never fail, so it carries nothing.
package com.google.android.gms.ads;

public class LoadAdError {
}
