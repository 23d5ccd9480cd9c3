// Stand-in for the app server's commerce and age gate endpoints (/commerce/..., /lv/v1/sc/age_gate/...),
// served by AppServer. State is in memory. Each account (a passport user, PassportRoutes.currentUser, or the signed-out
// one) keeps its own: the credits by kind and their history, orders, trades and the subscription, the birthday. The
// product catalogue and the resources' pay strategies are the server's. Answers are computed from the requests and this
// state. A test changes the state only through these endpoints or the members below, which act on the current account.
// An account met for the first time starts as a new one: its gift credits (GIFT_CREDITS); the generations are priced
// from the start (startMetadata).
package com.bytedance.dreamina.stubserver

import org.json.JSONArray
import org.json.JSONObject
import java.time.LocalDate
import java.time.Period
import java.util.concurrent.atomic.AtomicLong

object CommerceEndpoints {

    /** A credits pack or a subscription plan on sale. */
    class Product(val productId: String, val credits: Long, val priceCents: Int, val subscription: Boolean, val level: String? = null)

    /** The credits a new account is given. */
    const val GIFT_CREDITS = 60L

    /** One account's commerce state. */
    class Account {
        /** Credits held, by kind. */
        val credits = linkedMapOf("vip_credits" to 0L, "gift_credits" to 0L, "purchase_credits" to 0L)

        /** Credit movements, newest last: amount (negative when used), kind, time in seconds. */
        val history = mutableListOf<JSONObject>()

        /** Orders by id: product id and status (PROCESSING until the store payment is confirmed). */
        val orders = linkedMapOf<String, JSONObject>()

        /** Paid trades, newest last. */
        val trades = mutableListOf<JSONObject>()

        /** The user's birthday, as yyyy-MM-dd, once given. */
        @Volatile
        var birthday: String? = null

        /** Subscribed plan's product id, or null. */
        @Volatile
        var subscription: String? = null

        /** Id of the subscription and whether it was cancelled (it then runs to its end, not renewing). */
        @Volatile
        var subscriptionId: String? = null

        @Volatile
        var subscriptionCancelled = false
    }

    /** The accounts by passport user id; 0 is the signed-out one. */
    private val accounts = HashMap<Long, Account>()

    /** The account of the request being served (or, outside a request, of the device's session); a new one at first sight. */
    @Synchronized
    fun account(): Account = account(PassportRoutes.currentUser() ?: 0L)

    /** The account of user [uid], a new one at first sight. */
    @Synchronized
    fun account(uid: Long): Account = accounts.getOrPut(uid) { Account().also { grant(it, "gift_credits", GIFT_CREDITS) } }

    /** The current account's credits held, by kind. */
    val credits get() = account().credits

    /** The current account's credit movements, newest last: amount (negative when used), kind, time in seconds. */
    val history get() = account().history

    private val catalogue = listOf(
        Product("credits_100", 100, 199, false),
        Product("credits_500", 500, 899, false),
        Product("vip_standard_month", 1000, 999, true, "standard"),
        Product("vip_standard_year", 12000, 9999, true, "standard"),
        Product("vip_advanced_month", 3000, 2999, true, "advanced"),
    )

    val products = catalogue.toMutableList()

    /** The current account's orders by id: product id and status (PROCESSING until the store payment is confirmed). */
    val orders get() = account().orders
    private val orderIds = AtomicLong()

    /** The current account's birthday, as yyyy-MM-dd, once given. */
    var birthday: String?
        get() = account().birthday
        set(value) { account().birthday = value }

    /** The current account's subscribed plan's product id, or null. */
    var subscription: String?
        get() = account().subscription
        set(value) { account().subscription = value }

    /** Id of the current account's subscription and whether it was cancelled (it then runs to its end, not renewing). */
    var subscriptionId: String?
        get() = account().subscriptionId
        set(value) { account().subscriptionId = value }

    var subscriptionCancelled: Boolean
        get() = account().subscriptionCancelled
        set(value) { account().subscriptionCancelled = value }

    /** The resources' pay strategies (benefit metadata entries), as the server's resource config holds them. */
    val metadata = mutableListOf<JSONObject>()

    /**
     * The prices at start: an image on the image model (HomeEndpoints) 10 credits, a blend on it 20, a second of video 5
     * credits on the standard video model and 8 on the pro one (PreProcessEndpoints).
     */
    private fun startMetadata() = listOf(
        pricing("generate_img", "image_model" to 10, "image_model_blend" to 20),
        pricing("generate_video", "video_standard" to 5, "video_pro" to 8),
    )

    /** A resource's metadata entry: a credit price for each benefit type, charged per unit, one unit at least. */
    private fun pricing(resourceId: String, vararg prices: Pair<String, Int>): JSONObject {
        val strategies = JSONArray()
        prices.forEachIndexed { i, (benefitType, price) ->
            strategies.put(JSONObject().put("benefit_id", i + 1).put("benefit_type", benefitType)
                .put("credit_strategy", JSONObject().put("priority", 1).put("credit_limits", JSONArray())
                    .put("credit_pricing_info", JSONObject().put("min_charge_cnt", 1).put("credit_unit_price", price))))
        }
        return JSONObject().put("resource_id", resourceId).put("resource_type", "ai_feature").put("benefits_pay_strategy", strategies)
    }

    /** The current account's paid trades, newest last. */
    val trades get() = account().trades

    /** Records a paid subscription to [productId] for the current account, as a completed store purchase does. */
    @Synchronized
    fun subscribe(productId: String) = subscribe(account(), productId)

    private fun subscribe(account: Account, productId: String) {
        val product = products.first { it.productId == productId }
        account.subscription = productId
        account.subscriptionId = "sub_" + orderIds.incrementAndGet()
        account.subscriptionCancelled = false
        account.trades.add(JSONObject().put("order_id", "order_" + orderIds.incrementAndGet()).put("product_id", productId)
            .put("price", product.priceCents).put("time", now()))
        grant(account, "vip_credits", product.credits)
    }

    init {
        reset()
    }

    /**
     * Back to the start: every account forgotten (each starts as a new one, with its gift credits, nothing bought, at its
     * next sight), the catalogue and the generations priced as at start.
     */
    @Synchronized
    fun reset() {
        accounts.clear()
        products.clear()
        products.addAll(catalogue)
        metadata.clear()
        metadata.addAll(startMetadata())
    }

    /** Gives the current account [amount] credits of [kind]. */
    @Synchronized
    fun grant(kind: String, amount: Long) = grant(account(), kind, amount)

    private fun grant(account: Account, kind: String, amount: Long) {
        account.credits[kind] = (account.credits[kind] ?: 0L) + amount
        account.history.add(JSONObject().put("amount", amount).put("kind", kind).put("time", now()))
    }

    private fun now() = System.currentTimeMillis() / 1000

    private fun Account.balance() = credits.values.sum()

    private fun Account.age(): Int? = birthday?.let { Period.between(LocalDate.parse(it), LocalDate.now()).years }

    /**
     * Takes [cost] from the current account's vip, then gift, then purchased credits; false, taking nothing, when the
     * balance is short.
     */
    @Synchronized
    fun deduct(cost: Long): Boolean = deduct(account(), cost)

    private fun deduct(account: Account, cost: Long): Boolean {
        val credits = account.credits
        if (cost > account.balance()) return false
        var left = cost
        for (kind in credits.keys.toList()) {
            val take = minOf(left, credits[kind] ?: 0L)
            credits[kind] = (credits[kind] ?: 0L) - take
            left -= take
        }
        if (cost > 0) account.history.add(JSONObject().put("amount", -cost).put("kind", "used").put("time", now()))
        return true
    }

    private fun productJson(p: Product) = JSONObject()
        .put("product_id", p.productId)
        .put("sku_id", p.productId)
        .put("total_amount", p.priceCents)
        .put("currency_code", "USD")
        .put("price_tips", String.format("%.2f", p.priceCents / 100.0))
        .put("product_capacity", p.credits)
        .put("auto_subscribe", p.subscription)
        .put("level", p.level)

    private fun priceList(subscription: Boolean): JSONObject {
        val list = JSONArray()
        products.filter { it.subscription == subscription }.forEach { list.put(productJson(it)) }
        return if (subscription) JSONObject().put("all_price_list", list) else JSONObject().put("price_list", list)
    }

    private fun Account.creditsDetail(): JSONObject {
        val detail = JSONObject()
        for ((kind, amount) in credits) {
            detail.put(kind, JSONArray().put(JSONObject().put("residual_credits", amount).put("credits_life_end", 0)))
        }
        return detail
    }

    /**
     * The store's confirmation of an order's payment, as the store billing sends it: the order is
     * paid, and its credits or subscription are granted to the account that placed it.
     */
    @Synchronized
    fun payOrder(orderId: String) {
        val account = accounts.values.firstOrNull { orderId in it.orders } ?: return
        val order = account.orders.getValue(orderId)
        if (order.getString("status") == "SUCCESS") return
        order.put("status", "SUCCESS")
        val product = products.first { it.productId == order.getString("product_id") }
        if (product.subscription) subscribe(account, product.productId)
        else {
            grant(account, "purchase_credits", product.credits)
            account.trades.add(JSONObject().put("order_id", orderId).put("product_id", product.productId)
                .put("price", product.priceCents).put("time", now()))
        }
    }

    fun install() {
        val route = AppServer::route

        // Age gate: 0 adult, 1 minor with limited access, 4 under 13.
        route("/lv/v1/sc/age_gate/get_age_interval_by_uid") { _ ->
            val age = account().age() ?: throw AppServer.ApiError("4001", "no birthday")
            JSONObject().put("user_id", "1").put("age_interval", if (age >= 18) 0 else if (age >= 13) 1 else 4)
        }
        route("/lv/v1/sc/age_gate/set_birthday_by_uid") { body ->
            account().birthday = LocalDate.parse(body.getString("birthday")).toString()
            JSONObject()
        }
        route("/lv/v1/sc/age_gate/set_birthday_or_trigger_u13_user_ban") { body ->
            val account = account()
            account.birthday = LocalDate.parse(body.getString("birthday")).toString()
            val u13 = account.age()!! < 13
            JSONObject().put("is_u13", u13).put("user_status", if (u13) "banned" else "normal")
                .put("appeal_ddl", JSONObject.NULL).put("delete_ddl", JSONObject.NULL).put("dyd_link", JSONObject.NULL)
        }
        route("/lv/v1/sc/age_gate/check_u13_and_trigger_age_assurance") { _ ->
            val age = account().age()
            JSONObject().put("is_u13", age != null && age < 13).put("hit_user_ban_experiment", false)
                .put("user_status", "normal").put("show_age_verification_popup", age == null || age < 13)
        }

        // Price lists.
        route("/commerce/v1/purchase/price_list") { priceList(false) }
        route("/commerce/v1/subscription/price_list") { priceList(true) }
        route("/commerce/v1/subscription/cc_price_list") { priceList(true) }
        route("/commerce/v1/subscription/batch_get") { body ->
            val out = JSONArray()
            val params = body.optJSONArray("request_param_list") ?: JSONArray()
            for (i in 0 until params.length()) {
                val param = params.getJSONObject(i)
                out.put(JSONObject().put("key", param.getString("key"))
                    .put("response", JSONObject().put("ret", "0").put("errmsg", "success").put("data", priceList(true))))
            }
            out
        }

        // Benefits: the credits check, withhold and deduction of a batch of resources.
        route("/commerce/v3/benefits/batch_check_withhold_deduct") { body ->
            val items = body.optJSONArray("item_list") ?: JSONArray()
            var cost = 0L
            for (i in 0 until items.length()) cost += Math.round(items.getJSONObject(i).optDouble("amount", 0.0))
            val account = account()
            val passed = when (body.optString("action_type")) {
                "check" -> cost <= account.balance()
                "withhold", "pay" -> synchronized(this) { deduct(account, cost) }
                else -> throw AppServer.ApiError("1000", "invalid action_type")
            }
            val status = if (passed) 0 else 1
            val results = JSONArray()
            for (i in 0 until items.length()) {
                val item = items.getJSONObject(i)
                results.put(JSONObject().put("resource_type", item.optString("resource_type"))
                    .put("resource_id", item.optString("resource_id")).put("benefit_type", item.optString("benefit_type"))
                    .put("status", status).put("amount", Math.round(item.optDouble("amount", 0.0))))
            }
            val paywall = if (passed) JSONObject() else JSONObject().put("link", "")
                .put("data", JSONObject().put("need_credits", cost).put("balance", account.balance()).toString())
            JSONObject().put("status", status).put("item_list", results).put("paywall", paywall)
        }
        // Credits history, newest first; history_type 1 earned, 2 spent, absent all. The cursor is
        // the offset of the next page.
        route("/commerce/v1/benefits/user_credit_history") { body ->
            val type = if (body.has("history_type")) body.getInt("history_type") else 0
            val account = account()
            val all = synchronized(this) { account.history.toList() }.reversed().filter {
                val amount = it.getLong("amount")
                when (type) { 1 -> amount > 0; 2 -> amount < 0; else -> true }
            }
            val offset = body.optString("cursor", "0").toIntOrNull() ?: 0
            val count = body.optInt("count", 10)
            val page = all.drop(offset).take(count)
            val records = JSONArray()
            page.forEach {
                val amount = it.getLong("amount")
                records.put(JSONObject().put("amount", Math.abs(amount)).put("create_time", it.getLong("time"))
                    .put("title", it.getString("kind")).put("history_type", if (amount > 0) 1 else 2))
            }
            JSONObject().put("records", records).put("new_cursor", (offset + page.size).toString())
                .put("has_more", offset + page.size < all.size).put("total_credit", account.balance())
        }
        // Trades: an order is created unpaid and its status is read until the store's payment
        // confirms it.
        route("/commerce/v3/trade/init_trade") { body ->
            val productId = body.optString("product_id")
            if (products.none { it.productId == productId }) throw AppServer.ApiError("4004", "unknown product $productId")
            val orderId = "order_" + orderIds.incrementAndGet()
            synchronized(this) {
                account().orders[orderId] = JSONObject().put("product_id", productId).put("status", "PROCESSING")
            }
            JSONObject().put("order_id", orderId).put("external_order_id", "ext_$orderId")
                .put("pipo_iap_pay_info", JSONObject().put("pipo_context", "ctx_$orderId").put("biz_developer_payload", orderId))
        }
        route("/commerce/v3/trade/query_trade") { body ->
            val orderId = body.optString("order_id")
            val order = synchronized(this) { account().orders[orderId] } ?: throw AppServer.ApiError("4004", "unknown order $orderId")
            JSONObject().put("order_id", orderId).put("external_order_id", "ext_$orderId")
                .put("order_status", order.getString("status"))
        }

        // Subscription management.
        route("/commerce/v3/trade/subscription_infos") { _ ->
            val infos = JSONArray()
            val account = account()
            val plan = account.subscription
            if (plan != null) {
                val product = products.first { it.productId == plan }
                infos.put(JSONObject().put("subscription_id", account.subscriptionId).put("can_cancel", !account.subscriptionCancelled)
                    .put("status", if (account.subscriptionCancelled) 2 else 1).put("payment_method", "google_play")
                    .put("next_renew_time", now() + 30 * 86400)
                    .put("next_renew_amount", JSONObject().put("amount", product.priceCents).put("currency_code", "USD")
                        .put("amount_tips", String.format("%.2f", product.priceCents / 100.0)))
                    .put("sku_info", JSONObject().put("product_id", plan).put("sku_name", plan)))
            }
            JSONObject().put("subscription_user_infos", JSONObject().put("vip", JSONObject().put("subscription_infos", infos)))
        }
        route("/commerce/v3/trade/trade_records") { body ->
            val offset = body.optLong("cursor", 0L).toInt()
            val count = body.optInt("count", 20)
            val all = synchronized(this) { account().trades.toList() }.reversed()
            val page = all.drop(offset).take(count)
            val list = JSONArray()
            page.forEach {
                list.put(JSONObject().put("order_id", it.getString("order_id")).put("order_status", "SUCCESS")
                    .put("create_at", it.getLong("time"))
                    .put("payment_info", JSONObject().put("payment_method", "google_play")
                        .put("payment_amount", JSONObject().put("amount", it.getInt("price"))
                            .put("amount_tips", String.format("%.2f", it.getInt("price") / 100.0))))
                    .put("sku_info", JSONObject().put("product_id", it.getString("product_id")).put("sku_name", it.getString("product_id"))))
            }
            JSONObject().put("trade_records", list).put("next_cursor", offset + page.size).put("has_more", offset + page.size < all.size)
        }
        route("/commerce/v3/trade/cancel_subscription") { body ->
            val ok = synchronized(this) {
                val account = account()
                val matches = account.subscriptionId != null && body.optString("subscribe_id") == account.subscriptionId &&
                    !account.subscriptionCancelled
                if (matches) account.subscriptionCancelled = true
                matches
            }
            JSONObject().put("status", if (ok) "success" else "failed")
        }
        route("/commerce/v1/subscription/get_change_plan_info") { body ->
            val account = account()
            val plan = account.subscription
            JSONObject().put("platform", "android").put("can_change", plan != null && body.optString("pid") == plan && !account.subscriptionCancelled)
        }
        route("/commerce/v3/benefits/batch_report_usage") { JSONObject().put("item_list", JSONArray()) }
        route("/commerce/v3/benefits/batch_get_user_benefit") { _ ->
            val account = account()
            JSONObject().put("asset_list", JSONArray()).put("credits_detail", account.creditsDetail()).put("total_credits", account.balance())
        }
        route("/commerce/v3/resource/benefit_metadata") { JSONObject().put("metadata_list", JSONArray(metadata.toList())) }
        route("/commerce/v1/subscription/user_info") { _ ->
            val plan = account().subscription
            JSONObject().put("flag", plan != null).put("product_id", plan ?: "")
                .put("cur_vip_level", if (plan != null) "standard" else "")
        }
        route("/commerce/v3/subscription/get_user_lite_info") { _ ->
            val plan = account().subscription
            JSONObject().put("user_info", JSONObject().apply {
                if (plan != null) put("vip", JSONObject().put("flag", true).put("vip_level", "standard").put("end_time", 0))
            })
        }
    }
}
