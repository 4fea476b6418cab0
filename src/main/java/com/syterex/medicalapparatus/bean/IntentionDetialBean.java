package com.syterex.medicalapparatus.bean;

/**
 * The whole reply of the intention-message detail request:
 * {"Result": 1, "Msg": "...", "jsonData": {"Content": "<html>", "UserInfo": {"NimID": "...", "LinkTel": "..."}}}.
 */
public class IntentionDetialBean {

    private int Result;
    private String Msg;
    private JsonData jsonData;

    public int getResult() {
        return Result;
    }

    public String getMsg() {
        return Msg;
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public static class JsonData {
        /** The message body, HTML. */
        private String Content;
        /** The user who sent the message. */
        private UserInfo UserInfo;

        public String getContent() {
            return Content;
        }

        public UserInfo getUserInfo() {
            return UserInfo;
        }
    }

    public static class UserInfo {
        private String NimID;
        private String LinkTel;

        public String getNimID() {
            return NimID;
        }

        public String getLinkTel() {
            return LinkTel;
        }
    }
}
