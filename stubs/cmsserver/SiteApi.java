/*
 * Part of the CMS server stand-in: the site's config, its name and the addresses of its user
 * agreement and privacy pages.
 */
package cmsserver;

import com.alibaba.fastjson.JSONObject;

public class SiteApi {

    public final JSONObject config = new JSONObject(true);

    public SiteApi(CmsServer server) {
        config.put("siteName", "iybtvcn");
        config.put("userAgreementUrl", "https://www.example.com/agreement.html");
        config.put("privacyUrl", "https://www.example.com/privacy.html");
        server.route("/site/config", request -> config);
    }
}
