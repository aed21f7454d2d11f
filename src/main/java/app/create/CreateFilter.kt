package app.create

/** Which sections of the Create tab show: all of them, or only the QR, social or other codes. */
enum class CreateFilter {
    /**
     * ALL shows every section; the other three each show one.
     */
    ALL,
    QR,
    SOCIAL,
    OTHER
}
