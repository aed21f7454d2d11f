package adconfig

import com.hm.admanagerx.AdConfigManagerRef

/** Reads a banner manager's ad configuration for its analytics tracker. */
object AdConfigUtils {
    /** The manager's ad id as text; empty when there is no manager. */
    @JvmStatic
    fun resolveAdId(manager: AdConfigManagerRef?): String = manager?.adConfig?.adId?.toString().orEmpty()
}
