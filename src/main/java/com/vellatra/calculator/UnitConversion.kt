package com.vellatra.calculator

/**
 * Converts between units of one category through the category's base unit:
 * base = value * factor + offset (the offset is only for temperatures).
 */
object UnitConversion {

    enum class UnitsEnum(
        val category: String,
        val description: String,
        val units: String,
        val factor: Double,
        val offset: Double = 0.0
    ) {
        // time, base s
        WEEK("时间", "周", "wk", 604800.0),
        DAY("时间", "天", "d", 86400.0),
        HOUR("时间", "小时", "h", 3600.0),
        MINUTE("时间", "分钟", "min", 60.0),
        SECOND("时间", "秒", "s", 1.0),
        MILLISECOND("时间", "毫秒", "ms", 0.001),

        // speed, base m/s
        METRE_PER_SECOND("速度", "米每秒", "m/s", 1.0),
        KILOMETRE_PER_HOUR("速度", "千米每时", "km/h", 1 / 3.6),
        MILE_PER_HOUR("速度", "英里每时", "mph", 0.44704),
        KNOT("速度", "节", "kn", 1852 / 3600.0),

        // temperature, base K
        CELSIUS("温度", "摄氏度", "℃", 1.0, 273.15),
        FAHRENHEIT("温度", "华氏度", "℉", 5 / 9.0, 273.15 - 32 * 5 / 9.0),
        KELVIN("温度", "开尔文", "K", 1.0),

        // weight, base kg
        TONNE("重量", "吨", "t", 1000.0),
        KILOGRAM("重量", "千克", "kg", 1.0),
        GRAM("重量", "克", "g", 0.001),
        MILLIGRAM("重量", "毫克", "mg", 0.000001),
        JIN("重量", "斤", "斤", 0.5),
        POUND("重量", "磅", "lb", 0.45359237),
        OUNCE("重量", "盎司", "oz", 0.028349523125),

        // volume, base m³
        CUBIC_METRE("体积", "立方米", "m³", 1.0),
        LITRE("体积", "升", "L", 0.001),
        MILLILITRE("体积", "毫升", "mL", 0.000001),
        US_GALLON("体积", "美制加仑", "gal", 0.003785411784),

        // area, base m²
        SQUARE_KILOMETRE("面积", "平方千米", "km²", 1000000.0),
        HECTARE("面积", "公顷", "ha", 10000.0),
        MU("面积", "亩", "亩", 10000 / 15.0),
        SQUARE_METRE("面积", "平方米", "m²", 1.0),
        SQUARE_CENTIMETRE("面积", "平方厘米", "cm²", 0.0001),
        SQUARE_FOOT("面积", "平方英尺", "ft²", 0.09290304),

        // length, base m
        KILOMETRE("长度", "千米", "km", 1000.0),
        METRE("长度", "米", "m", 1.0),
        DECIMETRE("长度", "分米", "dm", 0.1),
        CENTIMETRE("长度", "厘米", "cm", 0.01),
        MILLIMETRE("长度", "毫米", "mm", 0.001),
        MILE("长度", "英里", "mi", 1609.344),
        FOOT("长度", "英尺", "ft", 0.3048),
        INCH("长度", "英寸", "in", 0.0254),
        NAUTICAL_MILE("长度", "海里", "nmi", 1852.0)
    }

    /**
     * The units of one category ("温度" for 温度转换), in the order above.
     */
    fun units(category: String): Array<UnitsEnum> =
        UnitsEnum.values().filter { it.category == category }.toTypedArray()

    fun convert(value: Double, from: UnitsEnum, to: UnitsEnum): Double =
        (value * from.factor + from.offset - to.offset) / to.factor
}
