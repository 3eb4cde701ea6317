/*
 * Keeps at most one interstitial ad in a single shared slot, and adds banner ads to a given
 * container. initInterstitial loads only when the slot is empty, and the load callback fills it.
 * showInterstitial shows whatever is held and then empties the slot, so isInterstitialLoaded stays
 * false until another load succeeds.
 */
package com.bratafen.gotrains.ad

import android.app.Activity
import android.widget.FrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

object AdsProvider {
    private var interstitialAd: InterstitialAd? = null

    fun initAdView(activity: Activity, adSize: AdSize, container: FrameLayout) {
        val adView = AdView(activity)
        // The size is set before loadAd, which the ads library requires of an AdView.
        adView.adSize = adSize
        container.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }

    fun initInterstitial(activity: Activity) {
        // When an ad is already held, nothing is loaded, so repeated calls keep the current ad.
        if (interstitialAd == null) {
            loadInterstitial(activity)
        }
    }

    fun loadInterstitial(activity: Activity) {
        // Google's sample ad unit, for test ads.
        InterstitialAd.load(activity, "ca-app-pub-3940256099942544/1033173712", AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                // The slot is written only here, when a load succeeds.
                interstitialAd = ad
            }
        })
    }

    fun isInterstitialLoaded() = interstitialAd != null

    fun showInterstitial(activity: Activity) {
        interstitialAd?.show(activity)
        // The slot is cleared even when it held nothing, so no ad is shown twice.
        interstitialAd = null
    }
}
