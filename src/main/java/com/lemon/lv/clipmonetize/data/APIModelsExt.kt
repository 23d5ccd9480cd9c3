/*
 * Derives subscription facts from a user's info: the active, cancellable auto-renew plan for a
 * level, its next renewal time, a level's end time, the current level and whether the user is
 * auto-renewing.
 */
package com.lemon.lv.clipmonetize.data

fun EntrancesConfigs.enableVipEntrance(): Boolean = vipEntrance.enable

fun UserDetailInfo.getAutoRenewPlan(subscriptionLevel: SubscriptionLevel): AutoRenewPlan? {
    return autoRenewPlans?.find {
        it.level == subscriptionLevel.value && it.canCancel && it.status == SubscriptionStatus.ACTIVE.value
    }
}

fun UserDetailInfo.getSubscriptionEndTime(level: SubscriptionLevel): Long {
    return vipLevels?.find { it.level == level.value }?.endTime ?: 0L
}

val UserDetailInfo.subscriptionLevel: SubscriptionLevel
    get() {
        // An unrecognized current level falls back to FREE.
        return SubscriptionLevel.from(curVipLevel) ?: SubscriptionLevel.FREE
    }

val UserDetailInfo.isAutoSub: Boolean
    get() {
        return (subscribeType == SubscribeType.AUTO.value) && !isCancelSubscribe
    }

fun UserDetailInfo.getNextRenewalTime(level: SubscriptionLevel): Long {
    return getAutoRenewPlan(level)?.nextRenewalTime ?: 0L
}
