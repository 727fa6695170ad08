// Stand-in for the IMA SDK (not served here): a plain placeholder with the members the SDK calls; it fetches,
// parses and plays no ad.
package com.google.ads.interactivemedia.v3.api;

import java.util.ArrayList;
import java.util.List;

/** The ads of one ad tag: init() loads them and sends a LOADED event; destroy() ends them. */
public class AdsManager {
    private final List<AdErrorEvent.AdErrorListener> adErrorListeners = new ArrayList<>();
    private final List<AdEvent.AdEventListener> adEventListeners = new ArrayList<>();

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        adErrorListeners.add(listener);
    }

    public void addAdEventListener(AdEvent.AdEventListener listener) {
        adEventListeners.add(listener);
    }

    public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        adErrorListeners.remove(listener);
    }

    public void removeAdEventListener(AdEvent.AdEventListener listener) {
        adEventListeners.remove(listener);
    }

    /** Drops the ads and every listener; the manager sends nothing more. */
    public void destroy() {
        adErrorListeners.clear();
        adEventListeners.clear();
    }

    public void init() {
        AdEvent event = new AdEvent(AdEvent.AdEventType.LOADED);
        for (AdEvent.AdEventListener listener : adEventListeners) {
            listener.onAdEvent(event);
        }
    }
}
