package com.netease.android.extension.servicekeeper.service.ipc.error;

/**
 * Thrown when an IPC call needs the server and the client is not connected to it.
 */
public class SDKIPCServerNotConnectedException extends Exception {
    public SDKIPCServerNotConnectedException(String message) {
        super(message);
    }
}
