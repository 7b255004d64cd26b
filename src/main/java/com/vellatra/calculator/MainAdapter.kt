/*
 * Supplies the home grid's tiles from a fixed list of Main items, each showing its image and
 * title. Each bind sizes the tile from the current screen metrics and wires a tap to the listener
 * given through setOnMainItemClickListener. That listener must be set before any tile is tapped.
 */
package com.vellatra.calculator

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class MainAdapter(private val mContext: Context, private val list: List<Main>) : RecyclerView.Adapter<MainAdapter.MainHolder>() {

    private var onMainItemClickListener: OnMainItemClickListener<Main>? = null

    fun setOnMainItemClickListener(onMainItemClickListener: OnMainItemClickListener<Main>?) {
        this.onMainItemClickListener = onMainItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainHolder {
        return MainHolder(LayoutInflater.from(mContext).inflate(R.layout.simple_main_item, parent, false))
    }

    override fun onBindViewHolder(holder: MainHolder, position: Int) {
        //获取屏幕宽高
        val manager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = manager.defaultDisplay
        val dm = DisplayMetrics()
        display.getMetrics(dm)
        var width = dm.widthPixels
        // 高度先减去 200dp，每项取宽高的三分之一
        val height = dm.heightPixels - holder.imageView.dip2px(200f)

        val main = list[position]

        holder.imageView.setImageResource(main.image)
        holder.textView.text = main.title
        holder.itemView.layoutParams = LinearLayout.LayoutParams(width / 3, (height / 3).toInt())
        // position and main are captured at bind time, so the listener receives the item this
        // holder was last bound to.
        holder.itemView.setOnClickListener { onMainItemClickListener!!.onClick(holder.itemView, position, main) }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class MainHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView

        val textView: TextView

        init {
            // Both views are looked up once per holder in simple_main_item and reused on every
            // bind.
            imageView = itemView.findViewById<View>(R.id.ivSimple_icon) as ImageView
            textView = itemView.findViewById<View>(R.id.tvSimple_title) as TextView
        }
    }

    interface OnMainItemClickListener<T> {
        fun onClick(view: View?, position: Int, data: T)
    }

}
