/* Stand-in for the Yandex mobile ads SDK's interstitial listener (an ad service, not rebuilt here). */
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.AdRequestError;

public interface InterstitialAdLoadListener {
    void onAdLoaded(InterstitialAd interstitialAd);

    void onAdFailedToLoad(AdRequestError error);
}
