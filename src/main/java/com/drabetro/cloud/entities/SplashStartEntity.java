/*
 * Holds the start config as public fields with no checks, so any of them may be null or zero when
 * the server leaves it out; only about has a getter.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/** The site's start config: UI template, background switches that are on, wap address, about part. */
public class SplashStartEntity {
    public int templates;
    public List<Integer> switches;
    public String wap_url;
    public About about;

    public About getAbout() {
        return about;
    }

    /** The about page's texts: about is null when the site has no about page. */
    public static class About {
        /**
         * The about text itself; unlike the other four texts it has no setter and is set directly.
         */
        public String about;
        public String agreement;
        public String privacy_policy;
        public String agreement_version;
        public String destroy_notice;

        public void setAgreement(String agreement) {
            this.agreement = agreement;
        }

        public void setPrivacy_policy(String privacy_policy) {
            this.privacy_policy = privacy_policy;
        }

        public void setAgreement_version(String agreement_version) {
            this.agreement_version = agreement_version;
        }

        public void setDestroy_notice(String destroy_notice) {
            this.destroy_notice = destroy_notice;
        }
    }
}
