package com.syterex.medicalapparatus.eventbus;

/**
 * 描    述：系统消息页面通知
 */
public class AnySysReadAll {
}
