package app.widgets

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates

/** Which dates a date picker lets the user pick: those (UTC milliseconds) that it accepts. */
@OptIn(ExperimentalMaterial3Api::class)
interface LongFilter : SelectableDates {
    fun accepts(value: Long): Boolean

    override fun isSelectableDate(utcTimeMillis: Long): Boolean = accepts(utcTimeMillis)
}
