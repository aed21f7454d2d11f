// Stand-in for Google's User Messaging Platform (com.google.android.ump), which the registry does
// not serve: the parameters of a consent information request.
package com.google.android.ump;

public class ConsentRequestParameters {
    /**
     * Kept but never read, so the tag changes nothing here, while UMP takes it into account when
     * it decides what consent is needed.
     */
    private final boolean tagForUnderAgeOfConsent;

    ConsentRequestParameters(boolean tagForUnderAgeOfConsent) {
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
    }

    public static class Builder {
        private boolean tagForUnderAgeOfConsent;

        public Builder setTagForUnderAgeOfConsent(boolean tag) {
            tagForUnderAgeOfConsent = tag;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(tagForUnderAgeOfConsent);
        }
    }
}
