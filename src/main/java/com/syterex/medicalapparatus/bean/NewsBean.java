/*
 * Holds an int Result and a String Msg together with a list of JsonData items, each item a flat
 * set of article and event fields. Every member is a private field with a setter and getter that
 * pass values straight through. There is no constructor, so ints start at 0 and Strings and the
 * list start at null. JsonData is a non-static inner class, so items are created through a
 * NewsBean instance and each keeps a hidden reference to it.
 */
package com.syterex.medicalapparatus.bean;

import java.util.List;

public class NewsBean {
    private int Result;
    private String Msg;
    private List<JsonData> jsonData;

    public void setResult(int result) {
        Result = result;
    }

    public int getResult() {
        return Result;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getMsg() {
        return Msg;
    }

    /**
     * Stores the given list itself rather than a copy, so later edits to that list are visible
     * through getJsonData.
     */
    public void setJsonData(List<JsonData> jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Returns null if setJsonData was never called, so callers iterating the result must check it
     * first.
     */
    public List<JsonData> getJsonData() {
        return jsonData;
    }

    public class JsonData {
        /**
         * Artcle_id, ArtcleId and Id are three separate int fields with their own accessors, and
         * writing one never changes the others.
         */
        private int Artcle_id;
        private String Artcle_title;
        private int Assort_id;
        private String Assort_name;
        private String Artcle_key;
        private String Artcle_from;
        private String Artcle_setup;
        /**
         * Dates and times in this class are plain Strings with no parsing, so any text, null
         * included, is accepted and kept as given.
         */
        private String Artcle_date;
        private String Artcle_content;
        private String Artcle_user;
        private String vIndexpic;
        /**
         * Held as a plain int and set only through setArtcle_hit, with no bounds check.
         */
        private int Artcle_hit;
        private String StartTime;
        private String EndTime;
        private String DiDian;
        private int Id;
        /**
         * Province is text while TypeId is an int, and neither is checked against any set of
         * allowed values.
         */
        private String  Province;
        private int TypeId;
        private  int ArtcleId;

        public int getArtcleId() {
            return ArtcleId;
        }

        public void setArtcleId(int artcleId) {
            ArtcleId = artcleId;
        }

        public int getTypeId() {
            return TypeId;
        }

        public void setTypeId(int typeId) {
            TypeId = typeId;
        }

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }


        public String getProvince() {
            return Province;
        }

        public void setProvince(String province) {
            Province = province;
        }

        /**
         * Despite its parameter name, this writes Artcle_id. ArtcleId is set only by setArtcleId.
         */
        public void setArtcle_id(int artcleId) {
            Artcle_id = artcleId;
        }

        public int getArtcle_id() {
            return Artcle_id;
        }

        public void setArtcle_title(String artcleTitle) {
            Artcle_title = artcleTitle;
        }

        public String getArtcle_title() {
            return Artcle_title;
        }

        public void setAssort_id(int assortId) {
            Assort_id = assortId;
        }

        public int getAssort_id() {
            return Assort_id;
        }

        public void setAssort_name(String assortName) {
            Assort_name = assortName;
        }

        public String getAssort_name() {
            return Assort_name;
        }

        public void setArtcle_key(String artcleKey) {
            Artcle_key = artcleKey;
        }

        public String getArtcle_key() {
            return Artcle_key;
        }

        public void setArtcle_from(String artcleFrom) {
            Artcle_from = artcleFrom;
        }

        public String getArtcle_from() {
            return Artcle_from;
        }

        public void setArtcle_setup(String artcleSetup) {
            Artcle_setup = artcleSetup;
        }

        public String getArtcle_setup() {
            return Artcle_setup;
        }

        public void setArtcle_date(String artcleDate) {
            Artcle_date = artcleDate;
        }

        public String getArtcle_date() {
            return Artcle_date;
        }

        public void setArtcle_content(String artcleContent) {
            Artcle_content = artcleContent;
        }

        public String getArtcle_content() {
            return Artcle_content;
        }

        public void setArtcle_user(String artcleUser) {
            Artcle_user = artcleUser;
        }

        public String getArtcle_user() {
            return Artcle_user;
        }

        /**
         * The accessor names capitalise the V, so setVIndexpic and getVIndexpic are the accessors
         * for the vIndexpic field.
         */
        public void setVIndexpic(String vIndexpic) {
            this.vIndexpic = vIndexpic;
        }

        public String getVIndexpic() {
            return vIndexpic;
        }

        public void setArtcle_hit(int artcleHit) {
            Artcle_hit = artcleHit;
        }

        public int getArtcle_hit() {
            return Artcle_hit;
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setEndTime(String endTime) {
            EndTime = endTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setDiDian(String diDian) {
            DiDian = diDian;
        }

        public String getDiDian() {
            return DiDian;
        }
    }
}
