/*
 * Holds the values of one share, filled through Builder's chained setters; fields left unset keep
 * their Java defaults (null, false or 0).
 */
package com.drabetro.client.ui.share;

/** What the share dialog shares: the content's link, title and thumbnail, and its options. */
public class ShareParams {
    /**
     * Shown under the title in the share dialog and sent as the shared link.
     */
    public String shareUrl;
    public boolean isMp;
    public boolean hasReportBtn;
    public boolean noFontSet;
    public String contentType;
    public String title;
    public int type;
    /**
     * Given to the share platforms as the image URL.
     */
    public String thumb;
    public String id;
    public String trackId;

    /**
     * Every setter writes into the one instance held here and returns the builder, so calls chain
     * in any order and a later call to the same setter wins.
     */
    public static class Builder {
        private final ShareParams params = new ShareParams();

        public Builder shareUrl(String shareUrl) {
            params.shareUrl = shareUrl;
            return this;
        }

        public Builder isMp(boolean isMp) {
            params.isMp = isMp;
            return this;
        }

        public Builder hasReportBtn(boolean hasReportBtn) {
            params.hasReportBtn = hasReportBtn;
            return this;
        }

        public Builder noFontSet(boolean noFontSet) {
            params.noFontSet = noFontSet;
            return this;
        }

        public Builder contentType(String contentType) {
            params.contentType = contentType;
            return this;
        }

        public Builder title(String title) {
            params.title = title;
            return this;
        }

        public Builder type(int type) {
            params.type = type;
            return this;
        }

        public Builder thumb(String thumb) {
            params.thumb = thumb;
            return this;
        }

        public Builder id(String id) {
            params.id = id;
            return this;
        }

        public Builder trackId(String trackId) {
            params.trackId = trackId;
            return this;
        }

        /**
         * Returns that same instance, not a copy, so setters called afterwards still change it.
         */
        public ShareParams build() {
            return params;
        }
    }
}
