package com.bytedance.dreamina.mainimpl

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import com.bytedance.dreamina.generateimpl.manager.feature.startSignedInOnServer
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsViewModel
import com.bytedance.dreamina.ui.utils.AppActivityRecorder
import com.lemon.dreamina.R
import org.junit.Assert.assertTrue
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/** A signed-in account on the API server, and the main page's frames (mainPageFrames). */
internal fun startMainPage() {
    startSignedInOnServer()
    mainPageFrames()
}

/** The generate button's spinner animates in every state, so frames come only as the test's clock moves. */
internal fun mainPageFrames() {
    ShadowChoreographer.setPaused(true)
    ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    reviveComposeDispatcher()
}

/**
 * Robolectric drops the main looper's messages between the tests of a class: Compose's UI dispatcher, whose
 * posted dispatch was dropped, would wait for it for ever (no later state change recomposes). It posts again.
 */
private fun reviveComposeDispatcher() {
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch").forEach {
        AndroidUiDispatcher::class.java.getDeclaredField(it).apply { isAccessible = true }.setBoolean(dispatcher, false)
    }
    dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
}

private var mainPage: ActivityController<MainActivity>? = null

/** Destroys the page that open() gave and lets its composition wind down, so that a later test of the class finds Compose's dispatcher idle. */
internal fun closeMainPage() {
    mainPage?.pause()?.stop()?.destroy()
    mainPage = null
    repeat(10) { idle() }
}

internal fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))

internal fun waitFor(check: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (!check() && System.currentTimeMillis() < end) {
        idle()
        Thread.sleep(20)
    }
    assertTrue(check())
}

internal fun open(intent: Intent? = null): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java, intent).also { mainPage = it }.setup().get()
    AppActivityRecorder.onActivityResumed(activity)
    idle()
    return activity
}

private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

internal fun tapGenerate(activity: MainActivity) = tapInput(activity, activity.getString(R.string.app_generate_btn))

/** Taps the prompt input's control that shows [label], once it is composed. */
internal fun tapInput(activity: MainActivity, label: String) {
    var control: SemanticsNode? = null
    waitFor {
        control = inputRoot(activity).all().firstOrNull { node ->
            node.config.contains(SemanticsActions.OnClick) &&
                node.all().any { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == label } }
        }
        control != null
    }
    control!!.config[SemanticsActions.OnClick].action!!.invoke()
}

private fun inputRoot(activity: MainActivity): SemanticsNode =
    (activity.findViewById<ComposeView>(R.id.input_compose).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode

/** Whether the prompt input shows [text] (the generate button's balance). */
internal fun inputShows(activity: MainActivity, text: String): Boolean =
    inputRoot(activity).all().any { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == text } }

internal fun inputs(activity: MainActivity): GenInputsViewModel =
    activity.supportFragmentManager.findFragmentByTag(MainActivity.PAGE_GENERATE)!!.getViewModel()
