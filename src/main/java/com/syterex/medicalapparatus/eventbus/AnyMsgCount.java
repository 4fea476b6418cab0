package com.syterex.medicalapparatus.eventbus;

/**
 * 描    述：消息数 刷新通知
 */
public class AnyMsgCount {
}
