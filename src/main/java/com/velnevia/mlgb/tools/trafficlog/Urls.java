/*
 * Provides the traffic API base address through a singleton companion whose static initializer
 * fixes BASE_URL once.
 */
package com.velnevia.mlgb.tools.trafficlog;

public interface Urls {

    Urls.Companion companion = Urls.Companion.INSTANCE;

    public final static class Companion {

        public final String getBASE_URL() {
            return BASE_URL;
        }


        private Companion() {
        }


        private static final String DEBUG_URL = "http://api-gateway.test.example/netflow/";

        private static final String CRM_URL = "https://api-gateway.example/netflow/";

        private static final String BASE_URL;

        static {

            // Every service built from getBASE_URL talks to whichever address is assigned here.
            BASE_URL = CRM_URL;
        }


        static final Urls.Companion INSTANCE = new Companion();
    }
}
