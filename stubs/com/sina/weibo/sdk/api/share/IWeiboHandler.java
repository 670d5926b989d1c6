/* Stand-in for Weibo's share SDK (served by no registry): only the interface that MainActivity implements. */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
    }
}
