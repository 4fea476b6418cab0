package com.syterex.medicalapparatus.eventbus;

/**
 * 描    述：执业证刷新事件通知
 */
public class AnyChildList {

}
