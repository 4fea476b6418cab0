package com.syterex.medicalapparatus.bean;

/**
 * The user's own company, the Gson target of the company-info reply (jsonData). No caller reads a
 * member of it yet.
 */
public class CompanyInfoBean {
}
