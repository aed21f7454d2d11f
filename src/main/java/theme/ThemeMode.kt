package theme

/** The paywall config's `theme_mode`: dark, light, or as the system is (IapThemeModeAdapter reads and writes it). */
enum class ThemeMode { DARK, LIGHT, FOLLOW_SYSTEM }
