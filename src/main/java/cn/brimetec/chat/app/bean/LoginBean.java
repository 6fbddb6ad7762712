/*
 * A tree of nested beans that mirrors the login response, with DataBean holding the token and each
 * section as its own static class. Most fields have only getters and are filled when the bean is
 * read from JSON. Setters exist only where the client changes stored values: staff, avatar note,
 * nickname, sex, phone, password and the remember-password pair. Any section or list may be null
 * when the server leaves it out.
 */
package cn.brimetec.chat.app.bean;

import java.util.List;

/**
 * Result of the account login, stored whole (as JSON) by AppData: token, user, staff, the user's
 * extra config, the menu tree and opts that decide which modules show, and site switches.
 */
public class LoginBean extends BaseBean {
    /**
     * The payload; callers must check it for null before reading sections.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * BaseFragment keeps this object as mDATA for the current phone.
     */
    public static class DataBean {
        private String token;
        private UserBean user;
        private StaffBean staff;
        /**
         * The field name matches the JSON key "user_expand", so it maps without any rename, and
         * the accessors keep the same form.
         */
        private UserExpandBean user_expand;
        /**
         * Only the top-level nodes; each node holds more ChildrenBeanX, so finding a module means
         * walking the tree recursively.
         */
        private List<ChildrenBeanX> menu;
        private List<String> opts;
        private SiteBean site;

        public String getToken() {
            return token;
        }

        public UserBean getUser() {
            return user;
        }

        public StaffBean getStaff() {
            return staff;
        }

        public void setStaff(StaffBean staff) {
            this.staff = staff;
        }

        public UserExpandBean getUser_expand() {
            return user_expand;
        }

        public List<ChildrenBeanX> getMenu() {
            return menu;
        }

        public List<String> getOpts() {
            return opts;
        }

        public SiteBean getSite() {
            return site;
        }

        /**
         * Holds server fields and the two client-side fields below in one object, so the client
         * values travel with the stored bean.
         */
        public static class UserBean {
            private int userId;
            private String userName;
            private String userCode;
            /**
             * siteId is an int here but a String in StaffBean, so comparing the two needs a
             * conversion.
             */
            private int siteId;
            private int deptId;
            /**
             * The login password in the encoded form PasswordUtils.decode reads.
             */
            private String password;
            private String nickName;
            private String sex;
            private String phone;
            /**
             * Client side: the password as typed, kept only when "remember password" is on.
             */
            private String pwd;
            /**
             * Client side: whether "remember password" was on at the last login.
             */
            private boolean remeberPwd;

            public int getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserCode() {
                return userCode;
            }

            public int getSiteId() {
                return siteId;
            }

            public int getDeptId() {
                return deptId;
            }

            public String getPassword() {
                return password;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getPwd() {
                return pwd;
            }

            public void setPwd(String pwd) {
                this.pwd = pwd;
            }

            public boolean isRemeberPwd() {
                return remeberPwd;
            }

            public void setRemeberPwd(boolean remeberPwd) {
                this.remeberPwd = remeberPwd;
            }
        }

        public static class StaffBean {
            private int id;
            private String siteId;
            private int roleId;
            private String name;
            private String phone;
            private String address;
            /**
             * Avatar path.
             */
            private String note;
            private String reservedField;
            private String jobType;
            /**
             * A double, unlike the int fields around it, so it can hold fractions.
             */
            private double totalScore;

            public int getId() {
                return id;
            }

            public String getSiteId() {
                return siteId;
            }

            public int getRoleId() {
                return roleId;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getAddress() {
                return address;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public String getReservedField() {
                return reservedField;
            }

            public String getJobType() {
                return jobType;
            }

            public double getTotalScore() {
                return totalScore;
            }
        }

        /**
         * Holds the settings as a string, not a nested object, so they must be parsed into a
         * Config separately and written back as a string to store a change.
         */
        public static class UserExpandBean {
            /**
             * A Config as JSON.
             */
            private String otherConfig;

            public String getOtherConfig() {
                return otherConfig;
            }

            public void setOtherConfig(String otherConfig) {
                this.otherConfig = otherConfig;
            }
        }

        /**
         * A node of the menu tree; its id names a module (app_yq, app_wp, app_im, ...).
         */
        public static class ChildrenBeanX {
            private String id;
            /**
             * Null when the JSON leaves it out.
             */
            private List<ChildrenBeanX> children;

            public String getId() {
                return id;
            }

            public List<ChildrenBeanX> getChildren() {
                return children;
            }
        }

        /**
         * Both switches stay ints as sent; the bean does not interpret them.
         */
        public static class SiteBean {
            private int saveData;
            private int overseaEnable;

            public int getSaveData() {
                return saveData;
            }

            public int getOverseaEnable() {
                return overseaEnable;
            }
        }
    }
}
