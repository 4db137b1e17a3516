/*
 * Shares domain resolution results between processes through an IPC observable channel. register()
 * creates the channel under a fixed service id and subscribes an observer that stores each
 * received DomainInfo in DomainCacheManager. It then registers the channel with the controller
 * held by ResultNotifyService. notifyDomainInfo publishes to that channel, and before register()
 * has run the field is null and nothing is sent.
 */
package com.netease.httpdns.ipc;

import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCRoute;
import com.netease.httpdns.cache.DomainCacheManager;
import com.netease.httpdns.module.DomainInfo;
import com.netease.httpdns.util.HttpDnsShared;
import com.netease.loginapi.IPCObservableService;
import com.netease.loginapi.IPCObserver;

/**
 * 域名解析结果
 * 1，通知
 * 2，接收其他进程数据并设置到己进程
 *
 */
public class DomainResultNotifyManager {

    /** 结果通知服务 */
    private IPCObservableService<DomainInfo> domainResultNotifyService;

    public IPCObservableService<DomainInfo> getDomainResultNotifyService() {
        return domainResultNotifyService;
    }

    /**
     * Until register() assigns the service, results are silently dropped rather than queued.
     */
    public void notifyDomainInfo(DomainInfo domainInfo) {
        if (domainResultNotifyService != null) {
            domainResultNotifyService.publish(domainInfo);
        }
    }

    public void register() throws Exception {
        // Each call builds a fresh service and overwrites the field without unregistering the old
        // one here; ResultNotifyService.start() runs destroy() first for that reason.
        domainResultNotifyService = new IPCObservableService<DomainInfo>(HttpDnsShared.Service.SUID_IPC_OBSERVABLE_DOMAINN_INFO);
        domainResultNotifyService.subscribe(new IPCObserver<DomainInfo>() {
            @Override
            public void onReceive(DomainInfo domainInfo, IPCRoute route) {
                if (HttpDnsShared.LOG.isEnabled()) {
                    HttpDnsShared.LOG.debug("[DomainResultNotifyManager]onReceive");
                }
                //将收到的域名解析结果保存下
                DomainCacheManager.setDomainCache(domainInfo);
            }
        });
        // Registration goes through the shared controller, so ResultNotifyService.start() must
        // have initialized it before this runs.
        ResultNotifyService.getInstance().getServiceKeeperController().register(domainResultNotifyService);
    }

    public void unregister() throws Exception {
        // Before register() the service is null and there is nothing to unregister.
        if (domainResultNotifyService != null) {
            ResultNotifyService.getInstance().getServiceKeeperController().unregister(domainResultNotifyService);
        }
    }
}
