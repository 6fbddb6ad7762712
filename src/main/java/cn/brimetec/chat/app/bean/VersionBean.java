/*
 * Response bean for the version check. Its toString overrides print every field for logging, and
 * DataBean's own toString supplies the data part.
 */
package cn.brimetec.chat.app.bean;

/**
 * The latest released app version.
 */
public class VersionBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        // Joining data calls DataBean.toString, or prints "null" when data is missing, as in
        // "VersionBean{success=false, message=..., data=null}".
        return "VersionBean{success=" + isSuccess() + ", message=" + getMessage() + ", data=" + data + "}";
    }

    public static class DataBean {
        private int versionCode;
        private String versionName;
        private String description;
        private String downloadUrl;
        /**
         * An int flag as sent, not a boolean; the bean leaves its meaning to callers.
         */
        private int isForce;

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getDescription() {
            return description;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public int getIsForce() {
            return isForce;
        }

        @Override
        public String toString() {
            return "{versionCode=" + versionCode + ", versionName=" + versionName + ", description=" + description
                    + ", downloadUrl=" + downloadUrl + ", isForce=" + isForce + "}";
        }
    }
}
