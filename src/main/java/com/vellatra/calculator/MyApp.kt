/*
 * Initializes the analytics SDK once per process, before any activity runs, with automatic page
 * collection and process events turned on.
 */
package com.vellatra.calculator

import android.app.Application

import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

class MyApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // 在使用 SDK 各组间之前初始化 context 信息
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE,null)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        // 页面数据采集模式，MANUAL为手动，SCENARIO_AUTO为自动混合，AUTO为全自动
        // 选用 AUTO页面采集模式
        UMConfigure.setProcessEvent(true)
    }
}
