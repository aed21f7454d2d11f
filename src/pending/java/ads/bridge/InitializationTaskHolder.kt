/*
 * Passes the InitializationTaskProvider straight to c41, adding nothing.
 */
package ads.bridge

import ads_mobile_sdk.c41

class InitializationTaskHolder(initializationTaskProvider: InitializationTaskProvider) : c41(initializationTaskProvider)
