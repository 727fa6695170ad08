/*
 * Each built AdRequest gets a fresh random UUID string as its id.
 */
package io.pellelin.adsnetwork.ads

import java.util.UUID

class AdRequest private constructor(val id: String) {
    class Builder {
        fun build(): AdRequest = AdRequest(UUID.randomUUID().toString())
    }
}
