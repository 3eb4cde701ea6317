/*
 * Gives typed access to the views that the step screens share. The base class looks up the ad
 * container, the back and next buttons and the loading layout in a root view. Each subclass
 * inflates its own layout into that root. The lookups run in the constructor, and requireViewById
 * throws there if a layout lacks any of the four ids.
 */
package com.bratafen.gotrains.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bratafen.gotrains.R

// By hand, in place of what view binding makes from the layouts.
open class ActivityStepBinding(val root: View) {
    val adViewContainer: FrameLayout = root.requireViewById(R.id.ad_view_container)
    val buttonBack: View = root.requireViewById(R.id.button_back)
    val buttonNext: View = root.requireViewById(R.id.button_next)
    val loadingLayout: View = root.requireViewById(R.id.loading_layout)
}

class ActivityStep3Binding(root: View) : ActivityStepBinding(root) {
    companion object {
        /**
         * With a null parent, the inflated root comes back unattached, for the caller to place.
         */
        fun inflate(inflater: LayoutInflater) = ActivityStep3Binding(inflater.inflate(R.layout.activity_step3, null))
    }
}

class ActivityStep4Binding(root: View) : ActivityStepBinding(root) {
    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityStep4Binding(inflater.inflate(R.layout.activity_step4, null))
    }
}
