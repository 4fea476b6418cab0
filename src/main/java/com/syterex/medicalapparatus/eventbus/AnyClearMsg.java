package com.syterex.medicalapparatus.eventbus;

/**
 * 清除未读消息数
 */
public class AnyClearMsg {
}
