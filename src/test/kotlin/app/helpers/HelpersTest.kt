/*
 * Robolectric tests of the shared date, chat-time, number, input-filter and text-highlight
 * helpers. They run with a plain Application, so the app's own Application class isn't created.
 */
package app.helpers

import android.app.Application
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import app.filter.DecimalInputFilter
import app.system.ChatTimeUtilsKt
import com.velnevia.mlgb.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.GregorianCalendar

/** The shared helpers' rules that the screens' dates, amounts, inputs and highlights rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HelpersTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun datesAndChatTimes() {
        // This is 9:07 on 5 March 2021 in the default time zone. Calendar.MARCH gives the month,
        // since the month argument counts from zero.
        val march5 = GregorianCalendar(2021, Calendar.MARCH, 5, 9, 7).time
        assertEquals("2021/03/05", DateKt.formatYearMonthDaySlash(march5))
        assertEquals("2021-03-05", DateKt.formatDateDashed(march5))
        assertEquals("2021年03月05日", DateKt.formatYearMonthDayCn(march5))
        // chat times: today shows the time only, yesterday says so, older years show the full date
        val today = Calendar.getInstance().time
        // Today's and yesterday's times come from the current clock, so the expected text follows
        // the day the test runs.
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }.time
        assertEquals(DateKt.formatHourMinute(today), ChatTimeUtilsKt.formatChatTime(today, context))
        assertEquals("昨天 " + DateKt.formatHourMinute(yesterday), ChatTimeUtilsKt.formatChatTime(yesterday, context))
        assertEquals("2021年03月05日 09:07", ChatTimeUtilsKt.formatChatTime(march5, context))
    }

    @Test
    fun amounts() {
        // toTwoDecimalTrimmed rounds to two places and drops the decimals only when both are zero.
        // For example, 5.0 gives 5, 2.5 keeps 2.50 and 3.456 rounds up to 3.46.
        assertEquals("5", NumberKt.toTwoDecimalTrimmed(5.0))
        assertEquals("3.46", NumberKt.toTwoDecimalTrimmed(3.456))
        assertEquals("2.50", NumberKt.toTwoDecimalTrimmed(2.5))
        assertEquals("2.00", NumberKt.toTwoDecimal(2.0))
    }

    @Test
    fun decimalInputTakesDigitsWithoutLeadingZero() {
        val filter = DecimalInputFilter()
        // The arguments are the source, its range, the current text "1" and the insertion point at
        // its end. A digit passes, a letter is dropped, and a digit after a lone 0 is refused.
        assertEquals("2", filter.filter("2", 0, 1, SpannedString("1"), 1, 1).toString())
        assertEquals("", filter.filter("a", 0, 1, SpannedString("1"), 1, 1).toString())
        assertEquals("", filter.filter("5", 0, 1, SpannedString("0"), 1, 1).toString())
    }

    @Test
    fun highlightColoursEachEntryOnce() {
        val text = StringKt.applyColorSpan("押一付一，押金1200，月租1200", context, R.color.black, listOf("1200"))
        val spans = text.getSpans(0, text.length, ForegroundColorSpan::class.java)
        assertEquals(1, spans.size)
        // Only the first 1200 is coloured: it starts at index 7, after the seven characters before
        // it, and the second 1200 gets no span.
        assertEquals(7, text.getSpanStart(spans[0]))
        assertEquals(ContextCompat.getColor(context, R.color.black), spans[0].foregroundColor)
        // A null list leaves the text without any span.
        assertEquals(0, StringKt.applyColorSpan("月租1200", context, R.color.black, null).getSpans(0, 6, Any::class.java).size)
    }
}
