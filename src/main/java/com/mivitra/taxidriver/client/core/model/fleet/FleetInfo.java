/*
 * Immutable value types for fleet settings; an AboutSetting wraps one Content holding the
 * driver-app page URL and whether the default content is shown instead.
 */
package com.mivitra.taxidriver.client.core.model.fleet;

public class FleetInfo {

    public static class AboutSetting {
        private final Content drvApp;

        public AboutSetting(String drvAppUrl, boolean drvAppDefaultContent) {
            drvApp = new Content(drvAppUrl, drvAppDefaultContent);
        }

        public Content getDrvApp() {
            return drvApp;
        }
    }

    public static class Content {
        private final String url;
        private final boolean defaultContent;

        /**
         * Package-private, so Content objects are built only inside this package, as AboutSetting
         * does.
         */
        Content(String url, boolean defaultContent) {
            this.url = url;
            this.defaultContent = defaultContent;
        }

        public String getUrl() {
            return url;
        }

        public boolean isDefaultContent() {
            return defaultContent;
        }
    }
}
