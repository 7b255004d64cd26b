/*
 * Tests ConversionActivity through its views, and UnitConversion directly. launch builds the
 * activity with a title extra. convert types a value, clicks the convert button and returns the
 * result text, so each case follows the same path as a user. UnitConversion is a Kotlin object, so
 * Java reaches its functions through INSTANCE.
 */
package com.vellatra.calculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellatra.calculator.UnitConversion.UnitsEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConversionActivityTest {

    private static ConversionActivity launch(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversionActivity.class).putExtra("title", title);
        return Robolectric.buildActivity(ConversionActivity.class, intent).setup().get();
    }

    private static String convert(ConversionActivity activity, String value) {
        ((EditText) activity.findViewById(R.id.etConversion_value)).setText(value);
        activity.findViewById(R.id.btnConversion_convert).performClick();
        return ((TextView) activity.findViewById(R.id.tvConversion_result)).getText().toString();
    }

    @Test
    public void convertsBetweenTheFirstTwoUnitsOfTheTitlesCategory() {
        // 长度 starts with KILOMETRE then METRE, so 1 gives 1000 m. 温度 starts with CELSIUS then
        // FAHRENHEIT, so 100 gives 212 ℉.
        assertEquals("1000 m", convert(launch("长度转换"), "1"));
        assertEquals("212 ℉", convert(launch("温度转换"), "100"));
    }

    @Test
    public void unitChosenFromTheListChangesTheResult() {
        ConversionActivity activity = launch("长度转换");
        RecyclerView list = activity.findViewById(R.id.rvConversion_units);
        activity.findViewById(R.id.tvConversion_to).performClick();
        // Idling lets the just-shown RecyclerView lay out its rows, so the view holder can be
        // found.
        shadowOf(Looper.getMainLooper()).idle();
        // Position 3 in the 长度 list is CENTIMETRE, after KILOMETRE, METRE and DECIMETRE.
        TextView centimetre = (TextView) list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("厘米(cm)", centimetre.getText().toString());
        centimetre.performClick();
        assertEquals(View.GONE, list.getVisibility());
        // KILOMETRE is still the source, so 1 km is 100000 cm.
        assertEquals("100000 cm", convert(activity, "1"));
    }

    @Test
    public void emptyValueShowsAToast() {
        ConversionActivity activity = launch("重量转换");
        assertEquals("", convert(activity, ""));
        assertEquals("请输入数值", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void conversionRules() {
        // factor both ways
        assertEquals(1.609344, UnitConversion.INSTANCE.convert(1, UnitsEnum.MILE, UnitsEnum.KILOMETRE), 1e-12);
        assertEquals(3600, UnitConversion.INSTANCE.convert(1, UnitsEnum.HOUR, UnitsEnum.SECOND), 1e-9);
        assertEquals(1, UnitConversion.INSTANCE.convert(3.6, UnitsEnum.KILOMETRE_PER_HOUR, UnitsEnum.METRE_PER_SECOND), 1e-12);
        // offset both ways
        assertEquals(100, UnitConversion.INSTANCE.convert(212, UnitsEnum.FAHRENHEIT, UnitsEnum.CELSIUS), 1e-9);
        assertEquals(-40, UnitConversion.INSTANCE.convert(-40, UnitsEnum.CELSIUS, UnitsEnum.FAHRENHEIT), 1e-9);
        assertEquals(0, UnitConversion.INSTANCE.convert(-273.15, UnitsEnum.CELSIUS, UnitsEnum.KELVIN), 1e-9);
        assertEquals(-273.15, UnitConversion.INSTANCE.convert(0, UnitsEnum.KELVIN, UnitsEnum.CELSIUS), 1e-9);
        // each title's category has its units
        assertEquals(9, UnitConversion.INSTANCE.units("长度").length);
        assertEquals(UnitsEnum.CELSIUS, UnitConversion.INSTANCE.units("温度")[0]);
    }
}
