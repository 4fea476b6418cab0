package com.syterex.medicalapparatus.eventbus;

/**
 * 描    述：H5刷新事件通知
 */
public class EventRefreshH5 {
}
