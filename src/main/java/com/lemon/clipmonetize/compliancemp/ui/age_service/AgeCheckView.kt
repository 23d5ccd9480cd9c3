/*
 * Renders the age check form over a view model that owns the year text, the selected date, the
 * error state and the dialog. Month and day text live in local state. Every edit of any field
 * recomputes the date through applyDate, and the continue button hands the decision to the view
 * model in a coroutine tied to this composition.
 */
package com.lemon.clipmonetize.compliancemp.ui.age_service

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import clipmonetize.compliancemp.compliancemp_ui.generated.resources.Res
import clipmonetize.compliancemp.compliancemp_ui.generated.resources.age_check_dialog_continue
import com.lemon.clipmonetize.compliancemp.ui.datetime.LocalDate
import com.lemon.clipmonetize.compliancemp.ui.datetime.MonthNames
import com.lemon.clipmonetize.compliancemp.ui.widget.CMPDialog
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource

/**
 * The birthday form: month, day and year fields, marked in error when the age is out of range,
 * a continue button, and the confirmation dialog when the view model shows one.
 */
@Composable
internal fun AgeCheckView(viewModel: AgeCheckViewModel) {
    val scope = rememberCoroutineScope()
    // Abbreviated English names show until loadMonthNames returns. The effect is keyed on Unit, so
    // the load runs once each time the view enters composition.
    var monthNames by remember { mutableStateOf(MonthNames.ENGLISH_ABBREVIATED) }
    LaunchedEffect(Unit) { monthNames = viewModel.loadMonthNames() }
    // remember has no key, so these are seeded from the selected date only on first composition
    // and kept locally afterwards.
    var monthText by remember { mutableStateOf(viewModel.getSelectedDate()?.month?.toString() ?: "") }
    var dayText by remember { mutableStateOf(viewModel.getSelectedDate()?.day?.toString() ?: "") }

    // The day and month go on the typed year, which onYearChanged applies (1800 while none in range is
    // typed). A 29 February that the year lacks holds no date, which continue answers with the error.
    fun applyDate(year: String = viewModel.yearText) {
        // Empty or non-digit text makes toInt throw, so runCatching turns such input into a null
        // selection rather than a crash.
        viewModel.setSelectedDate(runCatching { LocalDate(2000, monthText.toInt(), dayText.toInt()) }.getOrNull())
        // If the view model rejects the year by throwing, the selection is cleared so no
        // half-built date survives.
        runCatching { viewModel.onYearChanged(year) }.onFailure { viewModel.setSelectedDate(null) }
    }

    Box(Modifier.fillMaxSize().background(MaterialTheme.colors.background)) {
        Column(Modifier.fillMaxWidth().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(viewModel.requestConfig.navBarTitle, style = MaterialTheme.typography.h6, color = MaterialTheme.colors.onBackground)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The label shows the month name by one-based index, e.g. "3" picks names[2]; 0,
                // 13 or non-digits fall back to "MM".
                OutlinedTextField(
                    value = monthText,
                    onValueChange = { monthText = it; applyDate() },
                    label = { Text(monthText.toIntOrNull()?.let { monthNames.names.getOrNull(it - 1) } ?: "MM") },
                    isError = viewModel.isErrorVisible,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    modifier = Modifier.weight(1f).testTag("month"),
                )
                // All three fields read the same isErrorVisible flag, so they are marked in error
                // together.
                OutlinedTextField(
                    value = dayText,
                    onValueChange = { dayText = it; applyDate() },
                    label = { Text("DD") },
                    isError = viewModel.isErrorVisible,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    modifier = Modifier.weight(1f).testTag("day"),
                )
                // The year field's text is read from the view model, not local state, and each
                // keystroke passes the new text straight to applyDate as the year.
                OutlinedTextField(
                    value = viewModel.yearText,
                    onValueChange = { applyDate(it) },
                    label = { Text("YYYY") },
                    isError = viewModel.isErrorVisible,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    modifier = Modifier.weight(1f).testTag("year"),
                )
            }
            // Each tap launches a new coroutine in the composition's scope, which is cancelled
            // when the view leaves composition.
            Button(
                onClick = { scope.launch { viewModel.onContinueClicked() } },
                modifier = Modifier.fillMaxWidth().testTag("continue"),
            ) {
                Text(stringResource(Res.string.age_check_dialog_continue))
            }
        }
        // Drawn last inside the Box, the dialog lies over the whole form while dialogModel is
        // non-null.
        viewModel.dialogModel?.let { CMPDialog(it) }
    }
}
