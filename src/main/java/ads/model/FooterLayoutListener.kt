package ads.model

/** The precision of a paid ad value (AdValue.precisionType), as the app's event parsing maps it. */
enum class FooterLayoutListener { UNKNOWN, ESTIMATED, PUBLISHER_PROVIDED, PRECISE }
