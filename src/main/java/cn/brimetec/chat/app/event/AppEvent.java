/*
 * Plain value holders grouped as static nested classes. Each one carries only what is put into it,
 * either through setters or through a constructor. The empty classes carry no data, so only their
 * type tells them apart. None of the classes checks its input: fields start as null, false or 0
 * until they are set.
 */
package cn.brimetec.chat.app.event;

import cn.brimetec.chat.app.home.thematicmonitor.bean.SelectTime;

public class AppEvent {
    /**
     * The field is named url, but the only accessors are setHeadImageUrl and getHeadImageUrl, so
     * callers must use those names.
     */
    public static class UpdateHeaderImage {
        private String url;
        public void setHeadImageUrl(String url) {
            this.url = url;
        }

        public String getHeadImageUrl() {
            return url;
        }
    }


    /**
     * open(boolean) sets the flag rather than turning it on, so open(false) clears it. A new
     * instance reports false until open is called.
     */
    public static class OpenFingerprint {
        private boolean mOpen;
        public void open(boolean open) {
            mOpen = open;
        }
        public boolean isOpen() {
            return mOpen;
        }
    }

    /**
     * Until setTime is called, the time holds 0.
     */
    public static class SetBackLineTime {
        private int time;

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }
    public static class UpdateAddress {
        private String mAddress;

        public void setAddress(String address) {
            mAddress = address;
        }

        public String getAddress() {
            return mAddress;
        }
    }
    public static class UpdateNotes {
        private String mNotes;

        public String getNotes() {
            return mNotes;
        }

        public void setNotes(String notes) {
            mNotes = notes;
        }
    }

    public static class UpdateNickName {
        private String mNickName;

        public String getNickName() {
            return mNickName;
        }

        public void setNickName(String nickName) {
            mNickName = nickName;
        }
    }

    public static class SetGesturePwd {
        private boolean mOpen;
        public void open(boolean open) {
            mOpen = open;
        }
        public boolean isOpen() {
            return mOpen;
        }
    }

    /**
     * The values are fixed by the constructor and there are no setters, so a changed message needs
     * a new instance.
     */
    public static class PushMessage {
        private int mType;
        private String mUrl,mMsg;

        public PushMessage(int type, String url, String msg) {
            mType = type;
            mUrl = url;
            mMsg = msg;
        }

        public int getType() {
            return mType;
        }

        public String getUrl(){
            return mUrl;
        }

        public String getMsg(){
            return mMsg;
        }
    }
    /**
     * The constructor order is url, type, id. All three are Strings, so swapped arguments still
     * compile. The setters can replace any value after construction.
     */
    public static class YQPushMessage{
        private String mUrl,
                       mType,
                        mId;

        public YQPushMessage(String url, String type,String id) {
            mUrl = url;
            mType = type;
            mId = id;
        }

        public String getType() {
            return mType;
        }
        public void setType(String type) {
            mType = type;
        }

        public String getId() {
            return mId;
        }
        public void setId(String id) {
            mId = id;
        }

        public String getUrl(){
            return mUrl;
        }
        public void setUrl(String url) {
            mUrl = url;
        }
    }

    /**
     * This class and the following empty classes hold no fields, so an instance carries nothing
     * beyond its type.
     */
    public static class ClearPwdEdit {
    }

    public static class RefreshThemeFragmentList {

    }
    public static class RefreshCustomThemeList {
    }

    public static class RefreshFocusMonitorCustomList{

    }

    public static class RefreshFocusMonitorFragmentList {

    }

    public static class RefreshSysEarLyWarnningCustomList {

    }

    public static class RefreshSysEarlyFragmentList {

    }
    public static class RefreshAnalyseTopicList {

    }

    /**
     * The tag and the SelectTime bean are set independently, and the bean stays null until setBean
     * is called.
     */
    public static class CustomTimeSelect {
        private int tag;

        public void setTag(int tag) {
            this.tag = tag;
        }

        public int getTag() {
            return tag;
        }

        public SelectTime getBean() {
            return bean;
        }

        public void setBean(SelectTime bean) {
            this.bean = bean;
        }

        private SelectTime bean;
    }
}
