// Stand-in for Google Mobile Ads' MobileAds: initialize does nothing; each call of
// getRewardedVideoAdInstance gives a new rewarded video. Its loadAd always loads and reports
// onRewardedVideoAdLoaded on the main looper; show() on a loaded video plays it through at once:
// opened, started, completed, onRewarded (one item of amount 1), then closed; the video is then
// used up until loaded again.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // A new video each call; the real method hands out one shared instance.
        return new StandInRewardedVideoAd();
    }

    private static final class StandInRewardedVideoAd implements RewardedVideoAd {
        private RewardedVideoAdListener listener;
        private boolean loaded;

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void loadAd(String adUnitId, AdRequest request) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    loaded = true;
                    if (listener != null) {
                        listener.onRewardedVideoAdLoaded();
                    }
                }
            });
        }

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        @Override
        public void show() {
            if (!loaded) {
                return;
            }
            loaded = false;
            RewardedVideoAdListener l = listener;
            if (l != null) {
                l.onRewardedVideoAdOpened();
                l.onRewardedVideoStarted();
                l.onRewardedVideoCompleted();
                l.onRewarded(new RewardItem() {
                    @Override
                    public int getAmount() {
                        return 1;
                    }
                });
                l.onRewardedVideoAdClosed();
            }
        }
    }
}
