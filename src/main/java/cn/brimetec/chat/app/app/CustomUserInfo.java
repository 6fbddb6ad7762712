/*
 * A plain bean with no logic. job has no setter, so it gets a value only when the object is read
 * from JSON.
 */
package cn.brimetec.chat.app.app;

/**
 * Profile values the user edited locally (address, remarks, job), stored as JSON by AppData under
 * the user id.
 */
public class CustomUserInfo {
    private int id;
    private String job;
    private String address;
    private String remarks;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJob() {
        return job;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
