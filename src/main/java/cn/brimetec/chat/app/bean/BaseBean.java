/*
 * Parent of the response beans; it has no setters, so both fields are filled only when the object
 * is read from JSON.
 */
package cn.brimetec.chat.app.bean;

/**
 * Common part of every backend response: {"success":..,"message":..}.
 */
public class BaseBean {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
