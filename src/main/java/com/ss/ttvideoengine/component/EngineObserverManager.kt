/*
 * Fans every engine lifecycle callback out to a list of registered observers, and is itself an
 * EngineObserver, so the engine can hold this one object in place of many. Callers add and remove
 * entries through register and unregister. Each override walks mObservers in registration order
 * and passes the same arguments to every entry. The backing CopyOnWriteArrayList lets each loop
 * iterate over a snapshot, so an observer that registers or unregisters during a callback changes
 * only later dispatches. An exception thrown by one observer leaves the loop, so observers after
 * it are not called for that event.
 */
package com.ss.ttvideoengine.component

import com.ss.ttm.player.MediaPlayer
import com.ss.ttvideoengine.utils.Error
import java.util.concurrent.CopyOnWriteArrayList

class EngineObserverManager : EngineObserver {

  /**
   * Exposed as a plain field for Java callers, so adding through it directly skips the duplicate
   * check that register performs.
   */
  @JvmField
  val mObservers: MutableList<EngineObserver> = CopyOnWriteArrayList()

  /**
   * Drops every observer at once, so no later dispatch reaches any of them until new ones
   * register.
   */
  fun clear() {
    mObservers.clear()
  }

  /**
   * A null observer, or one that is not in the list, leaves the list unchanged; otherwise the
   * first entry that is equal to it is removed.
   */
  fun unregister(observer: EngineObserver?) {
    if (observer == null) return
    mObservers.remove(observer)
  }

  override fun onPause() {
    for (observer in mObservers) {
      observer.onPause()
    }
  }

  override fun onPrepareToPlayEnd() {
    for (observer in mObservers) {
      observer.onPrepareToPlayEnd()
    }
  }

  override fun onReadyForDisplay() {
    for (observer in mObservers) {
      observer.onReadyForDisplay()
    }
  }

  override fun onRelease() {
    for (observer in mObservers) {
      observer.onRelease()
    }
  }

  override fun onRenderStart() {
    for (observer in mObservers) {
      observer.onRenderStart()
    }
  }

  override fun onReset() {
    for (observer in mObservers) {
      observer.onReset()
    }
  }

  override fun onShutdownOldSource() {
    for (observer in mObservers) {
      observer.onShutdownOldSource()
    }
  }

  override fun onStop() {
    for (observer in mObservers) {
      observer.onStop()
    }
  }

  override fun onStop1() {
    for (observer in mObservers) {
      observer.onStop1()
    }
  }

  override fun onStop2() {
    for (observer in mObservers) {
      observer.onStop2()
    }
  }

  override fun onUpdateLogger() {
    for (observer in mObservers) {
      observer.onUpdateLogger()
    }
  }

  override fun onAfterSeek(currentPlaybackTime: Int) {
    for (observer in mObservers) {
      observer.onAfterSeek(currentPlaybackTime)
    }
  }

  override fun onBeforeSeek(currentPlaybackTime: Int) {
    for (observer in mObservers) {
      observer.onBeforeSeek(currentPlaybackTime)
    }
  }

  override fun onBufferEnd(playbackState: Int) {
    for (observer in mObservers) {
      observer.onBufferEnd(playbackState)
    }
  }

  override fun onEngineInit(engineOption: Map<String, Any>?) {
    for (observer in mObservers) {
      observer.onEngineInit(engineOption)
    }
  }

  /**
   * Every observer receives the same player instance, so a change one observer makes to it is
   * visible to the observers after it.
   */
  override fun onMediaPlayerCreated(player: MediaPlayer) {
    for (observer in mObservers) {
      observer.onMediaPlayerCreated(player)
    }
  }

  /**
   * The same Error object is passed to each observer in turn, not a copy per observer.
   */
  override fun onNotifyError(error: Error) {
    for (observer in mObservers) {
      observer.onNotifyError(error)
    }
  }

  override fun onPlay(firstRenderTime: Boolean) {
    for (observer in mObservers) {
      observer.onPlay(firstRenderTime)
    }
  }

  override fun onReceivedError(error: Error) {
    for (observer in mObservers) {
      observer.onReceivedError(error)
    }
  }

  override fun onReleaseMediaPlayer(player: MediaPlayer) {
    for (observer in mObservers) {
      observer.onReleaseMediaPlayer(player)
    }
  }

  override fun onSeekComplete(seekCompletedSource: Boolean) {
    for (observer in mObservers) {
      observer.onSeekComplete(seekCompletedSource)
    }
  }

  override fun onStreamChanged(type: Int) {
    for (observer in mObservers) {
      observer.onStreamChanged(type)
    }
  }

  /**
   * The check uses equals, so an observer registered twice still gets each event only once, and
   * its position stays where it was first added.
   */
  fun register(observer: EngineObserver) {
    if (!mObservers.contains(observer)) {
      mObservers.add(observer);
    }
  }

  override fun onBufferStart(playbackState: Int, firstRenderTime: Int) {
    for (observer in mObservers) {
      observer.onBufferStart(playbackState, firstRenderTime)
    }
  }

  override fun onPlayInternalStart(url: String, engineOption: Map<String, String>?) {
    for (observer in mObservers) {
      observer.onPlayInternalStart(url, engineOption)
    }
  }

  override fun onVideoSizeChanged(sourceId: Int, firstRenderTime: Int) {
    for (observer in mObservers) {
      observer.onVideoSizeChanged(sourceId, firstRenderTime)
    }
  }

}
