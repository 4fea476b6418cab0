/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.syterex.medicalapparatus.bean;

public class PublishProxyBean {
}
