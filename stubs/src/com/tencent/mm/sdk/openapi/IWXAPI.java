/*
 * Stand-in for the WeChat SDK's API handle (not served by any registry here).
 * Empty: the app only passes it on and calls none of its members.
 */
package com.tencent.mm.sdk.openapi;

/**
 * The WeChat SDK's IWXAPI declares members such as registerApp and sendReq; this one declares
 * none.
 */
public interface IWXAPI {
}
