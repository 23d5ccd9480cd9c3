/*
 * Checks how LongChainMonitor routes web socket pushes to a LongChainTask. The monitor registers a
 * single listener on the WebSocketApi it finds through Broker. A pushed message reaches only the
 * task whose id the selector matches. On a connect event the monitor polls through the polling
 * handler at the query interval until the handler returns true, and removeWsChannel unregisters
 * the listener. A second case shows that a result pushed before the task starts waiting is kept
 * and ends the wait at once.
 */
package com.bytedance.dreamina.generateimpl.videoaction.module.longchain

import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.ws.WebSocketApi
import com.bytedance.dreamina.ws.WebSocketListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class LongChainMonitorTest {

    /** Plays the server's pushes: the test hands messages to the registered listeners. */
    class PushingSocket : WebSocketApi {
        /**
         * A copy-on-write list lets the test read the listeners while the monitor adds or removes
         * them.
         */
        val listeners = CopyOnWriteArrayList<WebSocketListener>()
        override fun registerListener(listener: WebSocketListener) { listeners.add(listener) }
        override fun unregisterListener(listener: WebSocketListener) { listeners.remove(listener) }
    }

    @Test
    fun selectedPushesCompleteTheTaskAndTheConnectEventPollsUntilTheHandlerStops() = runBlocking {
        val socket = PushingSocket()
        // The fake must be registered before register() so the monitor attaches its listener to
        // it.
        Broker.get().register(WebSocketApi::class.java, socket)
        val polls = AtomicInteger()
        // The selector accepts only messages starting with "s1:". The interval is 5. The handler
        // counts its calls and returns true from the third call on.
        val monitor = LongChainMonitorBuilder<String>()
            .setMsgClass(String::class)
            .setMsgSelector { it.startsWith("s1:") }
            .setQueryInterval(5)
            .setPollingHandler { polls.incrementAndGet() >= 3 }
            .build()
        monitor.register()
        // Building the task with id s1 and the monitor is enough for matching pushes to reach it;
        // submit is never called in this case.
        val task = object : LongChainTask<String, String>("s1", monitor) {
            override fun prepare() {}
            override suspend fun submit() = "submitted"
            override fun onExecuted(result: String) {}
        }
        // single() also asserts that the monitor registered exactly one listener.
        val listener = socket.listeners.single()

        // "s2:done" fails the selector, so the task's result stays null.
        listener.processMessages("s2:done")
        assertNull(task.result)
        listener.processMessages("s1:done")
        assertEquals("s1:done", task.result)

        listener.onReceiveConnectEvent()
        // Waits until the third poll, then 50 ms more, so a fourth poll would show up if the
        // handler's true did not stop polling.
        withTimeout(5_000) { while (polls.get() < 3) delay(5) }
        delay(50)
        assertEquals(3, polls.get())

        monitor.removeWsChannel()
        // After removeWsChannel no listener is left on the socket.
        assertTrue(socket.listeners.isEmpty())
    }

    /** A task whose result was pushed before it began to wait takes it at once. */
    @Test
    fun aResultPushedBeforeTheWaitEndsItAtOnce() {
        val socket = PushingSocket()
        Broker.get().register(WebSocketApi::class.java, socket)
        val monitor = LongChainMonitorBuilder<String>()
            .setMsgClass(String::class)
            .setMsgSelector { it.startsWith("s1:") }
            .setWaitTimeout(60_000)
            .build()
        monitor.register()
        val task = object : LongChainTask<String, String>("s1", monitor) {
            override fun prepare() {}
            override suspend fun submit() = "submitted"
            override fun onExecuted(result: String) {}
        }
        socket.listeners.single().processMessages("s1:done")

        // Written on the worker thread and read only after join.
        var byPush: Boolean? = null
        // The wait runs on a daemon thread joined for at most 5 s, so a wait that never ends fails
        // the assertion instead of blocking for the 60 s timeout.
        thread(isDaemon = true) { byPush = runBlocking { task.waitLongChainResult() } }.join(5_000)
        assertEquals(true, byPush)
        assertEquals("s1:done", task.result)
        monitor.removeWsChannel()
    }
}
