/*
 * Provides cross-process try-locks with a time-to-live, so that one process at a time sends a
 * given request. Lock names join the app package name, the current network type and either a
 * domain or a fixed server tag, so each domain and each network gets its own lock. start() creates
 * the IPC lock service and registers it with the shared controller, and must run before any lock
 * call. Through the callback, getLockAction runs when the lock was taken and noLockAction when it
 * was missed.
 */
package com.netease.httpdns.ipc;

import com.netease.android.extension.servicekeeper.service.ipc.error.SDKIPCServerNotConnectedException;
import com.netease.android.extension.servicekeeper.service.ipc.lock.IPCLockService;
import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.util.NetworkUtil;
import com.netease.httpdns.util.HttpDnsShared;
import com.netease.loginapi.Action;
import com.netease.loginapi.BooleanCallback;

/**
 * 请求锁管理
 * 目前主要有两种
 * 1，单域名锁，即针对单个域名
 * 2，服务端锁，即针对httpdns服务端
 * <p>
 * 锁名按包名+网络类型区分
 *
 */
public class LockManager {

    /** 多进程间锁 */
    private IPCLockService lockService;

    /**
     * time is handed to the lock service as the TTL, after which the lock is dropped even if
     * release() is never called.
     */
    private void tryLockAutoRelease(int time, final Action getLockAction, final Action noLockAction,
                                    final String lock) {
        try {
            lockService.tryLockWithTtl(lock, time, new BooleanCallback() {
                @Override
                public void call(boolean hadTryToLock) {
                    if (hadTryToLock) {
                        getLockAction.call();
                    } else {
                        if (HttpDnsShared.LOG.isEnabled()) {
                            HttpDnsShared.LOG.info("[LockManager]tryLockAutoRelease, lock missed");
                        }
                        noLockAction.call();
                    }
                }
            });
        } catch (SDKIPCServerNotConnectedException e) {
            if (HttpDnsShared.LOG.isEnabled()) {
                HttpDnsShared.LOG.debug("[LockManager]release error : " + e.getMessage());
            }
            // 无法连接IPC服务时按获取到锁处理
            getLockAction.call();
        }
    }

    public void destroy() throws Exception {
        if (lockService != null) {
            ResultNotifyService.getInstance().getServiceKeeperController().unregister(lockService);
        }
    }

    /**
     * The name must match the one built in tryDomainRequest, and the network type is read again
     * here. If the network changed between lock and release, say from WIFI to MOBILE, the names
     * differ and the original lock stays until its TTL ends. Server locks have no release and
     * always rely on the TTL.
     */
    public void release(final String domain) {
        String networkType = NetworkUtil.getNetworkType();
        // With package com.example.app, network type WIFI and domain a.b.com, this gives
        // com.example.app.DOMAIN_LOCK.WIFI-a.b.com.
        final String currentNetworkTypeDomainLockName = HttpDnsService.getInstance().getContext().getPackageName() + ".DOMAIN_LOCK." + networkType + "-" + domain;
        // Before start() there is no lock service, and the call does nothing.
        if (lockService != null) {
            lockService.releaseLock(currentNetworkTypeDomainLockName, new Action() {
                @Override
                public void call() {
                    if (HttpDnsShared.LOG.isEnabled()) {
                        HttpDnsShared.LOG.info("[LockManager]release, lock : " + currentNetworkTypeDomainLockName);
                    }
                }
            });
        }
    }

    public void start() throws Exception {
        lockService = new IPCLockService(HttpDnsShared.Service.SUID_IPC_LOCK_HTTP_DNS);
        ResultNotifyService.getInstance().getServiceKeeperController().register(lockService);
    }

    public void tryDomainRequest(String domain, int time, Action getLockAction, Action noLockAction) {
        String networkType = NetworkUtil.getNetworkType();
        String currentNetworkTypeLockName = HttpDnsService.getInstance().getContext().getPackageName() + ".DOMAIN_LOCK." + networkType + "-" + domain;
        tryLockAutoRelease(time, getLockAction, noLockAction, currentNetworkTypeLockName);
    }

    public void tryServerRequest(int time, Action getLockAction, Action noLockAction) {
        String networkType = NetworkUtil.getNetworkType();
        // There is no domain part, so one lock per package and network covers every server-list
        // request.
        String currentNetworkTypeLockName = HttpDnsService.getInstance().getContext().getPackageName() + ".SERVER_LOCK." + networkType;
        tryLockAutoRelease(time, getLockAction, noLockAction, currentNetworkTypeLockName);
    }
}
