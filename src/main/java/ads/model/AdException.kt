/*
 * Holds an error message for an ad key code; extends AnalyticsLogger.
 */
package ads.model

import ads.manager.AdKey as BrowserSignals
import logging.AnalyticsLogger

class AdException(code: BrowserSignals, message: String) : AnalyticsLogger() {
  /** Message describing the error. */
  public val message: String = message
}
