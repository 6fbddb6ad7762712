/*
 * data is the list of path strings from the response and may be null.
 */
package cn.brimetec.chat.app.bean;

import java.util.List;

/**
 * Paths of uploaded files.
 */
public class UploadFileBean extends BaseBean {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
