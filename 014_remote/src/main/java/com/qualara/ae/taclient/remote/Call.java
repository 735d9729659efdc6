package com.qualara.ae.taclient.remote;

import com.qualara.ae.client.remote.RemoteException;
import com.qualara.ae.client.remote.RestResponse;

/**
 * an abstracted remote call
 * 远程调用的抽象扩展方法
 *
 */
public interface Call {
    /**
     * send to remote endpoint, and return servers' response
     * 提交到远程服务器并返回服务器的响应
     */
    RestResponse apply() throws RemoteException;
}
