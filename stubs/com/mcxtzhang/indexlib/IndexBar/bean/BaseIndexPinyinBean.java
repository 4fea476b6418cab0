// Stand-in for IndexBar (com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean): only the members this app calls.
package com.mcxtzhang.indexlib.IndexBar.bean;

/**
 * An entry that IndexBar tags and sorts by its target text. Entries whose isNeedToPinyin() is
 * false keep the tag they were given and stay on top, in their order.
 */
public abstract class BaseIndexPinyinBean extends BaseIndexBean {

    private String baseIndexPinyin;

    /** The text the entry is indexed and sorted by (e.g. a name). */
    public abstract String getTarget();

    public boolean isNeedToPinyin() {
        return true;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }
}
