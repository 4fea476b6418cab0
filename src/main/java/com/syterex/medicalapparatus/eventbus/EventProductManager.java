package com.syterex.medicalapparatus.eventbus;

/**
 * 描    述：推广管理刷新
 */
public class EventProductManager {
}
