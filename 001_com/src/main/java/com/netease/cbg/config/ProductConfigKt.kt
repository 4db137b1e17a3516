/*
 * Exposes a product's configuration groups as read-only properties, plus helpers that read
 * role-tab and role-login settings from them. Most properties follow one path. When the
 * companion's thunder is set, a getter first asks ThunderUtil whether to return a substitute
 * value. Otherwise it calls canTrace and reads a private Lazy delegate. On first access, that
 * delegate runs the same check before constructing its group with this config and calling
 * refresh() on it. Each delegate keeps whatever its first run produced for the life of the
 * instance, and the tab-info and role-login helpers read through the getters, so they share those
 * cached groups.
 */
package com.netease.cbg.config

import app.advertise.config.CpsDownloadConfig
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.config.group.CashierFrontConfigGroup
import com.netease.cbg.config.group.ChlServerConfigGroup
import com.netease.cbg.config.group.CollectFilterTypeConfigGroup
import com.netease.cbg.config.group.CollectPageTryonEntranceConfigGroup
import com.netease.cbg.config.group.AgentRoleKeepOnlineConfigGroup
import com.netease.cbg.config.group.EquipDetailDescCdnConfig
import com.netease.cbg.config.group.EquipLockConfigGroup
import com.netease.cbg.config.group.EquipScoreDescConfigGroup
import com.netease.cbg.config.group.EquipShowStyleConfigGroup
import com.netease.cbg.config.group.FunctionSwitchConfigGroup2
import com.netease.cbg.config.group.MergeServerConfigGroup
import com.netease.cbg.config.group.MigrateServerConfigGroup
import com.netease.cbg.config.group.MySellConfigGroup
import com.netease.cbg.config.group.OfflineFunctionConfigGroup
import com.netease.cbg.config.group.OrderConfirmDiscountActivityConfigGroup
import com.netease.cbg.config.group.QuickGameChangeOptionConfig
import com.netease.cbg.config.group.RealNameAuthConfig
import com.netease.cbg.config.group.RoleLoginConfigGroup
import com.netease.cbg.config.group.RoleTabInfoConfigGroupV2
import com.netease.cbg.config.group.ServerTypeConfigGroup
import com.netease.cbg.config.group.UserPageTracingConfigGroup
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import org.json.JSONArray
import org.json.JSONObject

/**
 * The identifier passed in goes to BaseConfig. advertiseConfig2 and the quick-game options
 * delegate pass an identifier to ProductFactory.getProduct to reach the product.
 */
class ProductConfigKt(
    identifier: String
) : BaseConfig(identifier) {
    /**
     * Because thunder lives in the companion, setting or clearing it changes the checks in every
     * ProductConfigKt instance at once. Delegates that have already run keep the values they
     * cached.
     */
    public companion object {
        // Set from outside; when present, ThunderUtil may supply a member's result instead.
        @JvmField
        public var thunder: Thunder? = null
    }

    /**
     * Unlike the other groups this one has no delegate. Every access walks
     * ProductFactory.getProduct(identifier).getConfig().advertiseConfigGroup again, so it reflects
     * whatever that chain returns at call time. The as cast throws ClassCastException here if
     * getAdvertiseConfig() yields another type.
     */
    public val advertiseConfig2: CpsDownloadConfig
        public get() {
            // The && short-circuits, so canDrop is never called while thunder is null. The empty
            // argument array and null type array are passed by every member that takes no
            // parameters. Within one member the same number goes to canDrop, drop and canTrace,
            // and it differs from member to member.
            if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                    false, 645)) {
                // When canDrop returns true, drop's value replaces the normal result entirely and
                // canTrace below is skipped.
                return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                    645) as CpsDownloadConfig
            }
            // This is reached only when nothing was substituted, and its return value is ignored.
            ThunderUtil.canTrace(645)
            return ProductFactory.getProduct(identifier).getConfig().advertiseConfigGroup
                .getAdvertiseConfig() as CpsDownloadConfig
        }
    /**
     * This check runs on every access, even after agentRoleKeepOnlineConfigGroupDelegate has built
     * its group, so a substitute here can still take the place of the cached instance.
     */
    public val agentRoleKeepOnlineConfigGroup: AgentRoleKeepOnlineConfigGroup
        public get() {
            if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                    false, 656)) {
                return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                    656) as AgentRoleKeepOnlineConfigGroup
            }
            ThunderUtil.canTrace(656)
            // The first read runs the delegate's initializer, which has its own check under a
            // different number. Later reads return the same cached group.
            return agentRoleKeepOnlineConfigGroupDelegate.value
        }
    /**
     * The getter and cashierFrontConfigDelegate each carry their own number. A single first read
     * can therefore pass through two separate canDrop checks before a group exists.
     */
    public val cashierFrontConfig: CashierFrontConfigGroup
        public get() {
            if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                    false, 644)) {
                return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                    644) as CashierFrontConfigGroup
            }
            ThunderUtil.canTrace(644)
            return cashierFrontConfigDelegate.value
        }
    /**
     * The group returned here was built with this config and refreshed once, and nothing in this
     * class calls refresh() on it again afterwards.
     */
    public val chlServerConfigs: ChlServerConfigGroup
        public get() {
            if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                    false, 651)) {
                return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                    651) as ChlServerConfigGroup
            }
            ThunderUtil.canTrace(651)
            return chlServerConfigsDelegate.value
        }
    /**
     * Kotlin's lazy defaults to synchronized mode, so concurrent first reads construct and refresh
     * the group once, with the other threads waiting for that result.
     */
    public val collectFilterTypeConfigGroup: CollectFilterTypeConfigGroup
        public get() {
            if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                    false, 662)) {
                return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                    662) as CollectFilterTypeConfigGroup
            }
            ThunderUtil.canTrace(662)
            return collectFilterTypeConfigGroupDelegate.value
        }
    /**
     * The cast on drop's result is checked, so a substitute of another type throws
     * ClassCastException from this getter.
     */
    public val collectPageTryOnEntranceConfigGroup: CollectPageTryonEntranceConfigGroup
        public get() {
            if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                    false, 649)) {
                return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                    649) as CollectPageTryonEntranceConfigGroup
            }
            ThunderUtil.canTrace(649)
            return collectPageTryOnEntranceConfigGroupDelegate.value
        }
    /**
     * The delegate behind this getter constructs EquipDetailDescCdnConfig with this config as its
     * only argument.
     */
    public val equipDetailDescCdnConfigGroup: EquipDetailDescCdnConfig
        public get() {
            if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                    false, 648)) {
                return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                    648) as EquipDetailDescCdnConfig
            }
            ThunderUtil.canTrace(648)
            return equipDetailDescCdnConfigGroupDelegate.value
        }
    /**
     * If the delegate's initializer throws, for example from refresh(), Kotlin's lazy stores
     * nothing. The next read of this getter then runs the initializer again.
     */
    public val equipLockConfigGroup: EquipLockConfigGroup
        public get() {
            if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                    false, 653)) {
                return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                    653) as EquipLockConfigGroup
            }
            ThunderUtil.canTrace(653)
            return equipLockConfigGroupDelegate.value
        }
    public val equipScoreDescConfigGroup: EquipScoreDescConfigGroup
        public get() {
            if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                    false, 659)) {
                return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                    659) as EquipScoreDescConfigGroup
            }
            ThunderUtil.canTrace(659)
            return equipScoreDescConfigGroupDelegate.value
        }
    public val equipShowStyleConfigGroup: EquipShowStyleConfigGroup
        public get() {
            if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                    false, 657)) {
                return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                    657) as EquipShowStyleConfigGroup
            }
            ThunderUtil.canTrace(657)
            return equipShowStyleConfigGroupDelegate.value
        }
    /**
     * Reading this getter builds only its own group, because each property has a separate Lazy.
     * The order of first reads across getters decides the order in which groups are constructed
     * and refreshed.
     */
    public val functionOfflineConfigGroup: OfflineFunctionConfigGroup
        public get() {
            if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                    false, 663)) {
                return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                    663) as OfflineFunctionConfigGroup
            }
            ThunderUtil.canTrace(663)
            return functionOfflineConfigGroupDelegate.value
        }
    public val functionSwitchConfigGroup: FunctionSwitchConfigGroup2
        public get() {
            if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                    false, 660)) {
                return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                    660) as FunctionSwitchConfigGroup2
            }
            ThunderUtil.canTrace(660)
            return functionSwitchConfigGroupDelegate.value
        }
    public val mergeSeverConfigGroup: MergeServerConfigGroup
        public get() {
            if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                    false, 650)) {
                return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                    650) as MergeServerConfigGroup
            }
            ThunderUtil.canTrace(650)
            return mergeSeverConfigGroupDelegate.value
        }
    /**
     * As with the other delegate-backed getters, a null thunder skips straight to canTrace and the
     * cached group.
     */
    public val migrateServerConfigGroup: MigrateServerConfigGroup
        public get() {
            if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                    false, 652)) {
                return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                    652) as MigrateServerConfigGroup
            }
            ThunderUtil.canTrace(652)
            return migrateServerConfigGroupDelegate.value
        }
    public val mySellConfigGroup: MySellConfigGroup
        public get() {
            if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                    false, 655)) {
                return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                    655) as MySellConfigGroup
            }
            ThunderUtil.canTrace(655)
            return mySellConfigGroupDelegate.value
        }
    public val orderConfirmDiscountActivityConfig: OrderConfirmDiscountActivityConfigGroup
        public get() {
            if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                    false, 647)) {
                return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                    647) as OrderConfirmDiscountActivityConfigGroup
            }
            ThunderUtil.canTrace(647)
            return orderConfirmDiscountActivityConfigDelegate.value
        }
    /**
     * Its delegate is the only one that also passes the product from
     * ProductFactory.getProduct(identifier). That lookup happens when this getter is first read
     * without a substitute.
     */
    public val quickGameChangeOptions: QuickGameChangeOptionConfig
        public get() {
            if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                    false, 654)) {
                return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                    654) as QuickGameChangeOptionConfig
            }
            ThunderUtil.canTrace(654)
            return quickGameChangeOptionsDelegate.value
        }
    public val realNameAuthConfigGroup: RealNameAuthConfig
        public get() {
            if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                    false, 658)) {
                return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                    658) as RealNameAuthConfig
            }
            ThunderUtil.canTrace(658)
            return realNameAuthConfigGroupDelegate.value
        }
    /**
     * isRoleLoginEnabled reads this only when forceRoleLogin is false, so that path may never
     * build this group.
     */
    public val roleLoginConfigGroup: RoleLoginConfigGroup
        public get() {
            if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                    false, 665)) {
                return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                    665) as RoleLoginConfigGroup
            }
            ThunderUtil.canTrace(665)
            return roleLoginConfigGroupDelegate.value
        }
    /**
     * loadTabInfoArray goes through this getter, and through it so do loadDefaultTabInfoArray and
     * getLabels. A substitute returned here therefore changes what all three see, unless those
     * methods are substituted themselves.
     */
    public val roleTabInfoConfigV2: RoleTabInfoConfigGroupV2
        public get() {
            if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                    false, 661)) {
                return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                    661) as RoleTabInfoConfigGroupV2
            }
            ThunderUtil.canTrace(661)
            return roleTabInfoConfigV2Delegate.value
        }
    public val serverTypeConfigGroup: ServerTypeConfigGroup
        public get() {
            if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                    false, 664)) {
                return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                    664) as ServerTypeConfigGroup
            }
            ThunderUtil.canTrace(664)
            return serverTypeConfigGroupDelegate.value
        }
    /**
     * The getter check here uses a different number from the one in
     * userPageTracingConfigGroupDelegate, so the two stages are checked separately.
     */
    public val userPageTracingConfigGroup: UserPageTracingConfigGroup
        public get() {
            if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                    false, 646)) {
                return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                    646) as UserPageTracingConfigGroup
            }
            ThunderUtil.canTrace(646)
            return userPageTracingConfigGroupDelegate.value
        }

    /**
     * Inside the lazy lambda, this is the ProductConfigKt instance because the lambda has no
     * receiver. Inside apply it becomes the new group, so refresh() runs on the group before the
     * lambda returns it.
     */
    private val cashierFrontConfigDelegate: Lazy<CashierFrontConfigGroup> = lazy({
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                false, 670)) {
            // A substitute returned here is cached by the Lazy and refresh() is not called on it.
            // The getter then hands it out on every later read that is not substituted at the
            // getter level.
            return@lazy (ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                670) as CashierFrontConfigGroup)
        }
        ThunderUtil.canTrace(670)
        return@lazy CashierFrontConfigGroup(this).apply({
            refresh()
        })
    })

    /**
     * The Lazy object is created during construction, but its lambda runs only on the first read
     * through userPageTracingConfigGroup.
     */
    private val userPageTracingConfigGroupDelegate: Lazy<UserPageTracingConfigGroup> =
        lazy({
            if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                    false, 671)) {
                return@lazy (ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                    671) as UserPageTracingConfigGroup)
            }
            ThunderUtil.canTrace(671)
            return@lazy UserPageTracingConfigGroup(this).apply({
                refresh()
            })
        })

    /**
     * The group enters the cache only after both construction and refresh() have finished inside
     * the lambda.
     */
    private val orderConfirmDiscountActivityConfigDelegate: Lazy<OrderConfirmDiscountActivityConfigGroup> =
        lazy({
            if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                    false, 672)) {
                return@lazy (ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                    672) as OrderConfirmDiscountActivityConfigGroup)
            }
            ThunderUtil.canTrace(672)
            return@lazy OrderConfirmDiscountActivityConfigGroup(this).apply({
                refresh()
            })
        })

    /**
     * Any later read that is not substituted gets exactly this refreshed instance, shared by all
     * callers of equipDetailDescCdnConfigGroup.
     */
    private val equipDetailDescCdnConfigGroupDelegate: Lazy<EquipDetailDescCdnConfig> = lazy({
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                false, 673)) {
            return@lazy (ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                673) as EquipDetailDescCdnConfig)
        }
        ThunderUtil.canTrace(673)
        return@lazy EquipDetailDescCdnConfig(this).apply({
            refresh()
        })
    })

    private val collectPageTryOnEntranceConfigGroupDelegate: Lazy<CollectPageTryonEntranceConfigGroup> =
        lazy({
            if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                    false, 674)) {
                return@lazy (ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                    674) as CollectPageTryonEntranceConfigGroup)
            }
            ThunderUtil.canTrace(674)
            return@lazy CollectPageTryonEntranceConfigGroup(this).apply({
                refresh()
            })
        })

    /**
     * This delegate backs mergeSeverConfigGroup and builds a MergeServerConfigGroup with this
     * config.
     */
    private val mergeSeverConfigGroupDelegate: Lazy<MergeServerConfigGroup> = lazy({
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                false, 675)) {
            return@lazy (ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                675) as MergeServerConfigGroup)
        }
        ThunderUtil.canTrace(675)
        return@lazy MergeServerConfigGroup(this).apply({
            refresh()
        })
    })

    /**
     * The check here runs once per instance at most, unless the initializer throws and is retried
     * on the next read.
     */
    private val chlServerConfigsDelegate: Lazy<ChlServerConfigGroup> = lazy({
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                false, 676)) {
            return@lazy (ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                676) as ChlServerConfigGroup)
        }
        ThunderUtil.canTrace(676)
        return@lazy ChlServerConfigGroup(this).apply({
            refresh()
        })
    })

    private val migrateServerConfigGroupDelegate: Lazy<MigrateServerConfigGroup> = lazy({
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                false, 677)) {
            return@lazy (ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                677) as MigrateServerConfigGroup)
        }
        ThunderUtil.canTrace(677)
        return@lazy MigrateServerConfigGroup(this).apply({
            refresh()
        })
    })

    /**
     * Construction and refresh happen inside the synchronized lazy block, so a slow refresh()
     * delays every thread that first reads equipLockConfigGroup at the same time.
     */
    private val equipLockConfigGroupDelegate: Lazy<EquipLockConfigGroup> = lazy({
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                false, 678)) {
            return@lazy (ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                678) as EquipLockConfigGroup)
        }
        ThunderUtil.canTrace(678)
        return@lazy EquipLockConfigGroup(this).apply({
            refresh()
        })
    })

    private val quickGameChangeOptionsDelegate: Lazy<QuickGameChangeOptionConfig> = lazy({
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                false, 679)) {
            return@lazy (ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                679) as QuickGameChangeOptionConfig)
        }
        ThunderUtil.canTrace(679)
        // This takes two arguments: this config and the product looked up by identifier at the
        // moment the delegate first runs.
        return@lazy QuickGameChangeOptionConfig(
            this,
            ProductFactory.getProduct(identifier)
        ).apply({
            refresh()
        })
    })

    private val mySellConfigGroupDelegate: Lazy<MySellConfigGroup> = lazy({
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                false, 680)) {
            return@lazy (ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                680) as MySellConfigGroup)
        }
        ThunderUtil.canTrace(680)
        return@lazy MySellConfigGroup(this).apply({
            refresh()
        })
    })

    /**
     * It follows the same build-then-refresh pattern as the other delegates, and its cached group
     * is read through agentRoleKeepOnlineConfigGroup.
     */
    private val agentRoleKeepOnlineConfigGroupDelegate: Lazy<AgentRoleKeepOnlineConfigGroup> =
        lazy({
            if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                    false, 681)) {
                return@lazy (ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                    681) as AgentRoleKeepOnlineConfigGroup)
            }
            ThunderUtil.canTrace(681)
            return@lazy AgentRoleKeepOnlineConfigGroup(this).apply({
                refresh()
            })
        })

    private val equipShowStyleConfigGroupDelegate: Lazy<EquipShowStyleConfigGroup> = lazy({
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                false, 682)) {
            return@lazy (ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                682) as EquipShowStyleConfigGroup)
        }
        ThunderUtil.canTrace(682)
        return@lazy EquipShowStyleConfigGroup(this).apply({
            refresh()
        })
    })

    private val realNameAuthConfigGroupDelegate: Lazy<RealNameAuthConfig> = lazy({
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                false, 683)) {
            return@lazy (ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                683) as RealNameAuthConfig)
        }
        ThunderUtil.canTrace(683)
        return@lazy RealNameAuthConfig(this).apply({
            refresh()
        })
    })

    private val equipScoreDescConfigGroupDelegate: Lazy<EquipScoreDescConfigGroup> = lazy({
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                false, 684)) {
            return@lazy (ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                684) as EquipScoreDescConfigGroup)
        }
        ThunderUtil.canTrace(684)
        return@lazy EquipScoreDescConfigGroup(this).apply({
            refresh()
        })
    })

    private val functionSwitchConfigGroupDelegate: Lazy<FunctionSwitchConfigGroup2> = lazy({
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                false, 685)) {
            return@lazy (ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                685) as FunctionSwitchConfigGroup2)
        }
        ThunderUtil.canTrace(685)
        return@lazy FunctionSwitchConfigGroup2(this).apply({
            refresh()
        })
    })

    /**
     * isRoleLoginEnabled does not use this group, but every tab-info lookup does, so the first
     * tab-info call builds and refreshes it.
     */
    private val roleTabInfoConfigV2Delegate: Lazy<RoleTabInfoConfigGroupV2> =
        lazy({
            if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                    false, 686)) {
                return@lazy (ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                    686) as RoleTabInfoConfigGroupV2)
            }
            ThunderUtil.canTrace(686)
            return@lazy RoleTabInfoConfigGroupV2(this).apply({
                refresh()
            })
        })

    private val collectFilterTypeConfigGroupDelegate: Lazy<CollectFilterTypeConfigGroup> = lazy({
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                false, 687)) {
            return@lazy (ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                687) as CollectFilterTypeConfigGroup)
        }
        ThunderUtil.canTrace(687)
        return@lazy CollectFilterTypeConfigGroup(this).apply({
            refresh()
        })
    })

    private val functionOfflineConfigGroupDelegate: Lazy<OfflineFunctionConfigGroup> = lazy({
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                false, 688)) {
            return@lazy (ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                688) as OfflineFunctionConfigGroup)
        }
        ThunderUtil.canTrace(688)
        return@lazy OfflineFunctionConfigGroup(this).apply({
            refresh()
        })
    })

    private val serverTypeConfigGroupDelegate: Lazy<ServerTypeConfigGroup> = lazy({
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                false, 689)) {
            return@lazy (ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                689) as ServerTypeConfigGroup)
        }
        ThunderUtil.canTrace(689)
        return@lazy ServerTypeConfigGroup(this).apply({
            refresh()
        })
    })

    /**
     * isRoleLoginEnabled builds this group only when forceRoleLogin is false at the time of the
     * call.
     */
    private val roleLoginConfigGroupDelegate: Lazy<RoleLoginConfigGroup> = lazy({
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                false, 690)) {
            return@lazy (ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                690) as RoleLoginConfigGroup)
        }
        ThunderUtil.canTrace(690)
        return@lazy RoleLoginConfigGroup(this).apply({
            refresh()
        })
    })
    /**
     * Returns the array that findRoleTabInfo picks for jsonObject, unwrapped with value(). The
     * default argument builds a new empty JSONObject on each call, which is how
     * loadDefaultTabInfoArray queries without input.
     */
    public fun loadTabInfoArray(jsonObject: JSONObject = JSONObject()): JSONArray {
        // Unlike the parameterless members, canDrop here receives the actual argument and its
        // declared JSONObject class.
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(jsonObject),
                arrayOf<Class<*>>(JSONObject::class.java), this, thunder, false, 666)) {
            return ThunderUtil.drop(arrayOf<Any?>(jsonObject),
                arrayOf<Class<*>>(JSONObject::class.java), this, thunder, false,
                666) as JSONArray
        }
        ThunderUtil.canTrace(666)
        return roleTabInfoConfigV2.findRoleTabInfo(jsonObject).value()
    }
    /**
     * Collects the label of each object element in the tab-info array, in order. Non-object
     * elements are skipped, while object elements without a label still add optString's fallback
     * value. The list can therefore be shorter than the array but never longer. Example:
     * [{"label":"A"}, 3, {"label":"B"}] yields ["A", "B"].
     */
    public fun getLabels(jsonObject: JSONObject): MutableList<String> {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(jsonObject),
                arrayOf<Class<*>>(JSONObject::class.java), this, thunder, false, 667)) {
            return ThunderUtil.drop(arrayOf<Any?>(jsonObject),
                arrayOf<Class<*>>(JSONObject::class.java), this, thunder, false,
                667) as MutableList<String>
        }
        ThunderUtil.canTrace(667)
        // This calls loadTabInfoArray rather than the group directly, so a substitute for that
        // method also feeds this loop.
        val arrays: JSONArray = loadTabInfoArray(jsonObject)
        val allLabels: MutableList<String> = ArrayList<String>()
        var index: Int = 0
        // The length is read once before the loop, and the loop only reads the array.
        val size: Int = arrays.length()
        while (index < size) {
            // optJSONObject returns null for numbers, strings and other non-object entries, which
            // is what lets the null check below skip them.
            val labelItem: JSONObject? = arrays.optJSONObject(index)
            if (labelItem != null) {
                allLabels.add(labelItem.optString("label"))
            }
            index++
        }
        // A new ArrayList is built on each call, so callers may change it without touching any
        // config state.
        return allLabels
    }
    /**
     * This behaves like loadTabInfoArray with an empty query object, but its own check lets it be
     * substituted separately from loadTabInfoArray.
     */
    public fun loadDefaultTabInfoArray(): JSONArray {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                false, 669)) {
            return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                669) as JSONArray
        }
        ThunderUtil.canTrace(669)
        return loadTabInfoArray()
    }
    /**
     * Returns true when forceRoleLogin is set, or otherwise when the role-login group's
     * roleLoginSupport value is true. Because || short-circuits, the group is neither read nor
     * built when forceRoleLogin is true.
     */
    public open fun isRoleLoginEnabled(): Boolean {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder,
                false, 668)) {
            // A substitute must be a Boolean; any other type makes the cast throw
            // ClassCastException.
            return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false,
                668) as Boolean
        }
        ThunderUtil.canTrace(668)
        return forceRoleLogin || roleLoginConfigGroup.roleLoginSupport.value()
    }
}
