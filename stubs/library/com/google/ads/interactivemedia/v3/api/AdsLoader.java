// Stand-in for the IMA SDK (not served here): a plain placeholder with the members the SDK calls; it fetches,
// parses and plays no ad.
package com.google.ads.interactivemedia.v3.api;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Requests ads for an ad tag and tells its listeners on the main thread, as the IMA SDK does. */
public class AdsLoader {
    private final List<AdsLoadedListener> adsLoadedListeners = new ArrayList<>();
    private final List<AdErrorEvent.AdErrorListener> adErrorListeners = new ArrayList<>();

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        adsLoadedListeners.add(listener);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        adErrorListeners.add(listener);
    }

    public void removeAdsLoadedListener(AdsLoadedListener listener) {
        adsLoadedListeners.remove(listener);
    }

    public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        adErrorListeners.remove(listener);
    }

    /** An http(s) ad tag gets an ads manager; any other gets an ad error. */
    public void requestAds(Uri adTagUri) {
        String scheme = adTagUri.getScheme();
        boolean web = "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (web) {
                AdsManagerLoadedEvent event = new AdsManagerLoadedEvent(new AdsManager());
                for (AdsLoadedListener listener : adsLoadedListeners) {
                    listener.onAdsManagerLoaded(event);
                }
            } else {
                AdErrorEvent event = new AdErrorEvent("Unsupported ad tag: " + adTagUri);
                for (AdErrorEvent.AdErrorListener listener : adErrorListeners) {
                    listener.onAdError(event);
                }
            }
        });
    }

    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent);
    }
}
