package app.input

/** Orders installed apps by name, ignoring case, for the apps grid of [owner]. */
class AppNameComparator(val owner: Any, val kind: Int = 0) : Comparator<AppInfo> {
    override fun compare(first: AppInfo, second: AppInfo): Int = first.appName.compareTo(second.appName, ignoreCase = true)
}
