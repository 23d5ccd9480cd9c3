package com.lemon.lv.clipmonetize.data

/** Membership of a user; label is the server's role name. */
enum class VipState(val label: String) {
    GENERAL("general"),
    VIP("vip"),
    SVIP("svip"),
}

/** Role a benefit is granted to. */
enum class Role(val label: String) {
    ALL("all"),
    NON_SUBSCRIBE("non_subscribe"),
    TEAMS("teams"),
    SVIP("svip"),
    VIP("vip"),
}

/** What a batch check does: only check, hold back, or deduct; type is the server's action_type. */
enum class CheckType(val type: String) {
    CHECK("check"),
    WITHHOLD("withhold"),
    PAY("pay"),
}

/** Which asset of a benefit is read. */
enum class AssetType(val value: String) {
    LimitFree("limit_free"),
    Subscribe("subscribe"),
}

/** Where a cached read goes first. */
enum class Strategy {
    CACHE_FIRST,
    REMOTE_FIRST,
}

enum class CountType {
    LEFT,
    TOTAL,
}

/** Subscription tier as the server counts it. */
enum class SubscriptionLevel(val value: String) {
    FREE("free"),
    STANDARD("standard"),
    ADVANCED("advanced"),
    PREMIUM("premium");

    companion object {
        fun from(value: String?): SubscriptionLevel? = entries.firstOrNull { it.value == value }
    }
}

enum class SubscriptionStatus(val value: String) {
    INACTIVE("inactive"),
    ACTIVE("active"),
}

enum class SubscribeType(val value: String) {
    NONE("none"),
    AUTO("auto"),
}

enum class RewardType(val type: Int) {
    None(0),
}
