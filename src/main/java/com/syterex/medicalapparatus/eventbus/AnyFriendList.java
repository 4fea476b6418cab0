package com.syterex.medicalapparatus.eventbus;

/**
 * 描    述：好友请求消息 列表刷新通知
 */
public class AnyFriendList {
}
