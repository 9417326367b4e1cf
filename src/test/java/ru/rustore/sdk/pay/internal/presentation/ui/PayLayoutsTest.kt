package ru.rustore.sdk.pay.internal.presentation.ui

import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.n3studio.words.R

@RunWith(RobolectricTestRunner::class)
class PayLayoutsTest {

    /**
     * Every pay layout inflates and takes room in an AppCompatActivity under the light and the dark
     * pay theme, and each theme gives every sdk_pay colour attribute a colour.
     */
    @Test
    fun payLayoutsInflateUnderBothThemes() {
        val layouts = R.layout::class.java.fields.filter { it.name.startsWith("sdk_pay_") }
        val attrs = R.attr::class.java.fields.filter { it.name.startsWith("sdk_pay_") }
        assertTrue(layouts.size > 20 && attrs.size == 13)
        for (theme in listOf(R.style.Theme_SdkPay_Light, R.style.Theme_SdkPay_Dark)) {
            val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
            controller.get().setTheme(theme)
            val activity = controller.setup().get()
            for (attr in attrs) {
                val value = TypedValue()
                assertTrue(attr.name, activity.theme.resolveAttribute(attr.getInt(null), value, true) &&
                    value.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT)
            }
            val parent = FrameLayout(activity)
            activity.setContentView(parent)
            for (layout in layouts) {
                parent.removeAllViews()
                activity.layoutInflater.inflate(layout.getInt(null), parent, true)
                parent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
                assertTrue(layout.name, parent.measuredHeight > 0)
            }
        }
    }
}
