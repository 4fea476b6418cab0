/*
 * Wraps a response made of a result code, a message string and a list of JsonData entries. Each
 * entry holds its own id, DataType, DataTypeName, DataId, Title, CreateTime, UserId and IsRead.
 * Every accessor stores or returns its value unchanged. Nothing ties an entry's UserId or DataId
 * to anything else in the bean.
 */
package com.syterex.medicalapparatus.bean;

import java.util.List;

/**
 * 系统消息bean
 */
public class SystemMessageBean {

    /**
     * Result : 1
     * Msg : 成功
     */
    private int Result;
    private String Msg;
    private List<JsonData> jsonData;

    public int getResult() {
        return Result;
    }

    public void setResult(int Result) {
        this.Result = Result;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public List<JsonData> getJsonData() {
        return jsonData;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so changes made to that list
     * afterwards appear through getJsonData. A null argument leaves the field null.
     */
    public void setJsonData(List<JsonData> jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * A non-static inner class, so creating an entry needs an enclosing SystemMessageBean
     * instance. DataType and DataTypeName are stored separately as given, and nothing checks that
     * they agree.
     */
    public class JsonData {
        /**
         * Id : 14
         * DataType : 2
         * DataTypeName : 供应
         * DataId : 4419
         * CreateTime : 2015-10-22 15:56:46
         * UserId : 4419
         * IsRead : false
         */

        private int Id;
        private int DataType;
        private String DataTypeName;
        private int DataId;
        private String Title;
        private String CreateTime;
        private int UserId;
        /**
         * A primitive boolean that starts false, so an entry whose read state was never set
         * reports as unread. getIsRead uses the get prefix, and introspection turns IsRead into
         * the bean property isRead.
         */
        private boolean IsRead;

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getId() {
            return Id;
        }

        public void setDataType(int DataType) {
            this.DataType = DataType;
        }

        public int getDataType() {
            return DataType;
        }

        public void setDataTypeName(String DataTypeName) {
            this.DataTypeName = DataTypeName;
        }

        public String getDataTypeName() {
            return DataTypeName;
        }

        public void setDataId(int DataId) {
            this.DataId = DataId;
        }

        public int getDataId() {
            return DataId;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getTitle() {
            return Title;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public int getUserId() {
            return UserId;
        }

        public void setIsRead(boolean IsRead) {
            this.IsRead = IsRead;
        }

        public boolean getIsRead() {
            return IsRead;
        }

    }
}
