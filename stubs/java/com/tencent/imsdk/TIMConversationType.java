package com.tencent.imsdk;

/** Stand-in for the Tencent IM SDK TIMConversationType. */
public enum TIMConversationType {
    Invalid, C2C, Group, System
}
