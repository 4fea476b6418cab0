/*
 * Stores one word entry with a user id, an int sort value, two timestamps held as text and two
 * boolean flags. Setters store values as given and getters return them, with no ordering or
 * filtering applied here.
 */
package com.syterex.medicalapparatus.bean;

public class CommonWordBean {
    private int Id;
    private int UserId;
    private String Word;
    private int OrderBy;
    private String AddTime;
    private String UpdateTime;
    private boolean IsValid;
    private boolean IsDelete;

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getId(){
        return Id;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public int getUserId(){
        return UserId;
    }

    public void setWord(String Word) {
        this.Word = Word;
    }

    public String getWord(){
        return Word;
    }

    /**
     * OrderBy is only stored: any int is accepted and nothing in this class sorts entries by it.
     */
    public void setOrderBy(int OrderBy) {
        this.OrderBy = OrderBy;
    }

    public int getOrderBy(){
        return OrderBy;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public String getAddTime(){
        return AddTime;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public String getUpdateTime(){
        return UpdateTime;
    }

    public void setIsValid(boolean IsValid) {
        this.IsValid = IsValid;
    }

    public boolean getIsValid(){
        return IsValid;
    }

    /**
     * IsValid and IsDelete are independent primitive booleans, both false by default. A fresh
     * instance therefore reads as neither valid nor deleted until a caller sets them.
     */
    public void setIsDelete(boolean IsDelete) {
        this.IsDelete = IsDelete;
    }

    public boolean getIsDelete(){
        return IsDelete;
    }

}
