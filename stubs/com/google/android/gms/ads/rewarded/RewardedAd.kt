// Stand-in for Google Mobile Ads rewarded ads (not served here): every load reports a failure.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.noFill

abstract class RewardedAd {
    abstract fun show(activity: Activity, onUserEarnedRewardListener: OnUserEarnedRewardListener)

    companion object {
        // Arguments are ignored; onAdLoaded never runs, so show and reward listeners are never
        // reached.
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: RewardedAdLoadCallback) =
            noFill(loadCallback::onAdFailedToLoad)
    }
}

abstract class RewardedAdLoadCallback {
    open fun onAdLoaded(rewardedAd: RewardedAd) {}

    open fun onAdFailedToLoad(adError: LoadAdError) {}
}

interface RewardItem {
    val amount: Int
    val type: String
}
