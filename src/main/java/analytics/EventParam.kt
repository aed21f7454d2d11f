package analytics

/** The parameters an analytics event carries; [key] is the parameter name sent. */
enum class EventParam(val key: String) {
    /**
     * Keys are sent as written; changing one changes the parameter name analytics receives.
     */
    ACTION("action"),
    ELEMENT("element"),
    FEATURE_ID("feature_id"),
    GENERIC_PARAM("generic_param"),
    SCREEN_NAME("screen_name"),
    SHEET_NAME("sheet_name"),
    STATUS("status");
}
