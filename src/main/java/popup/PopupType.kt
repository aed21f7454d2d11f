package popup

/** The type of a popup a `PopupRenderContext` describes; no file names a type. */
enum class PopupType
