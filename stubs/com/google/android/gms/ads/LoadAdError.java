// Stand-in for the ads SDK's LoadAdError, which no registry serves: the type alone, for AdResult.
// The app loads no ads.
package com.google.android.gms.ads;

public class LoadAdError {
}
