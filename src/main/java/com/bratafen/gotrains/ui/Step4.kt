/*
 * Same flow as Step3, but the next button leads to Download. The binding is inflated first so the
 * banner size can be read from its container, and showNextScreen either shows an already loaded
 * interstitial at once or requests one, waits, and then navigates.
 */
package com.bratafen.gotrains.ui

import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdSize
import com.bratafen.gotrains.ad.AdsProvider
import com.bratafen.gotrains.databinding.ActivityStep4Binding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Step4 : AppCompatActivity() {
    private lateinit var binding: ActivityStep4Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStep4Binding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.buttonBack.setOnClickListener { super.onBackPressed() }
        binding.buttonNext.setOnClickListener { showNextScreen() }
        // Called after setContentView, since getAdSize needs binding.adViewContainer to exist.
        initAds()
    }

    private fun getAdSize(): AdSize {
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()

        // Get metrics of the display
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        val width = binding.adViewContainer.width.toFloat()
        // Width 0 means the container is not laid out yet, so the display width in pixels stands
        // in for it.
        var adWidth = when {
            width == 0f -> {
                outMetrics.widthPixels.toFloat()
            }
            else -> {
                width
            }
        }

        // Pixel width divided by density gives dp: 720 px at density 2.0 gives 360 dp for the
        // adaptive banner.
        adWidth /= density

        // Calculate the optimal ad size for the current orientation
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth.toInt())
    }

    private fun initAds() {
        AdsProvider.initInterstitial(this)
        AdsProvider.initAdView(this, getAdSize(), binding.adViewContainer)
    }

    private fun showNextScreen() {
        val next = Intent(this, Download::class.java)

        // Covers the screen while the next activity is started; it is hidden again in both
        // branches.
        binding.loadingLayout.visibility = View.VISIBLE
        if (AdsProvider.isInterstitialLoaded()) {
            startActivity(next)
            AdsProvider.showInterstitial(this)

            binding.loadingLayout.visibility = View.GONE
        } else {
            // Tied to this activity's lifecycle, so a destroyed activity never runs the delayed
            // navigation below.
            lifecycleScope.launch(Dispatchers.Main) {
                AdsProvider.loadInterstitial(this@Step4)
                delay(3 * 1000)
                startActivity(next)
                // After the 3000 ms wait the user may have left, so the interstitial is shown only
                // when the state is at least STARTED.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    AdsProvider.showInterstitial(this@Step4)
                }

                binding.loadingLayout.visibility = View.GONE
            }
        }
    }
}
