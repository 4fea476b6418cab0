/*
 * Wraps an int result, a text message and a nested JsonData holder whose only content is a list of
 * strings. Every value passes through its setter and getter unchanged.
 */
package com.syterex.medicalapparatus.bean;

import java.util.List;

public class HomeIconBean {
    private int Result;
    private String Msg;
    /**
     * jsonData starts null, so callers must check it before calling getIndexIcon.
     */
    private JsonData jsonData;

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

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }
    public JsonData getJsonData() {
        return jsonData;
    }

    public class JsonData {
        private List<String> IndexIcon;

        /**
         * The list reference is stored, not copied, so edits the caller makes to it afterwards are
         * visible through getIndexIcon.
         */
        public void setIndexIcon(List<String> IndexIcon) {
            this.IndexIcon = IndexIcon;
        }
        public List<String> getIndexIcon() {
            return IndexIcon;
        }

    }
}
