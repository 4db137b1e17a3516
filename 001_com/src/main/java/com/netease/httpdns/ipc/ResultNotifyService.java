/*
 * Process-wide singleton that wires the domain result channel, the server result channel and the
 * request locks to one lazily created ServiceKeeperController. start() tears down whatever exists,
 * initializes the controller and registers each manager in turn. destroy() unregisters the
 * managers and then destroys the controller. Until start() has created the managers, the notify,
 * release and try methods do nothing. start() only logs its failures, so a manager can exist even
 * though its service was never registered.
 */
package com.netease.httpdns.ipc;

import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.module.DomainInfo;
import com.netease.httpdns.provider.dal.model.DNSServer;
import com.netease.httpdns.util.HttpDnsShared;
import com.netease.loginapi.Action;
import com.netease.loginapi.Lazy;
import com.netease.loginapi.ObjectUtil;
import com.netease.loginapi.Provider;
import com.netease.loginapi.ServiceKeeperController;
import com.netease.loginapi.ServiceKeeperControllerImpl;

/**
 * 包含服务端刷新结果转发、域名解析结果转发以及多进程间的请求锁
 * 主要通过IPC进行进程间的数据转发，从而使得达成数据共享
 *
 */
public class ResultNotifyService {

    /**
     * Built from the application context of HttpDnsService with a fixed scope id. Every manager
     * registers and unregisters its service through this one controller, so HttpDnsService must
     * have its context before first use.
     */
    private static Lazy<ServiceKeeperController> serviceKeeperControllerLazy = new Lazy<>(
            new Provider<ServiceKeeperController>() {
                @Override
                public ServiceKeeperController call() {
                    return new ServiceKeeperControllerImpl(HttpDnsService.getInstance().getContext().getApplicationContext(),"SCOPE_UNIQUE_ID_HTTP_DNS_SDK");
                }
            });

    private static ResultNotifyService instance;

    private DomainResultNotifyManager domainResultNotifyManager;

    private LockManager lockManager;

    private ServerResultNotifyManager serverResultNotifyManager;

    public static ResultNotifyService getInstance() {
        if (instance == null) {
            synchronized (ResultNotifyService.class) {
                if (instance == null) {
                    instance = new ResultNotifyService();
                }
            }
        }
        return instance;
    }

    /**
     * 停止服务端解析列表刷新结果主题发送
     */
    public void destroy() {
        // The managers are unregistered before the controller is destroyed because they unregister
        // through it. All steps share one try, so an exception in any step skips the rest,
        // including the controller destroy.
        try {
            if (serverResultNotifyManager != null) {
                serverResultNotifyManager.unregister();
            }

            if (domainResultNotifyManager != null) {
                domainResultNotifyManager.unregister();
            }

            if (lockManager != null) {
                lockManager.destroy();
            }
            // On the first start() no managers exist yet, and this call still obtains the
            // controller and destroys it before start() initializes it.
            serviceKeeperControllerLazy.get().destroy();
        } catch (Exception e) {
            HttpDnsShared.LOG.error("[ResultNotifyService]destroy error : " + e.getMessage());
        }
    }

    public ServiceKeeperController getServiceKeeperController() {
        return serviceKeeperControllerLazy.get();
    }

    /**
     * 域名解析结果通知
     *
     * @param d 域名解析结果
     */
    public void notifyDomainResult(DomainInfo d) {
        // Drops null results and any call made before start().
        if (!ObjectUtil.allNotNull(domainResultNotifyManager, d)) {
            return;
        }
        domainResultNotifyManager.notifyDomainInfo(d);
    }

    /**
     * 服务端刷新结果通知
     *
     * @param address 服务端地址
     */
    public void notifyServerResult(DNSServer address) {
        if (!ObjectUtil.allNotNull(serverResultNotifyManager, address)) {
            return;
        }
        serverResultNotifyManager.notifyServerAddress(address);
    }

    /**
     * 释放锁
     */
    public void release(String lock) {
        if (lockManager != null) {
            lockManager.release(lock);
        }
    }

    /**
     * 启动服务端解析列表刷新结果主题发送
     */
    public void start() {
        if (HttpDnsShared.LOG.isEnabled()) {
            HttpDnsShared.LOG.debug("[ResultNotifyService]start");
        }
        // Clearing the previous registrations first lets start() be called again, with the new
        // services replacing the old ones.
        destroy();
        // The controller must be initialized before the managers below register with it.
        serviceKeeperControllerLazy.get().initialize();
        serverResultNotifyManager = new ServerResultNotifyManager();
        domainResultNotifyManager = new DomainResultNotifyManager();
        lockManager = new LockManager();
        // One try covers all three registrations. If server registration throws, the domain
        // channel and the lock service are not set up, but the manager fields are already
        // assigned.
        try {
            serverResultNotifyManager.register();
            domainResultNotifyManager.register();
            lockManager.start();
        } catch (Exception e) {
            HttpDnsShared.LOG.error("[ResultNotifyService]start error : " + e.getMessage());
        }

    }

    /**
     * 尝试获取域名单个请求的锁
     *
     * @param time           锁的超时时间，若超过该时间仍未释放，则锁会自动释放
     * @param getLockAction  获取到锁的操作
     * @param noLockAction   未获取到锁的操作
     * @param domain         域名
     */
    public void tryDomainRequest( final String domain, int time, final Action getLockAction, final Action noLockAction) {
        // Before start(), neither getLockAction nor noLockAction runs, so the caller gets no
        // callback at all.
        if (lockManager != null) {
            lockManager.tryDomainRequest(domain, time, getLockAction, noLockAction);
        }
    }

    /**
     * 尝试获取httpdns请求的锁
     *
     * @param time           锁的超时时间，若超过该时间仍未释放，则锁会自动释放
     * @param getLockAction  获取到锁的操作
     * @param noLockAction   未获取到锁的操作
     */
    public void tryServerRequest(int time, Action getLockAction, Action noLockAction) {
        // Same as the domain case: without a lock manager neither action is invoked.
        if (lockManager != null) {
            lockManager.tryServerRequest(time, getLockAction, noLockAction);
        }
    }

}
