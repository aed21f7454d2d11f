package app.input

/**
 * Base of the input fragments that take one line of barcode text; the form rules are
 * BaseInputFragment's.
 */
abstract class BaseTextFragment : BaseInputFragment()
