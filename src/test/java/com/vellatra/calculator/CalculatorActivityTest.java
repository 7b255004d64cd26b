/*
 * Drives CalculatorActivity in Robolectric by clicking its key views and reading the display text
 * after each sequence. Results of an operation show a decimal part, such as 15.0, while a freshly
 * typed number, such as 7, shows as typed. The activity keeps its state across presses, so
 * sequences within one test are separated by the C key.
 */
package com.vellatra.calculator;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {
    private CalculatorActivity activity;

    @Before
    public void launch() {
        // A fresh activity for each test, so no state carries over between tests.
        activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
    }

    /** Presses the keys and returns the display. */
    private String press(int... keys) {
        for (int key : keys) {
            activity.findViewById(key).performClick();
        }
        return ((TextView) activity.findViewById(R.id.tvCalculator_ok)).getText().toString();
    }

    @Test
    public void operatorsAndEquals() {
        // 12 + 3 = 15, displayed as 15.0.
        assertEquals("15.0", press(R.id.tvCalculator_1, R.id.tvCalculator_2, R.id.tvCalculator_add,
                R.id.tvCalculator_3, R.id.tvCalculator_result));
        press(R.id.tvCalculator_c);
        // a second operator evaluates the pending one first
        assertEquals("5.0", press(R.id.tvCalculator_2, R.id.tvCalculator_add, R.id.tvCalculator_3,
                R.id.tvCalculator_add));
    }

    @Test
    public void clearDropsThePendingOperation() {
        // The operation pressed after 2 is dropped by C, so equals shows only the 4 typed
        // afterwards, as 4.0.
        assertEquals("4.0", press(R.id.tvCalculator_2, R.id.tvCalculator_che, R.id.tvCalculator_3,
                R.id.tvCalculator_c, R.id.tvCalculator_4, R.id.tvCalculator_result));
    }

    @Test
    public void editingKeys() {
        // 50 followed by the b key shows 0.5, one hundredth of the number.
        assertEquals("0.5", press(R.id.tvCalculator_5, R.id.tvCalculator_0, R.id.tvCalculator_b));
        press(R.id.tvCalculator_c);
        // The second d press leaves 1.5 unchanged instead of adding another point.
        assertEquals("1.5", press(R.id.tvCalculator_1, R.id.tvCalculator_d, R.id.tvCalculator_5,
                R.id.tvCalculator_d));
        press(R.id.tvCalculator_c);
        // Deleting the only digit shows 0 rather than an empty display.
        assertEquals("0", press(R.id.tvCalculator_7, R.id.tvCalculator_remove));
    }

    @Test
    public void resultsAndEditsStayNumbers() {
        // equals straight after an operator keeps the number
        assertEquals("5.0", press(R.id.tvCalculator_5, R.id.tvCalculator_add, R.id.tvCalculator_result));
        press(R.id.tvCalculator_c);
        // the next digit after a result starts a new number
        assertEquals("7", press(R.id.tvCalculator_5, R.id.tvCalculator_add, R.id.tvCalculator_2,
                R.id.tvCalculator_result, R.id.tvCalculator_7));
        press(R.id.tvCalculator_c);
        // The 7 comes back as a result, 7.0, after the miu key, 0 and equals.
        assertEquals("7.0", press(R.id.tvCalculator_7, R.id.tvCalculator_miu, R.id.tvCalculator_0,
                R.id.tvCalculator_result));
        press(R.id.tvCalculator_c);
        // deleting "-3.0" down to its sign leaves 0, which percent can take
        assertEquals("0.0", press(R.id.tvCalculator_2, R.id.tvCalculator_miu, R.id.tvCalculator_5,
                R.id.tvCalculator_result, R.id.tvCalculator_remove, R.id.tvCalculator_remove,
                R.id.tvCalculator_remove, R.id.tvCalculator_b));
    }

    @Test
    public void inputStopsAtFifteenCharacters() {
        // Sixteen presses leave fifteen nines; the sixteenth press is ignored.
        int[] sixteen = new int[16];
        java.util.Arrays.fill(sixteen, R.id.tvCalculator_9);
        assertEquals("999999999999999", press(sixteen));
    }
}
