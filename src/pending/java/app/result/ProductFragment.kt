package app.result

/** The result fragment under the name its product and book look-ups use. */
typealias ProductFragment = ActionsSheet
