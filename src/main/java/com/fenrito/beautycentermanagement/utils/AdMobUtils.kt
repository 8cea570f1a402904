/*
 * Loads Google Mobile Ads on demand: the interstitial and rewarded methods each request an ad and
 * show it as soon as its load callback fires, and the banner method builds an AdView in code and
 * appends it to the caller's layout. Loaded ads are kept in companion fields that only those
 * callbacks write. Load failures are only logged, and an earned reward is reported through
 * setFirebaseAnalytics.
 */
package com.fenrito.beautycentermanagement.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.utils.CommonMethod.Companion.setFirebaseAnalytics

class AdMobUtils {

    companion object{
        /**
         * Written only in onAdLoaded, and a later load replaces the previous ad.
         */
        @SuppressLint("StaticFieldLeak")
        private lateinit var mInterstitialAd: InterstitialAd
        private var mRewardedAd: RewardedAd? = null

        /**
         * Every call starts a new request and shows the result at once. The context must be an
         * Activity, since the callback casts it in order to show the ad.
         */
        fun adMobInterstitial(context: Context){
            val  adRequest: AdRequest

            val tag="adMobInterstitial"

            adRequest = AdRequest.Builder().build()
            InterstitialAd.load(context,"YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(tag, adError.message)

                }
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d(tag, "Ad was loaded.")
                    mInterstitialAd = interstitialAd
                    mInterstitialAd.show(context as Activity)

                }
            })




        }

        /**
         * The activity's layout must hold a LinearLayout with id adView. Each call appends one
         * more banner instead of replacing the existing one.
         */
        fun adMobBanner(context: Context,activity:AppCompatActivity){
            val  adRequest: AdRequest

            adRequest = AdRequest.Builder().build()
            val  adView=activity.findViewById<View>(R.id.adView) as LinearLayout
            val  mMinnBanner:AdView= AdView(context)
            mMinnBanner.setAdSize(AdSize.BANNER)
            mMinnBanner.adUnitId="YOUR_BANNER_AD_UNIT_ID"
            mMinnBanner.loadAd(adRequest)
            // The banner wraps its width, fills the parent's height, takes weight 1 and is
            // centered horizontally.
            val lParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT)
            lParams.weight = 1f
            lParams.gravity = Gravity.CENTER_HORIZONTAL
            adView.addView(mMinnBanner, lParams)



        }

        /**
         * A null context throws at the force-unwrap before any request is made. The ad shows over
         * activity once it loads.
         */
        fun adMobReward(context: Context?,activity:AppCompatActivity){
            val tag="adMobReward"
            var adRequest = AdRequest.Builder().build()

            RewardedAd.load(context!!,"YOUR_REWARDED_AD_UNIT_ID", adRequest, object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(tag, adError.message)
                    // Cleared on failure so that no ad from an earlier call lingers.
                    mRewardedAd = null
                }

                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    Log.d(tag, "Ad was loaded.")
                    mRewardedAd = rewardedAd
                    if (mRewardedAd != null) {
                        mRewardedAd?.let { ad ->
                            ad.show(activity, OnUserEarnedRewardListener { rewardItem ->
                                val rewardAmount = rewardItem.amount
                                val rewardType = rewardItem.type
                                // Sent only from the earned-reward listener, so closing the ad
                                // before the reward reports nothing.
                                setFirebaseAnalytics(Constants.sectionSostieniciEseguiti,Constants.FRAGMENT,context)
                                Log.d(tag, "User earned the reward $rewardType $rewardAmount")
                            })
                        }
                    } else {
                        Log.d(tag, "The rewarded ad wasn't ready yet.")
                    }
                }
            })



        }
    }
}
