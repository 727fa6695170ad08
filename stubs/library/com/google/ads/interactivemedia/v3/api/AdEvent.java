// Stand-in for the IMA SDK (not served here): a plain placeholder with the members the SDK calls; it fetches,
// parses and plays no ad.
package com.google.ads.interactivemedia.v3.api;

public class AdEvent {
    private final AdEventType type;

    public AdEvent(AdEventType type) {
        this.type = type;
    }

    public AdEventType getType() {
        return type;
    }

    public enum AdEventType {
        LOADED
    }

    public interface AdEventListener {
        void onAdEvent(AdEvent adEvent);
    }
}
