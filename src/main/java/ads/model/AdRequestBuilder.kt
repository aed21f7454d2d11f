package ads.model

import ads_mobile_sdk.mt0
import android.os.Build
import android.os.Bundle

/**
 * A shared base class for ad request builders.
 */
abstract class AdRequestBuilder(val adUnitId: String) {

  val testDeviceIds =
    HashSet<String>()
  val neighboringContentUrls =
    HashSet<String>()
  val customData =
    LinkedHashMap<String, String>()

  /**
   * Sets the extras [Bundle]; on API 26 and above a deep copy is stored.
   */
  fun setExtras(
    extraBundle: Bundle
  ): AdRequestBuilder {
    // deepCopy exists only from API 26; below that the caller's bundle is stored, so later edits
    // to it show through.
    this.extras = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      extraBundle.deepCopy()!!
    } else {
      extraBundle
    }
    // Returning self() keeps chained calls typed to the concrete builder.
    return self()
  }

  var contentUrl: String? = null
  var customId: String? = null
  val keywords = LinkedHashSet<String>()
  val customTargeting = LinkedHashMap<String, String>()
  @JvmField
  var extras: Bundle = Bundle()

  /**
   * Replaces the neighboring content URLs, skipping empty entries.
   */
  fun setNeighboringContentUrls(
    neighboringContentUrls: Set<String>
  ): AdRequestBuilder {
    // Clearing first makes this a replacement, not a merge.
    this.neighboringContentUrls.clear()
    for (url in neighboringContentUrls) {
      // Empty URLs are logged and dropped rather than stored.
      if (url.isEmpty()) {
        mt0.c("Neighboring content URL should not be empty.", null)
      } else {
        this.neighboringContentUrls.add(url)
      }
    }
    return self()
  }

  /**
   * Returns the concrete builder so calls can be chained.
   */
  abstract fun self(): AdRequestBuilder
}
