/* Stand-in for the Yandex mobile ads SDK's load error (an ad service, not rebuilt here). */
package com.yandex.mobile.ads.common;

public final class AdRequestError {
    private final String description;

    public AdRequestError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
