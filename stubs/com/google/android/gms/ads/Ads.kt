// Stand-in for the Google Mobile Ads SDK, which no registry serves: it fetches and shows no ad.
package com.google.android.gms.ads

import android.content.Context
import android.view.View

class AdSize(val width: Int) {
    companion object {
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width)
    }
}

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdView(context: Context) : View(context) {
    var adSize: AdSize? = null

    fun loadAd(request: AdRequest) {}
}
