/*
 * Read-only bean: both values are set only when it is read from JSON, and they stay null if the
 * response leaves them out.
 */
package cn.brimetec.chat.app.bean;

/**
 * One institution account of a login id: the account to log in with and the institution name.
 */
public class InstitutionBean {
    private String userCode;
    private String siteName;

    public String getUserCode() {
        return userCode;
    }

    public String getSiteName() {
        return siteName;
    }
}
