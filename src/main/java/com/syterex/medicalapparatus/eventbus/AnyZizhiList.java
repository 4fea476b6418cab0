package com.syterex.medicalapparatus.eventbus;

/**
 * 描    述：资质证书刷新通知
 */
public class AnyZizhiList {
}
