package com.syterex.medicalapparatus.eventbus;

/**
 * 描    述：来访消息 刷新通知
 */
public class AnyVisCount {
}
