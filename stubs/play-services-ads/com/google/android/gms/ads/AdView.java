// Stand-in for Google Mobile Ads (not on Maven Central; an ad service is not rebuilt here):
// a type only, as nothing here shows a banner.
package com.google.android.gms.ads;

/**
 * Not a View here, unlike the real ViewGroup AdView.
 */
public class AdView {
}
