/*
 * A tree of plain beans, each with a no-argument constructor and getters and setters, shaped to
 * match the settings JSON. The nested classes are static, so each can be created without a Config.
 * Any section may be null when the JSON lacks it, so readers should check each getter.
 */
package cn.brimetec.chat.app.bean;

/**
 * User settings, kept locally and on the server as user_expand.otherConfig (JSON): the common
 * device, which notices to receive, and the background-online time in minutes (4320 = always).
 */
public class Config {
    private CommonDeviceBean commonDevice;
    private NoticeConfigBean noticeConfig;
    private BacklineTimeBean backlineTime;

    public Config() {
    }

    public CommonDeviceBean getCommonDevice() {
        return commonDevice;
    }

    public void setCommonDevice(CommonDeviceBean commonDevice) {
        this.commonDevice = commonDevice;
    }

    public NoticeConfigBean getNoticeConfig() {
        return noticeConfig;
    }

    public void setNoticeConfig(NoticeConfigBean noticeConfig) {
        this.noticeConfig = noticeConfig;
    }

    public BacklineTimeBean getBacklineTime() {
        return backlineTime;
    }

    public void setBacklineTime(BacklineTimeBean backlineTime) {
        this.backlineTime = backlineTime;
    }

    /**
     * Holds only the device's name.
     */
    public static class CommonDeviceBean {
        private String phoneName;

        public CommonDeviceBean() {
        }

        public String getPhoneName() {
            return phoneName;
        }

        public void setPhoneName(String phoneName) {
            this.phoneName = phoneName;
        }
    }

    public static class NoticeConfigBean {
        /**
         * The initializers turn every notice type on for a new instance. A JSON reader that builds
         * through the no-argument constructor keeps true for any key the JSON lacks.
         */
        private boolean newMsg = true;
        private boolean voiceVideoCalls = true;
        private boolean commentsReply = true;
        private boolean like = true;
        private boolean citeMe = true;

        public NoticeConfigBean() {
        }

        public boolean isNewMsg() {
            return newMsg;
        }

        public void setNewMsg(boolean newMsg) {
            this.newMsg = newMsg;
        }

        public boolean isVoiceVideoCalls() {
            return voiceVideoCalls;
        }

        public void setVoiceVideoCalls(boolean voiceVideoCalls) {
            this.voiceVideoCalls = voiceVideoCalls;
        }

        public boolean isCommentsReply() {
            return commentsReply;
        }

        public void setCommentsReply(boolean commentsReply) {
            this.commentsReply = commentsReply;
        }

        public boolean isLike() {
            return like;
        }

        public void setLike(boolean like) {
            this.like = like;
        }

        public boolean isCiteMe() {
            return citeMe;
        }

        public void setCiteMe(boolean citeMe) {
            this.citeMe = citeMe;
        }
    }

    public static class BacklineTimeBean {
        /**
         * Minutes, 0 for a new instance; for example, 4320 = 3 × 24 × 60, that is three days.
         */
        private int time;

        public BacklineTimeBean() {
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }
}
