/*
 * Read-only pair of IM user id and token: the class has no setters or constructor, so nothing in
 * this code fills the fields.
 */
package cn.brimetec.chat.app.login.model;

/**
 * The "result" of the IM app-server login: the IM user id and the token for ChatManager.connect.
 */
public class LoginResult {
    private String userId;
    private String token;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
