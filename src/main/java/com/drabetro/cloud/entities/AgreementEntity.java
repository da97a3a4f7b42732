/*
 * Holds the agreement text, the privacy text and a version string. The fields are public as well
 * as readable through getters.
 */
package com.drabetro.cloud.entities;

/** The site's user agreement and privacy policy. */
public class AgreementEntity {
    public String agreement;
    public String privacy;
    public String agreement_version;

    public String getAgreement() {
        return agreement;
    }

    public String getPrivacy() {
        return privacy;
    }

    public String getAgreement_version() {
        return agreement_version;
    }
}
