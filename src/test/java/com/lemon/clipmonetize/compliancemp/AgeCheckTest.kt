/*
 * Tests the age check feature through its public request API, its Activity and its view model. The
 * Activity runs under Robolectric and is opened from a host activity. Callbacks land in
 * thread-safe lists, and waitFor polls until the asynchronous work reports. The tests cover
 * passing, isolating callbacks between requests, the 24-hour device lock after a failure, age
 * bounds and per-region minimum ages, limited users in listed regions, back-button handling, and
 * leap-day entry typed through the Compose semantics tree.
 */
package com.lemon.clipmonetize.compliancemp

import android.app.Activity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import com.lemon.clipmonetize.compliancemp.api.age_service.AgeCheckRequestConfig
import com.lemon.clipmonetize.compliancemp.api.age_service.AgeCheckResult
import com.lemon.clipmonetize.compliancemp.api.age_service.AgeCheckStatus
import com.lemon.clipmonetize.compliancemp.api.age_service.Birthday
import com.lemon.clipmonetize.compliancemp.api.base.DependencyService
import com.lemon.clipmonetize.compliancemp.impl.age_service.AgeCheckRequestImpl
import com.lemon.clipmonetize.compliancemp.ui.age_service.AgeCheckActivity
import com.lemon.clipmonetize.compliancemp.ui.age_service.AgeCheckViewModel
import com.lemon.clipmonetize.compliancemp.ui.datetime.LocalDate
import com.lemon.lv.clipmonetize.CommerceTestEnv
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class AgeCheckTest {

    private lateinit var host: Activity
    private val results = CopyOnWriteArrayList<AgeCheckResult>()
    /**
     * Both getters resolve through DependencyService on every access instead of caching a
     * reference.
     */
    private val ageService get() = DependencyService.getInstance().getAgeService()
    private val cache get() = DependencyService.getInstance().getCache()

    /**
     * Subtracting one extra day puts the birthday in the past this year, so the age is exactly
     * years and not on the boundary; for example, if today is 2024-06-10, years 18 gives
     * 2006-06-09, aged 18.
     */
    private fun birthdayAged(years: Long): Birthday {
        val d = java.time.LocalDate.now().minusYears(years).minusDays(1)
        return Birthday(d.year, d.monthValue, d.dayOfMonth)
    }

    private fun openCheckScreen(): AgeCheckActivity {
        // startAndLockIfNeeded launches the check screen asynchronously, so the wait lasts until
        // the host has recorded a started intent.
        CommerceTestEnv.waitFor { shadowOf(host).peekNextStartedActivity() != null }
        val intent = shadowOf(host).nextStartedActivity
        // Building from the recorded intent carries the request's extras into the screen, and
        // setup moves it through create, start and resume.
        return Robolectric.buildActivity(AgeCheckActivity::class.java, intent).setup().get()
    }

    /**
     * Uses a provider scoped to the activity's ViewModelStore, so repeated calls return the one
     * stored instance.
     */
    private fun AgeCheckActivity.model() = ViewModelProvider(this)[AgeCheckViewModel::class.java]

    private fun AgeCheckViewModel.enter(birthday: Birthday) {
        // Month and day go in with year 2000, a leap year, so even 29 February is a valid date
        // before the real year replaces it.
        updateDate(LocalDate(2000, birthday.month, birthday.day))
        onYearChanged(birthday.year.toString())
        // Runs off the test thread, so the test continues at once and waits for the click's
        // effects with waitFor.
        CoroutineScope(Dispatchers.Default).launch { onContinueClicked() }
    }

    @Before
    fun setUp() {
        CommerceTestEnv.setUp()
        host = Robolectric.buildActivity(androidx.activity.ComponentActivity::class.java).setup().get()
        // Resets the stored failure time, so a lock written by another test does not block this
        // one.
        cache.putString("compliance_age_check_fail_time", "")
    }

    @Test
    fun anAdultPassesTheCheckScreen() {
        ageService.createAgeCheckRequest().setConfig(AgeCheckRequestConfig(region = "US"))
            .setCallback { results.add(it) }.startAndLockIfNeeded(host)
        val screen = openCheckScreen()
        screen.model().enter(birthdayAged(30))
        CommerceTestEnv.waitFor { results.isNotEmpty() }
        assertEquals(listOf(AgeCheckStatus.SUCCEEDED), results.map { it.status })
        // Passing also closes the check screen.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aSecondCheckIsReportedOnlyToItsOwnRequest() {
        val first = CopyOnWriteArrayList<AgeCheckResult>()
        ageService.createAgeCheckRequest().setConfig(AgeCheckRequestConfig(region = "US"))
            .setCallback { first.add(it) }.startAndLockIfNeeded(host)
        openCheckScreen().model().enter(birthdayAged(30))
        CommerceTestEnv.waitFor { first.isNotEmpty() }

        ageService.createAgeCheckRequest().setConfig(AgeCheckRequestConfig(region = "US"))
            .setCallback { results.add(it) }.startAndLockIfNeeded(host)
        openCheckScreen().model().enter(birthdayAged(30))
        CommerceTestEnv.waitFor { results.isNotEmpty() }
        // Gives any stray late callback time to arrive, so the checks below prove that each
        // request was told exactly once.
        Thread.sleep(300)
        CommerceTestEnv.waitFor { true }
        assertEquals(listOf(AgeCheckStatus.SUCCEEDED), results.map { it.status })
        assertEquals(listOf(AgeCheckStatus.SUCCEEDED), first.map { it.status })
    }

    @Test
    fun aFailedCheckLocksTheDeviceFor24Hours() {
        var allowed: Boolean? = null
        // The result is read right after the call, so when the device is not locked the callback
        // runs before checkDeviceLock returns.
        ageService.checkDeviceLock(host) { allowed = it }
        assertEquals(true, allowed)

        val request = AgeCheckRequestImpl().setConfig(AgeCheckRequestConfig(triggerBan = true)) as AgeCheckRequestImpl
        // Feeds a failed result straight into the lock handling; with triggerBan set, this writes
        // the failure time to the cache.
        AgeCheckRequestImpl.onStartAndLockResult(request, host, AgeCheckResult.failed)
        CommerceTestEnv.waitFor { cache.getString("compliance_age_check_fail_time", "").isNotEmpty() }
        allowed = null
        ageService.checkDeviceLock(host) { allowed = it }
        CommerceTestEnv.waitFor { allowed != null }
        assertEquals(false, allowed)

        // A failure 25 hours ago is past the 24-hour lock, so the device is allowed again, with
        // the answer given immediately.
        cache.putString("compliance_age_check_fail_time", java.time.LocalDateTime.now().minusHours(25).toString())
        allowed = null
        ageService.checkDeviceLock(host) { allowed = it }
        assertEquals(true, allowed)
    }

    @Test
    fun agesOutsideTheBoundsAreRefusedOrConfirmed() {
        val model = AgeCheckViewModel()
        val emitted = CopyOnWriteArrayList<AgeCheckResult>()
        CoroutineScope(Dispatchers.Default).launch { model.resultFlow.collect { emitted.add(it) } }
        // Lets the collector start before any entry is made, so an emitted result could not slip
        // past the check that nothing was emitted.
        Thread.sleep(100)

        // Age 3 shows the inline error and no dialog.
        model.enter(birthdayAged(3))
        CommerceTestEnv.waitFor { model.isErrorVisible }
        assertTrue(model.isErrorVisible)
        assertNull(model.dialogModel)

        // Age 60 is answered with a dialog instead of a result.
        model.enter(birthdayAged(60))
        CommerceTestEnv.waitFor { model.dialogModel != null }
        assertNotNull(model.dialogModel)

        // Clearing the dialog first means the next wait can only end when age 12 opens a dialog of
        // its own.
        model.setDialogModel(null)
        model.enter(birthdayAged(12))
        CommerceTestEnv.waitFor { model.dialogModel != null }
        assertNotNull(model.dialogModel)
        // None of these entries produced a result, because each stopped at an error or a dialog.
        assertTrue(emitted.isEmpty())
    }

    @Test
    fun theMinimumAgeIs14InKoreaAndIndonesia13ElsewhereFullAt18() = runBlocking {
        val api = DependencyService.getInstance().getAgeAPIService()
        // Age 13 fails in KR and ID but is limited in US, where 12 fails; 17 is still limited in
        // KR and 18 succeeds.
        assertEquals(AgeCheckStatus.FAILED, api.checkAgeForRegion(birthdayAged(13), "KR").status)
        assertEquals(AgeCheckStatus.FAILED, api.checkAgeForRegion(birthdayAged(13), "ID").status)
        assertEquals(AgeCheckStatus.LIMITED, api.checkAgeForRegion(birthdayAged(13), "US").status)
        assertEquals(AgeCheckStatus.FAILED, api.checkAgeForRegion(birthdayAged(12), "US").status)
        assertEquals(AgeCheckStatus.LIMITED, api.checkAgeForRegion(birthdayAged(17), "KR").status)
        assertEquals(AgeCheckStatus.SUCCEEDED, api.checkAgeForRegion(birthdayAged(18), "KR").status)
    }

    @Test
    fun aLimitedUserFailsOnlyInTheListedRegions() {
        // Stores a birthday aged 15, so checkAgeBlockOrStart judges the saved age rather than
        // opening the screen.
        runBlocking { DependencyService.getInstance().getAgeAPIService().setBirthday(birthdayAged(15)) }

        AgeCheckRequestImpl().setConfig(AgeCheckRequestConfig(region = "JP"))
            .setCallback { results.add(it) }.checkAgeBlockOrStart(host)
        CommerceTestEnv.waitFor { results.isNotEmpty() }
        // In JP the limited user passes at once.
        assertEquals(listOf(AgeCheckStatus.SUCCEEDED), results.map { it.status })

        results.clear()
        val content = host.findViewById<android.view.ViewGroup>(android.R.id.content)
        val viewsBefore = content.childCount
        AgeCheckRequestImpl().setConfig(AgeCheckRequestConfig(region = "US"))
            .setCallback { results.add(it) }.checkAgeBlockOrStart(host)
        // The lock dialog goes over the page; the check ends failed when it is confirmed.
        CommerceTestEnv.waitFor { content.childCount > viewsBefore }
        // In US, exactly one view is added over the page, and no result is reported while that
        // dialog waits for confirmation.
        assertEquals(viewsBefore + 1, content.childCount)
        assertTrue(results.isEmpty())
    }

    @Test
    fun backIsIgnoredUnlessTheConfigEnablesIt() {
        // The config reaches the screen as JSON under the "config" extra, the same form a started
        // request passes.
        val locked = Robolectric.buildActivity(
            AgeCheckActivity::class.java,
            android.content.Intent().putExtra("config", Json.encodeToString(AgeCheckRequestConfig.serializer(), AgeCheckRequestConfig(enableBackButton = false)))
        ).setup().get()
        locked.onBackPressed()
        // Waits as long as waitFor allows for a finish that must not happen, then confirms the
        // screen is still open.
        CommerceTestEnv.waitFor { locked.isFinishing }
        assertFalse(locked.isFinishing)

        val open = Robolectric.buildActivity(
            AgeCheckActivity::class.java,
            android.content.Intent().putExtra("config", Json.encodeToString(AgeCheckRequestConfig.serializer(), AgeCheckRequestConfig(enableBackButton = true)))
        ).setup().get()
        open.onBackPressed()
        CommerceTestEnv.waitFor { open.isFinishing }
        assertTrue(open.isFinishing)
    }

    @Test
    fun a29FebruaryTypedInAnyOrderIsTakenOnlyInALeapYear() {
        val screen = Robolectric.buildActivity(AgeCheckActivity::class.java).setup().get()
        // The first child of the content view holds the Compose view root, whose unmerged
        // semantics tree exposes every test tag and action.
        val root = ((screen.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup).getChildAt(0) as ViewRootForTest)
            .semanticsOwner.unmergedRootSemanticsNode
        // Flattens a node and all its descendants depth-first into one list.
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        // Finds the first node with the tag, then the first node in its subtree that has the
        // action, since the tag may sit on a wrapper around the field.
        fun node(tag: String, action: SemanticsPropertyKey<*>) = root.all().first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
            .all().first { action in it.config }
        // Invokes the field's SetText action, as typing into it would.
        fun type(tag: String, text: String) = node(tag, SemanticsActions.SetText).config[SemanticsActions.SetText].action!!(AnnotatedString(text))

        type("year", "2000")
        type("month", "2")
        type("day", "29")
        assertEquals(LocalDate(2000, 2, 29), screen.model().getSelectedDate())
        type("year", "2001")
        // Changing the year to 2001, which is not a leap year, makes 29 February invalid, so no
        // date is selected.
        assertNull(screen.model().getSelectedDate())
        // Pressing continue with no valid date shows the error.
        node("continue", SemanticsActions.OnClick).config[SemanticsActions.OnClick].action!!()
        CommerceTestEnv.waitFor { screen.model().isErrorVisible }
        assertTrue(screen.model().isErrorVisible)
    }
}
