/*
 * Holds an id, a name, an order and a value. Each bean is built with its id and name, and the
 * order and value are filled in later through setters.
 */
package com.syterex.medicalapparatus.bean;

public class TypeBean
{


    /**
     * TypeValue : 零售,批发,团购
     * TypeOrder : 1
     * TypeId : 1
     * TypeName : 代理商品销售方式
     */

    private int TypeOrder;
    private String TypeValue;
    private int TypeId;
    private String TypeName;

    /**
     * Declaring this constructor removes Java's implicit no-argument constructor, so every
     * TypeBean must be created with an id and a name. TypeOrder starts at 0 and TypeValue at null
     * until their setters run.
     */
    public TypeBean(int TypeId, String TypeName)
    {
        this.TypeId = TypeId;
        this.TypeName = TypeName;
    }

    public void setTypeValue(String TypeValue)
    {
        this.TypeValue = TypeValue;
    }

    public String getTypeValue()
    {
        return TypeValue;
    }

    public void setTypeOrder(int TypeOrder)
    {
        this.TypeOrder = TypeOrder;
    }

    public int getTypeOrder()
    {
        return TypeOrder;
    }

    public void setTypeId(int TypeId)
    {
        this.TypeId = TypeId;
    }

    public int getTypeId()
    {
        return TypeId;
    }

    public void setTypeName(String TypeName)
    {
        this.TypeName = TypeName;
    }

    public String getTypeName()
    {
        return TypeName;
    }

}
