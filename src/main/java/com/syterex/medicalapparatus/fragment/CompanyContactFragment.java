package com.syterex.medicalapparatus.fragment;

import com.syterex.medicalapparatus.R;

/**
 * Company detail, tab "联系方式": the company's contact details, a page of the company shop on the app's server.
 * Phone links on the page (tel:) go to the phone app; chat and calls of the company contact are
 * offered by the bottom bar of CompanyDetialActivity.
 */
public class CompanyContactFragment extends CompanyInfoFragment {

    @Override
    protected int getLayout() {
        return R.layout.fragment_company_contact;
    }

    @Override
    protected String pagePath() {
        return "caigou/shopcontact?pcusername=";
    }
}
