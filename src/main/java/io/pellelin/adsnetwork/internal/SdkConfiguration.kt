/*
 * Holds the container id that the parser reads from the app's manifest meta-data.
 */
package io.pellelin.adsnetwork.internal

import androidx.annotation.NonNull

class SdkConfiguration(@NonNull val containerId: String)
