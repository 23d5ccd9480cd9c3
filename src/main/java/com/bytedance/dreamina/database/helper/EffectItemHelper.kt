/*
 * Applies delete, share, comment, follow and like actions to a cached effect item found by id
 * through EffectItemProxy, then announces most of them on shared flows. Each action returns false
 * when no proxy exists for the id and true otherwise. Events are emitted inside GlobalScope
 * launches, so the caller never waits for collectors. With no replay or buffer, an event emitted
 * while nothing is collecting is lost. Comment updates are never announced.
 */
package com.bytedance.dreamina.database.helper

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

object EffectItemHelper {

    /**
     * Each pair holds the item id and the follow state that was just applied.
     */
    private val followEvents = MutableSharedFlow<Pair<String, Boolean>>()

    val sharedFollowEvents = followEvents.asSharedFlow()

    private val likeEvents = MutableSharedFlow<Pair<String, Boolean>>()

    val sharedLikeEvents = likeEvents.asSharedFlow()

    private val deleteEvents = MutableSharedFlow<String>()

    val sharedDeleteEvents = deleteEvents.asSharedFlow()

    private val shareEvents = MutableSharedFlow<String>()

    val sharedShareEvents = shareEvents.asSharedFlow()

    /**
     * The proxy deletes itself before the id is announced, so collectors see the event only after
     * the deletion call has returned.
     */
    suspend fun deleteEffectItem(id: String): Boolean {
        return EffectItemProxy.findProxy(id)?.run {
            delete("EffectItemHelper")
            GlobalScope.launch {
                deleteEvents.emit(id)
            }
            true
        } ?: false
    }

    suspend fun shareEffectItem(id: String): Boolean {
        return EffectItemProxy.findProxy(id)?.run {
            // The count is read before the update and captured by the update block
            val count = value.statistic?.shareNum ?: 0L
            // When the item has no statistic, the safe-call copy leaves it null, so the increment
            // is silently dropped.
            update {
                it.copy(
                    statistic = it.statistic?.copy(
                        shareNum = count + 1
                    )
                )
            }
            GlobalScope.launch {
                shareEvents.emit(id)
            }
            true
        } ?: false
    }

    /**
     * The given count replaces commentNum outright rather than being added to it.
     */
    suspend fun commentEffectItem(id: String, count: Long): Boolean {
        return EffectItemProxy.findProxy(id)?.run {
            update {
                it.copy(
                    statistic = it.statistic?.copy(
                        commentNum = count
                    )
                )
            }
            true
        } ?: false
    }

    suspend fun followEffectItem(id: String, follow: Boolean): Boolean {
        return EffectItemProxy.findProxy(id)?.run {
            update {
                it.copy(
                    author = it.author?.copy(
                        hasFollowed = follow
                    )
                )
            }
            GlobalScope.launch {
                followEvents.emit(id to follow)
            }
            true
        } ?: false
    }

    suspend fun likeEffectItem(id: String, like: Boolean): Boolean {
        return EffectItemProxy.findProxy(id)?.run {
            // Requesting the state already held returns true without changing the count or
            // emitting an event.
            if (value.statistic?.hasFavorited == like) {
                return@run true
            }
            val count = (value.statistic?.favoriteNum ?: 0L)
            // For example, favoriteNum 5 with like false gives 4, and a count of 0 stays 0 on
            // unlike because of the floor.
            val updateCount = if (like) count + 1 else (count - 1).coerceAtLeast(0)
            update {
                it.copy(
                    statistic = it.statistic?.copy(
                        favoriteNum = updateCount,
                        hasFavorited = like
                    )
                )
            }
            GlobalScope.launch {
                likeEvents.emit(id to like)
            }
            true
        } ?: false
    }

}
