package com.syterex.medicalapparatus.eventbus;

/**
 * 描    述：系统消息 刷新通知
 */
public class AnySysCount {
}
