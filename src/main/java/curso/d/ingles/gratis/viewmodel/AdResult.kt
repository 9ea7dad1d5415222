/*
 * Wraps the outcome of loading an interstitial ad as either the loaded ad or its load error.
 */
package curso.d.ingles.gratis.viewmodel

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd

sealed class AdResult {
    class Success(val ad: InterstitialAd) : AdResult()
    class Error(val error: LoadAdError) : AdResult()
}
