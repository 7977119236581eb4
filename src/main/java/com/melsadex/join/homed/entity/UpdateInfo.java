/*
 * Response model for update checks. min_version holds a single int version_code, and app_store
 * lists one entry per store with a store name, int version code, major and minor numbers, an
 * update time string and a download URL.
 */
package com.melsadex.join.homed.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The newest version in each app store, and the lowest version still allowed to run.
 */
public class UpdateInfo extends BaseResponse {
    private minVersion min_version;
    private List<storeVersion> app_store;

    public minVersion getMin_version() {
        return min_version;
    }

    public List<storeVersion> getApp_store() {
        return app_store;
    }

    /**
     * Gson matches fields by name, not by class name, so these lower-case class names have no
     * effect on parsing.
     */
    public static class minVersion implements Serializable {
        private int version_code;

        public int getVersion_code() {
            return version_code;
        }
    }

    public static class storeVersion implements Serializable {
        private String store_name;
        /**
         * An int separate from major_version and minor_version, so comparing it with min_version's
         * code is a plain integer comparison.
         */
        private int version_code;
        private int major_version;
        private int minor_version;
        private String update_time;
        private String url;

        public String getStore_name() {
            return store_name;
        }

        public int getVersion_code() {
            return version_code;
        }

        public int getMajor_version() {
            return major_version;
        }

        public int getMinor_version() {
            return minor_version;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getUrl() {
            return url;
        }
    }
}
