package com.syterex.medicalapparatus.eventbus;

/**
 * 描    述：来访消息页面 刷新通知
 */
public class AnyVisReadAll {
}
