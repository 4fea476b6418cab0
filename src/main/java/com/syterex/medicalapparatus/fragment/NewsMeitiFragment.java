package com.syterex.medicalapparatus.fragment;

/**
 * NewsActivity's "企业自媒体" tab: the headline tab's list for sortid 4, shown as company articles
 * (NewsAdapter type 4).
 */
public class NewsMeitiFragment extends NewsHeadLineFragment {

    @Override
    protected int sortId() {
        return 4;
    }
}
