/*
 * Wraps a response that holds a result code, a message and a list of jsonData entries, each
 * pairing an int id with a keyword string. Values pass through the accessors unchanged, with no
 * checks.
 */
package com.syterex.medicalapparatus.bean;

import java.util.List;

public class SearchBean {

    /**
     * This lowercase inner class has the same name as the jsonData field. Creating an instance
     * needs an enclosing SearchBean.
     */
    public class jsonData {
        private int Id;
        private String Keyword;

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getId() {
            return Id;
        }

        public void setKeyword(String Keyword) {
            this.Keyword = Keyword;
        }

        public String getKeyword() {
            return Keyword;
        }

    }

    /**
     * Result : 1
     * Msg : 成功
     * jsonData : [{"Id":13160,"Keyword":"理疗床"},{"Id":10859,"Keyword":"治疗床"},{"Id":10524,"Keyword":"自费理疗"}]
     */
    private int Result;
    /**
     * Result defaults to 0, and Msg and the list default to null, when they are never set.
     */
    private String Msg;
    private List<jsonData> jsonData;

    public void setResult(int Result) {
        this.Result = Result;
    }

    public int getResult() {
        return Result;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getMsg() {
        return Msg;
    }

    public void setJsonData(List<jsonData> jsonData) {
        this.jsonData = jsonData;
    }

    public List<jsonData> getJsonData() {
        return jsonData;
    }

}
