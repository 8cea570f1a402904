// Stand-in for Google Mobile Ads (not served here): no ad is ever served. AdView is a View that shows
// nothing; interstitial and rewarded loads report a failure to their load callbacks on the main looper.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdSize private constructor() {
    companion object {
        @JvmField
        val BANNER = AdSize()
    }
}

class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var adUnitId: String = ""

    fun setAdSize(adSize: AdSize) {}

    fun loadAd(adRequest: AdRequest) {}
}

class LoadAdError(val code: Int, val message: String)

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: com.google.android.gms.ads.rewarded.RewardItem)
}

internal fun noFill(fail: (LoadAdError) -> Unit) {
    android.os.Handler(android.os.Looper.getMainLooper()).post { fail(LoadAdError(3, "No fill.")) }
}
