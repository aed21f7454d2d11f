package app.whatsnew

/** What the "what's new" sheet shows: the version and its notes, one per row. */
data class UpdateInfo(val versionName: String, val whatsNew: List<String>)
