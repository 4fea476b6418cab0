package com.syterex.medicalapparatus.bean;

/**
 * Visit records ("最近来访"). The visit list's jsonData is an array of {@link JsonData}.
 */
public class VisitBean {

    /**
     * One visit: {"Id", "UserId", "LinkTel", "IsLook", "IsRedpacket", "Money", "f_proname",
     * "AddTime": "/Date(ms)/", "UserInfo": {"LinkTel", "RealName", "HeadImg"}}.
     */
    public static class JsonData {
        private int Id;
        /** The visitor. */
        private int UserId;
        /** Number to call back; "a|b" means the second one. */
        private String LinkTel;
        /**
         * Whether the record has been viewed. Public: the Kotlin screens read and write it as the
         * field IsLook as well as through getIsLook/setIsLook (property isLook).
         */
        public boolean IsLook;
        /** Whether the visitor took a red packet. */
        private boolean IsRedpacket;
        private String Money;
        /** Name of the product visited. */
        private String f_proname;
        /** "/Date(ms)/". */
        private String AddTime;
        private UserInfo UserInfo;

        public int getId() {
            return Id;
        }

        public int getUserId() {
            return UserId;
        }

        public String getLinkTel() {
            return LinkTel;
        }

        public boolean getIsLook() {
            return IsLook;
        }

        public void setIsLook(boolean isLook) {
            IsLook = isLook;
        }

        public boolean getIsRedpacket() {
            return IsRedpacket;
        }

        public String getMoney() {
            return Money;
        }

        public String getF_proname() {
            return f_proname;
        }

        public String getAddTime() {
            return AddTime;
        }

        public UserInfo getUserInfo() {
            return UserInfo;
        }
    }

    /** The visitor's public profile. */
    public static class UserInfo {
        private String LinkTel;
        private String RealName;
        private String HeadImg;

        public String getLinkTel() {
            return LinkTel;
        }

        public String getRealName() {
            return RealName;
        }

        public String getHeadImg() {
            return HeadImg;
        }
    }
}
