package com.netease.loginapi;

import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCRoute;

/**
 * Told each value published under an observable service, from any process.
 */
public interface IPCObserver<T> {
    void onReceive(T value, IPCRoute route);
}
