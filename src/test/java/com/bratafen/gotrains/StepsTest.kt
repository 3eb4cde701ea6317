/*
 * Runs the step activities under Robolectric and checks their back and next flow against the
 * process-wide AdsProvider slot. Each test clicks the real buttons and reads the started intent
 * from the activity's shadow. It then advances the paused main looper by exact milliseconds to pin
 * the three-second wait. Where a test needs no ad held, it first empties the shared slot with
 * showInterstitial.
 */
package com.bratafen.gotrains

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bratafen.gotrains.ad.AdsProvider
import com.bratafen.gotrains.ui.Download
import com.bratafen.gotrains.ui.Step3
import com.bratafen.gotrains.ui.Step4
import com.google.android.gms.ads.AdView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper.idleMainLooper
import java.util.concurrent.TimeUnit.MILLISECONDS

@RunWith(RobolectricTestRunner::class)
class StepsTest {
    private fun Activity.view(id: Int) = requireViewById<View>(id)

    /**
     * Robolectric pops the intent it returns, so each call sees only newer starts, and it returns
     * null when nothing new has started.
     */
    private fun Activity.nextStarted() = shadowOf(this).nextStartedActivity?.component?.className

    @Test
    fun launcherOpensStep3WhoseNextGoesOnAtOnceWithAnAdHeld() {
        // The launcher intent is read from the manifest, so Step3 is checked as the entry point
        // rather than assumed.
        val start = RuntimeEnvironment.getApplication().run { packageManager.getLaunchIntentForPackage(packageName)!! }
        assertEquals(Step3::class.java.name, start.component!!.className)
        val step3 = buildActivity(Step3::class.java, start).setup().get()
        val adView = (step3.view(R.id.ad_view_container) as ViewGroup).getChildAt(0) as AdView
        // The banner is as wide as the screen in dp.
        assertEquals(step3.resources.configuration.screenWidthDp, adView.adSize!!.width)

        step3.view(R.id.button_next).performClick()
        assertEquals(Step4::class.java.name, step3.nextStarted())
        // The slot is empty after next, as when an ad held since setup is shown and cleared.
        assertFalse(AdsProvider.isInterstitialLoaded())

        step3.view(R.id.button_back).performClick()
        assertTrue(step3.isFinishing)
    }

    @Test
    fun nextWithNoAdHeldWaitsThreeSecondsForOne() {
        val step4 = buildActivity(Step4::class.java).setup().get()
        val loading = step4.view(R.id.loading_layout)
        assertEquals(View.GONE, loading.visibility)
        // Empties the shared slot so that the click below finds no ad held.
        AdsProvider.showInterstitial(step4)

        step4.view(R.id.button_next).performClick()
        assertEquals(View.VISIBLE, loading.visibility)
        // At 2999 ms an ad is held but nothing has started yet, so the step waits out the full
        // delay even after an ad arrives.
        idleMainLooper(2999, MILLISECONDS)
        assertTrue(AdsProvider.isInterstitialLoaded())
        assertNull(step4.nextStarted())
        // At exactly 3000 ms the step starts Download and takes the ad, which empties the slot.
        idleMainLooper(1, MILLISECONDS)
        val next = shadowOf(step4).nextStartedActivity
        assertEquals(Download::class.java.name, next.component!!.className)
        assertFalse(AdsProvider.isInterstitialLoaded())
        assertEquals(View.GONE, loading.visibility)

        // The intent must resolve to a declared activity, and Download must then get through
        // setup.
        assertNotNull(step4.packageManager.resolveActivity(next, 0))
        buildActivity(Download::class.java, next).setup()
    }

    @Test
    fun nextStillGoesOnButKeepsTheAdWhenTheStepStopsDuringTheWait() {
        val step3 = buildActivity(Step3::class.java).setup()
        AdsProvider.showInterstitial(step3.get())
        step3.get().view(R.id.button_next).performClick()
        // Stopping before 3000 ms still lets Step4 start, but the ad stays held and unshown.
        step3.pause().stop()
        idleMainLooper(3000, MILLISECONDS)
        assertEquals(Step4::class.java.name, step3.get().nextStarted())
        assertTrue(AdsProvider.isInterstitialLoaded())
    }
}
