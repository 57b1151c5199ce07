/* Stand-in for the Yandex mobile ads SDK's banner request (an ad service, not rebuilt here). */
package com.yandex.mobile.ads.common;

public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
