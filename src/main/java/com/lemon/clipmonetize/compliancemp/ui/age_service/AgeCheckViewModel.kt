/*
 * Backs a birthday entry screen: Compose state holds the chosen date, the typed year text, a
 * loading flag, an error flag and an optional confirmation dialog, and age check results go out
 * through a shared flow. updateDate takes a month and day, keeps the previous year, and then
 * reapplies the typed year through onYearChanged, so the year of the date follows the text field.
 * onContinueClicked turns the selected date into an age and shows the error for ages outside 4 to
 * 100. It sends ages 13 to 51 straight to the age service and asks for confirmation for the rest.
 * Each service result is emitted on resultFlow, and onBackClicked emits cancelled there.
 */
package com.lemon.clipmonetize.compliancemp.ui.age_service

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import clipmonetize.compliancemp.compliancemp_ui.generated.resources.Res
import clipmonetize.compliancemp.compliancemp_ui.generated.resources.age_check_dialog_content
import clipmonetize.compliancemp.compliancemp_ui.generated.resources.age_check_dialog_continue
import clipmonetize.compliancemp.compliancemp_ui.generated.resources.age_check_dialog_dismiss
import clipmonetize.compliancemp.compliancemp_ui.generated.resources.age_check_dialog_title
import clipmonetize.compliancemp.compliancemp_ui.generated.resources.month_april
import clipmonetize.compliancemp.compliancemp_ui.generated.resources.month_august
import clipmonetize.compliancemp.compliancemp_ui.generated.resources.month_december
import clipmonetize.compliancemp.compliancemp_ui.generated.resources.month_february
import clipmonetize.compliancemp.compliancemp_ui.generated.resources.month_january
import clipmonetize.compliancemp.compliancemp_ui.generated.resources.month_july
import clipmonetize.compliancemp.compliancemp_ui.generated.resources.month_june
import clipmonetize.compliancemp.compliancemp_ui.generated.resources.month_march
import clipmonetize.compliancemp.compliancemp_ui.generated.resources.month_may
import clipmonetize.compliancemp.compliancemp_ui.generated.resources.month_november
import clipmonetize.compliancemp.compliancemp_ui.generated.resources.month_october
import clipmonetize.compliancemp.compliancemp_ui.generated.resources.month_september
import com.lemon.clipmonetize.compliancemp.api.age_service.AgeAPIService
import com.lemon.clipmonetize.compliancemp.api.age_service.AgeCheckRequestConfig
import com.lemon.clipmonetize.compliancemp.api.age_service.AgeCheckResult
import com.lemon.clipmonetize.compliancemp.api.age_service.Birthday
import com.lemon.clipmonetize.compliancemp.api.base.DependencyService
import com.lemon.clipmonetize.compliancemp.ui.datetime.Clock
import com.lemon.clipmonetize.compliancemp.ui.datetime.LocalDate
import com.lemon.clipmonetize.compliancemp.ui.datetime.MonthNames
import com.lemon.clipmonetize.compliancemp.ui.datetime.TimeZone
import com.lemon.clipmonetize.compliancemp.ui.datetime.getAgeInYears
import com.lemon.clipmonetize.compliancemp.ui.datetime.todayIn
import com.lemon.clipmonetize.compliancemp.ui.widget.CMPDialogViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

/**
 * Implements AgeCheckResultProvider by exposing resultFlow; the UI reads the getters below, and
 * composables that read them recompose when the backing MutableState values change.
 */
internal class AgeCheckViewModel : ViewModel(), AgeCheckResultProvider {

    /**
     * Null means no dialog; onContinueClicked puts a confirmation dialog here, and that dialog's
     * dismiss action clears it.
     */
    private var dialogState: MutableState<CMPDialogViewModel?> = mutableStateOf(null)
    internal val dialogModel: CMPDialogViewModel?
        get() = dialogState.value
    private var dateState: MutableState<LocalDate?> = mutableStateOf(null)
    fun getSelectedDate(): LocalDate? = dateState.value
    /**
     * Raw year text, kept even when it does not parse or falls outside the accepted range, so the
     * field shows what was typed while the date holds 1800.
     */
    private var yearState: MutableState<String> = mutableStateOf("")

    internal val yearText: String
        get() = yearState.value
    /**
     * Once true, onContinueClicked skips the confirmation dialog for every age from 4 to 100; the
     * dismiss button of that dialog is what sets it.
     */
    private var loadingState: MutableState<Boolean> = mutableStateOf(false)
    internal val isLoading: Boolean
        get() = loadingState.value
    private var errorState: MutableState<Boolean> = mutableStateOf(false)
    internal val isErrorVisible: Boolean
        get() = errorState.value
    /**
     * triggerBan picks setBirthdayOrBanAccount over checkAgeForRegion, and region is passed only
     * to the latter.
     */
    var requestConfig: AgeCheckRequestConfig = AgeCheckRequestConfig()

    /**
     * Created with no replay, so a result emitted while nothing collects resultFlow is not kept.
     */
    private var mutableResultFlow = MutableSharedFlow<AgeCheckResult>()
    override val resultFlow: SharedFlow<AgeCheckResult> = mutableResultFlow.asSharedFlow()

    /**
     * Taken from the DependencyService singleton when the view model is built; internal and
     * mutable so it can be replaced.
     */
    internal var apiService: AgeAPIService = DependencyService.getInstance().getAgeAPIService()

    /**
     * Default dispatcher with a SupervisorJob, so one failed launch does not cancel the scope for
     * later launches.
     */
    private var viewModelScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    internal fun setSelectedDate(date: LocalDate?) {
        dateState.value = date
    }

    internal fun setDialogModel(model: CMPDialogViewModel?) {
        dialogState.value = model
    }

    internal fun setYearText(text: String) {
        yearState.value = text
    }

    internal fun setLoading(loading: Boolean) {
        loadingState.value = loading
    }

    internal fun setErrorVisible(visible: Boolean) {
        errorState.value = visible
    }

    /**
     * Emits in its own coroutine because this is called from non-suspending code.
     */
    internal fun onBackClicked() {
        viewModelScope.launch {
            mutableResultFlow.emit(AgeCheckResult.cancelled)
        }
    }

    /**
     * Only month and day are taken from the picked date; the year stays from the current
     * selection, or is 1800 when there is none, until onYearChanged replaces it from the typed
     * text.
     */
    internal fun updateDate(date: LocalDate) {
        val old = getSelectedDate()
        val year = old?.year ?: 1800
        val newDate = LocalDate(year, date.month, date.day)
        setSelectedDate(newDate)
        // Reapplies the typed year to the new date; for example, text "abc" gives 1800 again.
        onYearChanged(yearText)
        setErrorVisible(false)
    }

    /**
     * Non-numeric text becomes 0, and a year is kept only if it lies within the hundred years
     * before today's year, bounds included. With today's year Y, Y-100 is kept, while Y-101, "90"
     * or empty text all become 1800. A year typed before any month and day are picked is stored
     * only as text.
     */
    internal fun onYearChanged(newYear: String) {
        setErrorVisible(false)
        setYearText(newYear)
        val year = newYear.toIntOrNull() ?: 0
        // 获取当前年份
        val currentDate = this.getCurrentDate()
        val currentYear = currentDate.year
        val oneCentenaryBefore = currentYear - 100
        // 不在近100年内的年份回退为1800
        val newbirthYear = if (year in oneCentenaryBefore..currentYear) {
            year
        } else {
            1800
        }
        val oldDate: LocalDate? = getSelectedDate()
        if (oldDate != null) {
            setSelectedDate(
                LocalDate(
                    newbirthYear, oldDate.month, oldDate.day
                )
            )
        }
    }

    /**
     * With nothing selected, 1800-01-01 is used, whose age exceeds 100 and so shows the error.
     * Ages 13 to 51, or any age from 4 to 100 once isLoading is set, go straight to the service.
     * Other ages in range, for example 8 or 60, first open a dialog showing the date. This
     * suspends while the strings load and while the result is emitted.
     */
    internal suspend fun onContinueClicked() {
        var date = getSelectedDate()
        if (date == null) {
            date = LocalDate(1800, 1, 1)
        }
        val ageInYears = getAgeInYears(date1 = date, date2 = this.getCurrentDate())
        if (ageInYears in 4..100) {
            val requestModel = Birthday(
                year = date.year, month = date.month, day = date.day
            )
            // The range 13..<52 excludes 52, so age 51 goes straight through but 52 gets the
            // dialog.
            if (ageInYears in 13..<52 || isLoading) {
                if (requestConfig.triggerBan) {
                    mutableResultFlow.emit(apiService.setBirthdayOrBanAccount(requestModel))
                } else {
                    mutableResultFlow.emit(apiService.checkAgeForRegion(requestModel, requestConfig.region))
                }
            } else {
                // 年龄不在常规范围内时弹窗让用户确认
                var alertModel = CMPDialogViewModel(
                    title = getString(Res.string.age_check_dialog_title),
                    content = getString(Res.string.age_check_dialog_content)
                        .replace(
                            "%s", date.toString()
                        ),
                    primaryButtonText = getString(Res.string.age_check_dialog_continue),
                    secondaryButtonText = getString(Res.string.age_check_dialog_dismiss),
                    primaryAction = {
                        viewModelScope.launch {
                            // The confirm button runs outside this suspend call, so it launches
                            // its own coroutine; its branches are written in the opposite order
                            // but pick the same call for each triggerBan value.
                            if (!requestConfig.triggerBan) {
                                mutableResultFlow.emit(
                                    apiService.checkAgeForRegion(
                                        requestModel, requestConfig.region
                                    )
                                )
                            } else {
                                mutableResultFlow.emit(apiService.setBirthdayOrBanAccount(requestModel))
                            }
                        }
                    },
                    secondaryAction = {
                        setLoading(true)
                        setDialogModel(null)
                    }
                )
                // Only shows the dialog; no request is sent until its confirm button is pressed.
                setDialogModel(alertModel)
            }
        } else {
            // Ages below 4 or above 100, including the 1800 fallback, only show the error, and
            // nothing is emitted.
            setErrorVisible(true)
        }
    }

    /**
     * Resolves the twelve localized month names in calendar order, January first, suspending while
     * each string loads.
     */
    internal suspend fun loadMonthNames(): MonthNames {
        val monthsName = listOf(
            getString(Res.string.month_january),
            getString(Res.string.month_february),
            getString(Res.string.month_march),
            getString(Res.string.month_april),
            getString(Res.string.month_may),
            getString(Res.string.month_june),
            getString(Res.string.month_july),
            getString(Res.string.month_august),
            getString(Res.string.month_september),
            getString(Res.string.month_october),
            getString(Res.string.month_november),
            getString(Res.string.month_december),
        )
        return MonthNames(monthsName)
    }

    /**
     * Today's date in the device's default time zone; the year range in onYearChanged and the age
     * in onContinueClicked both use it.
     */
    fun getCurrentDate(): LocalDate {
        return Clock.System.todayIn(TimeZone.currentSystemDefault())
    }

    companion object
}
