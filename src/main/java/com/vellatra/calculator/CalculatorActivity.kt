/*
 * Runs a four-function calculator screen in which the display text, tvCalculator_ok, holds the
 * operand being typed and, between steps, the last result. Each button routes through onClick:
 * digits and the point go to clickNumber, which edits the display, while operators and = go to
 * calculator, which combines start with the displayed number. The fields start, calculatorLabel
 * and isCalculator carry the pending operation between taps. An operator sets the label and
 * isCalculator, and the next digit moves the displayed number into start before a fresh operand is
 * typed.
 */
package com.vellatra.calculator

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import kotlinx.android.synthetic.main.activity_calculator.*

class CalculatorActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * 是否正在操作
     */
    private var isCalculator = false

    /**
     * 计算类型
     */
    private var calculatorLabel: String? = null

    /**
     * 初始数字
     */
    private var start: Double? = null

    /**
     * 参与计算的数字
     */
    private var end: Double? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calculator)

        toolbarCalculator.setNavigationOnClickListener { finish() }

        // One listener, this activity, serves every key, and onClick tells the keys apart by view
        // id.
        tvCalculator_0.setOnClickListener(this)
        tvCalculator_1.setOnClickListener(this)
        tvCalculator_2.setOnClickListener(this)
        tvCalculator_3.setOnClickListener(this)
        tvCalculator_4.setOnClickListener(this)
        tvCalculator_5.setOnClickListener(this)
        tvCalculator_6.setOnClickListener(this)
        tvCalculator_7.setOnClickListener(this)
        tvCalculator_8.setOnClickListener(this)
        tvCalculator_9.setOnClickListener(this)
        tvCalculator_d.setOnClickListener(this)
        tvCalculator_b.setOnClickListener(this)
        tvCalculator_result.setOnClickListener(this)
        tvCalculator_add.setOnClickListener(this)
        tvCalculator_miu.setOnClickListener(this)
        tvCalculator_che.setOnClickListener(this)
        tvCalculator_chu.setOnClickListener(this)
        tvCalculator_remove.setOnClickListener(this)
        tvCalculator_c.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvCalculator_0 -> clickNumber("0")
            R.id.tvCalculator_1 -> clickNumber("1")
            R.id.tvCalculator_2 -> clickNumber("2")
            R.id.tvCalculator_3 -> clickNumber("3")
            R.id.tvCalculator_4 -> clickNumber("4")
            R.id.tvCalculator_5 -> clickNumber("5")
            R.id.tvCalculator_6 -> clickNumber("6")
            R.id.tvCalculator_7 -> clickNumber("7")
            R.id.tvCalculator_8 -> clickNumber("8")
            R.id.tvCalculator_9 -> clickNumber("9")
            R.id.tvCalculator_d -> clickNumber(".")
            R.id.tvCalculator_result -> calculator()
            R.id.tvCalculator_add -> {
                // Pressing an operator while one is pending evaluates it first. For example, 1, ＋,
                // 2, ＋ shows "3.0", and 3.0 becomes start once the next digit is typed.
                if (start != null)
                    calculator()
                isCalculator = true
                calculatorLabel = "＋"
            }
            R.id.tvCalculator_miu -> {
                if (start != null)
                    calculator()
                isCalculator = true
                calculatorLabel = "－"
            }
            R.id.tvCalculator_che -> {
                if (start != null)
                    calculator()
                isCalculator = true
                calculatorLabel = "×"
            }
            R.id.tvCalculator_chu -> {
                if (start != null)
                    calculator()
                isCalculator = true
                calculatorLabel = "÷"
            }
            R.id.tvCalculator_b -> {
                // Divides the displayed number by 100 in place, so "50" becomes "0.5". The pending
                // operator and start are left as they are.
                tvCalculator_ok.text = (tvCalculator_ok.text.toString().toDouble() / 100).toString()
            }
            R.id.tvCalculator_remove -> {
                val num = tvCalculator_ok.text.toString()
                // Deleting down to no number (the last character, a lone "-") leaves "0".
                if (num.dropLast(1).toDoubleOrNull() != null) {
                    // Otherwise only the last character is dropped, so "12.5" becomes "12.".
                    tvCalculator_ok.text = num.subSequence(0, num.length - 1)
                } else {
                    tvCalculator_ok.text = "0"
                }
            }
            R.id.tvCalculator_c -> {
                // Clears the display and the operator, but start is not touched here.
                isCalculator = false
                tvCalculator_ok.text = "0"
                calculatorLabel = null
            }
        }
    }

    // Applies the pending operator to start and the displayed number, then always clears start,
    // end and the operator, so that the next digit begins a new number. With no operator or no
    // start the number is only reformatted as a Double, so "12" becomes "12.0".
    private fun calculator() {
        val num = tvCalculator_ok.text.toString()
        // A zero-looking display skips the arithmetic, resets to "0" and drops the pending
        // operation, except after ＋ or －, where zero leaves start as the result.
        if ((num == "0" || num == "00") && calculatorLabel != "＋" && calculatorLabel != "－" || num == "NULL" || num == "null")
            tvCalculator_ok.text = "0"
        else {
            end = num.toDouble()
            // Without a saved start there is nothing to combine, so the label is dropped and the
            // else branch just shows end.
            if (start == null) calculatorLabel = null
            tvCalculator_ok.text = when (calculatorLabel) {
                "%" -> (start?.rem(100)).toString()
                "＋" -> (start?.plus(end!!)).toString()
                "－" -> (start?.minus(end!!)).toString()
                "×" -> (start?.times(end!!)).toString()
                "÷" -> (start?.div(end!!)).toString()
                else -> end.toString()
            }
        }
        calculatorLabel = null
        start = null
        end = null
        // Setting isCalculator makes the next digit save this result as start, so a result can
        // feed the next operation.
        isCalculator = true
    }

    // Appends a typed digit or point to the display, building the new text in inputContent.
    private fun clickNumber(number: String) {
        val inputContent = StringBuilder()
        var num = tvCalculator_ok.text.toString()
        // Input stops once the display holds 15 characters, and further keys are ignored.
        if (num.length < 15) {
            // A "null" display is replaced by the new digit.
            if (num == "null" || num == "NULL") {
                inputContent.append(number)
            } else {
                // The first digit after an operator or = saves the shown number as start and begins
                // a fresh operand. For example, 1, 2, +, 3 sets start to 12.0 and shows "3", and =
                // then shows "15.0".
                if (isCalculator) {
                    start = num.toDouble()
                    num = "0"
                }
                // A lone "0" is replaced rather than extended, so 0 then 7 shows "7", and a
                // leading point gives "0.".
                if (num == "0") {
                    if (number == ".") {
                        inputContent.append("0")
                    }
                    inputContent.append(number)
                } else {
                    inputContent.append(num)
                    // A second point is ignored, so "1.5" stays "1.5" when the point is tapped
                    // again.
                    if (num.indexOf(".") >= 0 && number == ".") {
                        inputContent.append("")
                    } else {
                        inputContent.append(number)
                    }
                }
            }
            // Clearing isCalculator makes further digits extend this operand instead of starting
            // another.
            isCalculator = false
            tvCalculator_ok.text = inputContent.toString()
        }
    }
}
