/*
 * Watches the WebSocket channel for messages of type T and passes each message the builder's
 * selector accepts to every added listener. It also runs a polling loop as a fallback. register
 * hooks a socket listener into the WebSocketApi it gets from Broker. Polling starts on a connect
 * event, or when a task calls startPolling after its socket wait times out. It also restarts on
 * the next register if removeWsChannel stopped a running poll. The loop calls pollingHandler every
 * queryInterval ms until the handler returns true. removeWsChannel unhooks the socket listener and
 * cancels the poll and every other child of the scope.
 */
package com.bytedance.dreamina.generateimpl.videoaction.module.longchain

import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.dreamina.ws.WebSocketApi
import com.bytedance.dreamina.ws.WebSocketListener
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LongChainMonitor<T : Any>(val builder: LongChainMonitorBuilder<T>) : CoroutineScope {


    val webSocketApi: WebSocketApi by lazy {
        Broker.get().with(WebSocketApi::class.java).get() as WebSocketApi
    }

    private var wsListener: WebSocketListener? = null

    private val listeners = CopyOnWriteArrayList<ILongChainMonitorListener<T>>()

    private var pollJob: Job? = null

    /** Set when removeWsChannel stops a running poll; the next register starts it again. */
    private var pollStopped = false

    /**
     * Only the children of this SupervisorJob are ever cancelled, never the job itself, so the
     * scope can still launch after removeWsChannel. A failing child does not cancel its siblings.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Default + SupervisorJob() + CoroutineName("LongChainMonitor")

    fun register() {
        val listener = object : WebSocketListener() {
            override fun processMessages(data: Any) {
                // The cast to an erased T does no runtime check, so a payload of another type only
                // fails where it is used as T, such as inside the selector.
                @Suppress("UNCHECKED_CAST")
                (data as T).monitor()
            }

            override fun onReceiveConnectEvent() {
                // Fall back to polling once the connection event arrives
                launch {
                    startPolling()
                }
            }
        }
        webSocketApi.registerListener(listener)
        log("registerWSChannel listener")
        // Kept so that removeWsChannel can unregister this same listener instance.
        this.wsListener = listener
        if (pollStopped) {
            pollStopped = false
            launch { startPolling() }
        }
    }

    fun removeWsChannel() {
        wsListener?.let {
            log("removeWSChannel listener")
            webSocketApi.unregisterListener(it)
        }
        // This is checked before cancelling because isActive turns false once cancel is called.
        if (pollJob?.isActive == true) pollStopped = true
        pollJob?.cancel()
        // This also cancels pending launches, such as a startPolling coroutine that has not yet
        // assigned pollJob.
        coroutineContext[Job]?.cancelChildren()
    }

    fun addListener(listener: ILongChainMonitorListener<T>) {
        listeners.add(listener)
    }

    fun removeListener(listener: ILongChainMonitorListener<T>) {
        listeners.remove(listener)
    }

    private fun T.monitor() {
        if (isCorrectMessage()) {
            onReceiveWsMessage(this)
        }
    }

    suspend fun startPolling() {
        // With no pollingHandler set, the monitor relies on the socket alone and this call does
        // nothing.
        val handler = builder.pollingHandler ?: return
        // This keeps a second caller from starting a parallel loop. The function returns as soon
        // as the loop is launched and does not wait for it to end.
        if (pollJob?.isActive == true) {
            log("startPolling pollJob is active")
            return
        }
        pollJob = launch {
            val interval = builder.queryInterval
            log("startPolling: queryInterval $interval ms")
            // The handler's true ends the loop. With the default 10_000 ms interval, a handler
            // that first succeeds on its third call runs at about 0 s, 10 s and 20 s.
            while (!handler()) {
                delay(interval)
            }
            pollJob?.cancel()
        }
    }

    private fun T.isCorrectMessage(): Boolean {
        // With no selector set, every message is dropped.
        return this@LongChainMonitor.builder.msgSelector?.invoke(this) ?: false
    }

    private fun onReceiveWsMessage(wsMsg: T) {
        // The copy-on-write list iterates over a snapshot, so tasks may add or remove listeners
        // during dispatch.
        listeners.forEach {
            it.onReceiveWsMsg(wsMsg)
        }

    }

    /**
     * The builder's ids are appended to every line for context, and all lines go out at error
     * level.
     */
    fun log(msg: String) {
        val stringBuffer = StringBuffer()
        stringBuffer.append("msg=").append(msg)
                .append("\n")
                .append("serviceId=").append(this.builder.serviceId)
                .append("\n")
                .append("methodId=").append(this.builder.methodId)
                .append("\n")
                .append("msgClass=").append(this.builder.msgClass)
        BLog.error("LongChainMonitor", stringBuffer.toString())
    }

    companion object
}
