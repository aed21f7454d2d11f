package delegate

import android.os.LocaleList

/** A platform locale list from comma-separated language tags. */
object LocaleTagsConverter {
    @JvmStatic
    fun forLanguageTags(tags: String): LocaleList = LocaleList.forLanguageTags(tags)
}
