/*
 * Holds two int ids, nClassID and ClassID, and the string nClassName, with accessors that store
 * and return them unchanged.
 */
package com.syterex.medicalapparatus.bean;

public class SmallSortBean
{

    /**
     * nClassID : 1
     * nClassName : 血液净化器械
     * ClassID : 1
     */

    private int nClassID;
    private String nClassName;
    private int ClassID;

    /**
     * As in ProductBean, the accessor names use NClassID, so the bean property is NClassID while
     * the field is nClassID.
     */
    public void setNClassID(int nClassID)
    {
        this.nClassID = nClassID;
    }

    public int getNClassID()
    {
        return nClassID;
    }

    public void setClassID(int ClassID)
    {
        this.ClassID = ClassID;
    }

    public int getClassID()
    {
        return ClassID;
    }

    public void setNClassName(String nClassName)
    {
        this.nClassName = nClassName;
    }

    public String getNClassName()
    {
        return nClassName;
    }

}
