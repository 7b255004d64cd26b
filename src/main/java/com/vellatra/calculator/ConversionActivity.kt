/*
 * Picks the unit category by removing the 转换 suffix from the "title" extra, then starts with the
 * category's first unit as the source and its second as the target. Both unit labels open one
 * shared list, and choosingFrom, set by showUnits, decides which side the tapped unit replaces
 * before the list hides again. The convert button parses the typed value, converts it through
 * UnitConversion.convert and shows it rounded to ten significant digits, followed by the target's
 * symbol.
 */
package com.vellatra.calculator

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.activity_conversion.*
import java.math.BigDecimal
import java.math.MathContext

/**
 * Converts a value between two units of the category named by the "title" extra (温度转换 ->
 * 温度).
 */
class ConversionActivity : AppCompatActivity() {

    /**
     * Both are assigned by setFrom and setTo in onCreate before any listener can read them.
     */
    private lateinit var from: UnitConversion.UnitsEnum
    private lateinit var to: UnitConversion.UnitsEnum

    /**
     * Which side the drop-down list is choosing for.
     */
    private var choosingFrom = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_conversion)

        val title = intent.getStringExtra("title") ?: ""
        toolbarConversion.title = title
        toolbarConversion.setNavigationOnClickListener { finish() }

        // Indexes 0 and 1 rely on the category having at least two units; each category in
        // UnitConversion has at least three.
        val units = UnitConversion.units(title.removeSuffix("转换"))
        setFrom(units[0])
        setTo(units[1])

        rvConversion_units.layoutManager = LinearLayoutManager(this)
        rvConversion_units.adapter = DownAdapter(this, units).apply {
            setOnMainItemClickListener(object : MainAdapter.OnMainItemClickListener<UnitConversion.UnitsEnum> {
                override fun onClick(view: View?, position: Int, data: UnitConversion.UnitsEnum) {
                    if (choosingFrom) setFrom(data) else setTo(data)
                    rvConversion_units.visibility = View.GONE
                }
            })
        }
        tvConversion_from.setOnClickListener { showUnits(true) }
        tvConversion_to.setOnClickListener { showUnits(false) }

        btnConversion_convert.setOnClickListener {
            // empty, or not yet a number ("-", ".")
            val value = etConversion_value.text.toString().toDoubleOrNull()
            if (value == null) {
                showToast("请输入数值")
            } else {
                // stripTrailingZeros turns 1 km in metres into 1E+3, and toPlainString writes it
                // back out as 1000. Rounding also absorbs floating-point error, so 100 ℃ shows as
                // 212 ℉.
                val result = BigDecimal(UnitConversion.convert(value, from, to))
                    .round(MathContext(10)).stripTrailingZeros().toPlainString()
                tvConversion_result.text = String.format("%s %s", result, to.units)
            }
        }
    }

    private fun showUnits(forFrom: Boolean) {
        choosingFrom = forFrom
        rvConversion_units.visibility = View.VISIBLE
    }

    private fun setFrom(unit: UnitConversion.UnitsEnum) {
        from = unit
        tvConversion_from.text = String.format("%s(%s)", unit.description, unit.units)
    }

    private fun setTo(unit: UnitConversion.UnitsEnum) {
        to = unit
        tvConversion_to.text = String.format("%s(%s)", unit.description, unit.units)
    }
}
