// Stand-in for IndexBar (com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexBean): only the members this app calls.
package com.mcxtzhang.indexlib.IndexBar.bean;

/**
 * An entry with an index tag (its letter, or a fixed tag such as "↑" for entries pinned on top).
 * SuspensionDecoration draws a group header above the first entry of each tag.
 */
public class BaseIndexBean {

    private String baseIndexTag;

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public BaseIndexBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    /** Whether this entry's tag gets a group header; subclasses may turn it off. */
    public boolean isShowSuspension() {
        return true;
    }
}
