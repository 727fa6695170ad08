/*
 * Keeps a capping config that callers assign after construction, and reports whether that config
 * marks blacklisting.
 */
package io.pellelin.adsnetwork.internal

import android.content.Context
import io.pellelin.adsnetwork.models.container.Capping
import io.pellelin.adsnetwork.utils.SingletonHolder

class CappingManager(
  val context: Context
) {

  companion object : SingletonHolder<CappingManager, Context>(::CappingManager)

  lateinit var config: Capping

  fun isBlackList(): Boolean {
    // Reading config before it is assigned would throw, so this returns false instead; only the
    // value 1 counts as blacklisted.
    return if (::config.isInitialized) config.isBlacklist == 1 else false
  }
}
