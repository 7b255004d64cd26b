package com.vellatra.calculator

/**
 * One entry of the backend's bannerInfoList: the picture and the page it opens.
 */
class Banner(var pic: String = "", var urlStr: String = "")
