// Stand-in for the IMA SDK (not served here): a plain placeholder with the members the SDK calls; it fetches,
// parses and plays no ad.
package com.google.ads.interactivemedia.v3.api;

public class AdErrorEvent {
    private final String message;

    public AdErrorEvent(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }

    public interface AdErrorListener {
        void onAdError(AdErrorEvent adErrorEvent);
    }
}
