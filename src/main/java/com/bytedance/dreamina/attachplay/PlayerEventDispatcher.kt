/*
 * Routes player events to receivers. A list of global receivers gets every event first, and then
 * the receiver kept for the event's token. Each is handed the play state callback of the item
 * cached under that token, or null. Per-token receivers are built lazily from the play params'
 * event handler class.
 */
package com.bytedance.dreamina.attachplay

internal class PlayerEventDispatcher(private val cacheManager: AttachableCacheManager) {

  private val receiverMap: MutableMap<String, IPlayerEventReceiver<IPlayStateCallback>?> = HashMap()

  /**
   * 全局 Event Receiver
   */
  private val receivers: MutableList<IPlayerEventReceiver<IPlayStateCallback>> = ArrayList()

  fun getReceiver(token: String?): IPlayerEventReceiver<IPlayStateCallback>? {
    return receiverMap[token]
  }

  fun removeReceiver(token: String?) {
    // release runs only when a receiver was actually removed.
    receiverMap.remove(token)?.also { it.release() }
  }

  fun releaseReceiver(player: AttachPlayerProxy<*>) {
    getReceiver(player.getToken())?.takeIf {
      // Keep-alive receivers survive this call and stay mapped to their token.
      !it.isKeepAlive()
    }?.also { removeReceiver(player.getToken()) }
  }

  fun createReceiver(player: AttachPlayerProxy<*>, item: IAttachableItem<*>?) {
    var receiver: IPlayerEventReceiver<IPlayStateCallback>? = getReceiver(player.getToken())
    if (receiver == null) {
      player.getPlayParams()?.also {
        if (it.getEventHandlerClass() != null) {
          receiver = player.getPlayParams()?.run {
            getEventHandlerClass()?.let { type ->
              AttachableUtils.createInstance(type)
            }
          }
          // If no instance results, null is stored, which getReceiver reports like a missing
          // entry, so a later call tries again.
          receiverMap[player.getToken()] = receiver
          item?.bindEventReceiver(receiver)
        }
      }
    }
  }

  fun dispatchEvent(token: String?, event: Int, params: Any?) {
    for (receiver in receivers) {
      receiver?.onEvent(cacheManager.getItem(token)?.getPlayStateCallback(), event, params)
    }
    receiverMap[token]?.onEvent(cacheManager.getItem(token)?.getPlayStateCallback(), event, params)
  }
}
