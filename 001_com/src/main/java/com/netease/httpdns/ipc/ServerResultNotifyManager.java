/*
 * Shares refreshed HttpDNS server lists between processes. register() creates an IPC observable
 * channel under a fixed id and subscribes an observer that passes each received DNSServer to
 * handleServerResult. It then registers the channel with the controller from ResultNotifyService,
 * and notifyServerAddress publishes to it. handleServerResult saves the list through
 * ServerCacheManager and signals HttpDnsRequestManager only when the save returns true, so a
 * repeated copy of the same data triggers no second signal.
 */
package com.netease.httpdns.ipc;

import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCRoute;
import com.netease.httpdns.cache.ServerCacheManager;
import com.netease.httpdns.provider.dal.model.DNSServer;
import com.netease.httpdns.request.HttpDnsRequestManager;
import com.netease.httpdns.util.HttpDnsShared;
import com.netease.loginapi.IPCObservableService;
import com.netease.loginapi.IPCObserver;

/**
 * 服务端解析列表刷新结果
 * 1，保存本地服务端列表
 * 2，通知HttpDnsRequestManager
 * 3，通知所有IPC进程
 *
 */
public class ServerResultNotifyManager {

    /** 结果通知服务 */
    private IPCObservableService<DNSServer> serverResultNotifyService;

    /**
     * 处理服务端返回
     *
     * @param address 服务端地址
     */
    private void handleServerResult(DNSServer address) {
        // The save result is the only gate: serverRequestSuccess() runs just when saveDnsServer
        // returns true.
        boolean isNew = ServerCacheManager.saveDnsServer(address);
        if (isNew) {
            HttpDnsRequestManager.getInstance().serverRequestSuccess();
        }
    }

    public IPCObservableService<DNSServer> getServerResultNotifyService() {
        return serverResultNotifyService;
    }

    /**
     * Publishing does nothing before register() has set the service.
     */
    public void notifyServerAddress(DNSServer address) {
        if (serverResultNotifyService != null) {
            serverResultNotifyService.publish(address);
        }
    }

    public void register() throws Exception {
        // As in the domain manager, each call replaces the field without unregistering any earlier
        // service.
        serverResultNotifyService = new IPCObservableService<DNSServer>(HttpDnsShared.Service.SUID_IPC_OBSERVABLE_SERVER_ADDRESS);
        serverResultNotifyService.subscribe(new IPCObserver<DNSServer>() {
            @Override
            public void onReceive(DNSServer address, IPCRoute route) {
                if (HttpDnsShared.LOG.isEnabled()) {
                    HttpDnsShared.LOG.debug("[ServerResultNotifyManager]onReceive");
                }
                //处理服务端返回
                handleServerResult(address);
            }
        });
        ResultNotifyService.getInstance().getServiceKeeperController().register(serverResultNotifyService);
    }

    public void unregister() throws Exception {
        // Before register() there is nothing to unregister, and the field is left set afterwards.
        if (serverResultNotifyService != null) {
            ResultNotifyService.getInstance().getServiceKeeperController().unregister(serverResultNotifyService);
        }
    }
}
