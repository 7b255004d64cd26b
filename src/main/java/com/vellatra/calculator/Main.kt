package com.vellatra.calculator

/**
 * One tool on the home grid: its title and icon resource.
 */
class Main {
    var title: String? = null
    var image: Int = 0
}
