package ads.events

/**
 * The native ad layout types (a config's adLayoutType) whose call-to-action button keeps its own
 * background and is only tinted; every other layout gets a rounded outline. No layout the app
 * ships is of that kind.
 */
object LayoutTypes {
    /**
     * Matched as exact strings against adLayoutType. Adding a type here keeps that layout's button
     * background.
     */
    val types: Set<String> = emptySet()
}
