package com.tencent.imsdk.ext.message;

/** Stand-in for the Tencent IM SDK TIMMessageLocator (names a revoked message; none are here). */
public class TIMMessageLocator {
}
