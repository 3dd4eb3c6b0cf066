/*
 * Share provider contract: initialize with an id, then share a message given as JSON text.
 */
package com.garreren.gsdk.core.share;

public interface IGSDKShareProvider {
    /**
     * 初始化分享
     */
    public void initialize(String contactId);

    /**
     * 分享，参数为 JSON 字符串
     */
    public void share(String msg);

}
