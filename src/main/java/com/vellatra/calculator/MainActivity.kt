/*
 * Builds the home screen: a three-column grid of eight tool tiles, with an auto-scrolling image
 * banner above it. onCreate fills the grid from a hard-coded list. Its tap handler opens
 * CalculatorActivity for the first title and ConversionActivity for every other, passing the title
 * as the "title" extra. The banner starts empty; getBannerImage then fetches a banner list, keeps
 * the parsed entries in bigImages and their picture addresses in pagerImages, and feeds the banner
 * again. Both lists share indices, so a page position maps straight to the entry whose url a tap
 * opens.
 */
package com.vellatra.calculator

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.vellatra.calculator.banner.CBViewHolderCreator
import com.vellatra.calculator.banner.ConvenientBanner
import com.vellatra.calculator.banner.Holder
import com.vellatra.calculator.banner.OnItemClickListener
import com.vellatra.calculator.http.HttpRetrofit
import com.vellatra.calculator.http.HttpService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_main.*

import org.json.JSONException
import org.json.JSONObject

class MainActivity : AppCompatActivity(), ViewPager.OnPageChangeListener,OnItemClickListener {
    /**
     * Bound to the vpWeb view in onCreate; every later use goes through a null-safe call.
     */
    var banner: ConvenientBanner<String>? = null
    /**
     * Parsed server entries; null until a response with ret "1" arrives, and index i always
     * matches banner page i.
     */
    var bigImages: ArrayList<Banner>? = null//大图
    /**
     * Picture addresses given to the banner, one per bigImages entry in the same order; each
     * successful fetch replaces it with a new list.
     */
    var pagerImages: MutableList<String>? = null
    private var adapter: MainAdapter? = null
    /**
     * Holds the banner request subscription so onDestroy can cancel it.
     */
    private var mCompositeDisposable: CompositeDisposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        banner = findViewById(R.id.vpWeb)

        mCompositeDisposable = CompositeDisposable()

        // Three columns, matching the width / 3 each tile takes in MainAdapter.
        rvMain.layoutManager = GridLayoutManager(this, 3)
        rvMain.addItemDecoration(DividerGridItemDecoration(this))
        getData()

        // Shows the privacy dialog unless the stored flag says it was accepted.
        protocolDialog()

        // The banner is set up with an empty list first, so its holder creator and listeners are
        // in place before the network result arrives.
        pagerImages = ArrayList()
        banner?.setCurrentitem(0)
        banner?.setCanLoop(true)
        banner?.setPages(object :CBViewHolderCreator<NetworkImageHolderView>{
            override fun createHolder(): NetworkImageHolderView {
                return NetworkImageHolderView()
            }

        }, pagerImages!!)?.apply {
            this.setOffscreenPageLimit(3)//预加载图片个数
            this.setPointViewVisible(false)//不显示小圆点
            this.setOnItemClickListener(this@MainActivity)//点击事件监听
            this.setOnPageChangeListener(this@MainActivity)
        }

        // Asynchronous: the banner stays empty until the response is delivered on the main thread.
        getBannerImage()

        // The help icon always shows the same dialog, whatever the stored flag says.
        ivMain_help.setOnClickListener {
            ProtocolDialog.newInstance("file:///android_asset/private_data.html").show(supportFragmentManager,"protocol")
        }

    }

    /**
     * Eight tiles in a fixed order. Each title is both the label and the routing key in the click
     * handler below, so renaming a title changes where a tap leads.
     */
    private fun getData() {
        val list = ArrayList<Main>()
        var main = Main()
        main.title = "计算器"
        main.image = R.mipmap.calculator
        list.add(main)

        main = Main()
        main.title = "时间转换"
        main.image = R.mipmap.time
        list.add(main)

        main = Main()
        main.title = "速度转换"
        main.image = R.mipmap.speed
        list.add(main)

        main = Main()
        main.title = "温度转换"
        main.image = R.mipmap.temperature
        list.add(main)

        main = Main()
        main.title = "重量转换"
        main.image = R.mipmap.weight
        list.add(main)

        main = Main()
        main.title = "体积转换"
        main.image = R.mipmap.volume
        list.add(main)

        main = Main()
        main.title = "面积转换"
        main.image = R.mipmap.area
        list.add(main)

        main = Main()
        main.title = "长度转换"
        main.image = R.mipmap.length
        list.add(main)

        adapter = MainAdapter(this, list)
        rvMain.adapter = adapter
        adapter?.setOnMainItemClickListener(object : MainAdapter.OnMainItemClickListener<Main> {
            override fun onClick(view: View?, position: Int, data: Main) {
                // Only the first title routes to CalculatorActivity; the other seven share
                // ConversionActivity, and each passes its title as the "title" extra.
                when (data.title) {
                    "计算器" -> {
                        startActivity(Intent(this@MainActivity, CalculatorActivity::class.java).apply {
                            putExtra("title",data.title)
                        })
                    }
                    else -> {
                        startActivity(Intent(this@MainActivity, ConversionActivity::class.java).apply {
                            putExtra("title",data.title)
                        })
                    }
                }
            }
        })
    }


    /**
     * Not used; the empty body is there only to satisfy ViewPager.OnPageChangeListener.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume: turning stops while the screen is hidden and restarts when it
        // returns.
        banner?.stopTurning()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels an in-flight banner request, so its callbacks never touch views after
        // the activity is gone.
        mCompositeDisposable?.dispose()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the front, including the first show after onCreate, with an
        // interval of 5000.
        banner?.startTurning(5000)
    }
    private fun protocolDialog() {
        // The default is "0", so the dialog appears on each start until "1" is stored under
        // app_private_protocol.
        val isShow = SPUtil.get(this, "app_private_protocol", "0")
        if (isShow != "1") {
            ProtocolDialog.newInstance("file:///android_asset/private_data.html").show(supportFragmentManager,"protocol")
        }
    }

    override fun onPageSelected(position: Int) {
        if (tvWeb_index != null) {
            // Pages count from 1 for display: position 0 of four banners shows "1/4".
            tvWeb_index.text = String.format("%s/%s", position + 1, bigImages!!.size)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onItemClick(position: Int) {
        // Taps before a successful fetch are ignored. The position indexes bigImages because
        // pagerImages was built from it in the same order.
        if (bigImages != null) {
            startActivity(Intent(this@MainActivity, WebActivity::class.java).apply {
                putExtra("url", bigImages!![position].urlStr)
            })
        }
    }

    private fun getBannerImage() {
        // The sign is the MD5 digest of a fixed string and is added only when the digest is
        // non-empty; action is always GetBannerList.
        val sign = MD5.stringToMD5("YOUR_SIGN_KEY")
        val map = mutableMapOf<String, String>()
        if (sign.isNotEmpty()) {
            map["sign"] = sign
        }
        map["action"] = "GetBannerList"
        val retrofit = HttpRetrofit.getStringRetrofit()
        val service = retrofit.create(HttpService::class.java)

        // The request runs on a new thread, and the raw response string is delivered on the main
        // thread because both callbacks change views.
        mCompositeDisposable?.add(service.getDatas("GetMainPageInfo", map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer { s ->
                            try {
                                val obj = JSONObject(s)
                                // getString throws JSONException when "ret" is missing; the catch
                                // below only logs it and leaves the banner unchanged.
                                val ret = obj.getString("ret")
                                if (ret == "1") {
                                    val gson = Gson()
                                    // optString returns an empty string when bannerInfoList is
                                    // absent. Gson then yields null, so bigImages is null and
                                    // pagerImages stays empty, which hides the banner.
                                    bigImages = gson.fromJson(obj.optString("bannerInfoList"), object : TypeToken<List<Banner>>() {}.type)
                                    pagerImages = ArrayList()
                                    bigImages?.let {
                                        for (i in it) {
                                            pagerImages!!.add(i.pic)
                                        }
                                    }
                                    Log.d("TAG", "getBannerImage: " + bigImages?.size)
                                    Log.d("TAG", "getBannerImage2: " + pagerImages?.size)
                                    // Hidden for an empty result such as "bannerInfoList": [],
                                    // shown otherwise.
                                    if (pagerImages == null || pagerImages!!.size == 0) {
                                        flMain_banner.visibility = View.GONE
                                    } else {
                                        flMain_banner.visibility = View.VISIBLE
                                    }
                                    // The banner must get the new list object, because pagerImages
                                    // was replaced above rather than added to.
                                    banner?.setPages(object : CBViewHolderCreator<NetworkImageHolderView> {
                                        override fun createHolder(): NetworkImageHolderView? {
                                            return NetworkImageHolderView()
                                        }

                                    }, pagerImages)


                                } else {
                                    // Any ret other than "1" hides the banner.
                                    flMain_banner.visibility = View.GONE
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                        }, Consumer { e ->
                            // A failed request (no network, server error) hides the banner too.
                            e.printStackTrace()
                            flMain_banner.visibility = View.GONE
                        }))
    }

    /**
     * 轮播图页面，用 Glide 加载图片地址
     */
    inner class NetworkImageHolderView : Holder<String> {
        /**
         * Created in createView and reused by UpdateUI, which relies on createView having run
         * first.
         */
        private var imageView: ImageView? = null
        override fun createView(context: Context): View {
            imageView = ImageView(context)
            // FIT_XY stretches each picture to fill the page, ignoring its aspect ratio.
            imageView!!.scaleType = ImageView.ScaleType.FIT_XY
            return imageView as ImageView
        }

        override fun UpdateUI(context: Context?, position: Int, data: String?) {

            // A null or empty address shows plain white without a request; the error and
            // placeholder options also show white while a picture loads or if it fails.
            if (!data.isNullOrEmpty()) {
                Glide.with(this@MainActivity).load(data)
                        .apply(RequestOptions.errorOf(R.color.white).placeholder(R.color.white))
                        .into(imageView!!)
            } else {
                imageView!!.setImageResource(R.color.white)
            }
        }

    }


}
