/*
 * Shows a Material3 date picker, adds a time picker for date-time inputs, and writes the combined
 * choice back to the input as a formatted string. ValidatedDatePicker parses the input's stored
 * value, start, minimum and maximum strings with the input's pattern in UTC. It then hands them to
 * DatePicker as epoch milliseconds. DatePicker reassigns input.value on every composition, so each
 * picker change that triggers recomposition updates it. Both parsing and formatting turn any
 * exception into null.
 */
package app.form.render

import android.text.format.DateFormat
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import validation.validationErrorMessage as formatValidationMessage
import app.theme.appTheme
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Date picker, plus a time picker for date-time inputs, for an [Input.DatePickerInput].
 * The picked value is written to [Input.setValue], formatted in UTC with
 * [Input.DatePickerInput.getDateOrTimeFormat].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePicker(input: Input.DatePickerInput, initial: Long?, min: Long?, max: Long?, error: Input.ValidationError?) {
    val dateState = rememberDatePickerState(
        initialSelectedDateMillis = initial,
        selectableDates = LongRangePredicate(min, max),
    )
    // The time starts at 00:00, so a date-only input always formats as midnight of the picked day.
    val timeState = rememberTimePickerState(
        initialHour = 0,
        initialMinute = 0,
        is24Hour = DateFormat.is24HourFormat(LocalContext.current),
    )
    // Combine the picked day with the picked hour and minute, all in UTC.
    input.value = dateState.selectedDateMillis?.let { date ->
        val calendar = Calendar.getInstance().apply {
            // The zone is set before the millis so that the hour and minute below replace the time
            // of the UTC day the picker returned. For example, a picked day at UTC midnight with
            // 14:30 chosen becomes 14:30 UTC of that day.
            timeZone = TimeZone.getTimeZone("UTC")
            timeInMillis = date
            set(Calendar.HOUR_OF_DAY, timeState.hour)
            set(Calendar.MINUTE, timeState.minute)
        }
        val value = calendar.time
        try {
            // A null pattern throws at !! and an invalid pattern throws in the constructor; both
            // are caught, and input.value becomes null.
            SimpleDateFormat(input.dateOrTimeFormat!!, Locale.getDefault()).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }.format(value)
        } catch (e: Exception) {
            null
        }
    }

    DatePicker(
        state = dateState,
        title = null,
        headline = null,
        showModeToggle = false,
        colors = DatePickerDefaults.colors(titleContentColor = appTheme().colors.pickerTitle)
    )

    // For date-only inputs the time picker is hidden, and timeState keeps 00:00.
    if (input.isDateTimeValue) {
        TimePicker(state = timeState)
    }

    // The validation error is turned into a localized message and shown below the pickers in the
    // theme's error color.
    val errorText = error?.let { formatValidationMessage(it, LocalContext.current) }
    errorText?.let {
        Text(it, color = MaterialTheme.colorScheme.error)
    }
}

/**
 * Returns null when the string or the pattern is null, or when the text does not match the
 * pattern; the result is read in UTC, matching the formatting above.
 */
fun parse(s: String?, pattern: String?): Date? =
    try {
        SimpleDateFormat(pattern!!, Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.parse(s!!)
    } catch (e: Exception) {
        null
    }

// Reads the initial, minimum and maximum dates from the input's strings
@Composable
fun ValidatedDatePicker(
    input: Input.DatePickerInput,
    error: Input.ValidationError?
) {
    // An existing value takes precedence; if it is absent or unparseable, the start date is used
    // instead.
    val value = input.value?.let { parse(it, input.dateOrTimeFormat)?.time }
        ?: parse(input.startDate, input.dateOrTimeFormat)?.time
    // Unparseable or missing bounds become null and are passed on unchanged as the open ends of
    // the selectable range.
    val minX = parse(input.minimumDate, input.dateOrTimeFormat)?.time
    val maxX = parse(input.maximumDate, input.dateOrTimeFormat)?.time
    DatePicker(input, value, minX, maxX, error)
}
