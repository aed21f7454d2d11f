package app.updateflow

/** Play's update types, in the order of their numbers (0 flexible, 1 immediate). */
enum class UpdateType { FLEXIBLE, IMMEDIATE }
