/*
 * Shows each UnitConversion.UnitsEnum entry as one TextView row reading description(units). It
 * reports the tapped row's view, position and entry to the listener set through
 * setOnMainItemClickListener.
 */
package com.vellatra.calculator

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class DownAdapter(
    private val mContext: Context,
    private val list: Array<UnitConversion.UnitsEnum>
) : RecyclerView.Adapter<DownAdapter.DownViewHolder>() {

    private var onMainItemClickListener: MainAdapter.OnMainItemClickListener<UnitConversion.UnitsEnum>? = null

    fun setOnMainItemClickListener(onMainItemClickListener: MainAdapter.OnMainItemClickListener<UnitConversion.UnitsEnum>?) {
        this.onMainItemClickListener = onMainItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownViewHolder =
        DownViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_text, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: DownViewHolder, position: Int) {
        holder.bind(list[position])

        holder.itemView.setOnClickListener {
            // The listener must be set before any row is tapped, since it is dereferenced with !!.
            // The position passed is the one captured at bind time.
            onMainItemClickListener!!.onClick(holder.itemView, position, list[position])
        }
    }

    inner class DownViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(s: UnitConversion.UnitsEnum) {
            (itemView as TextView).text = String.format("%s(%s)", s.description, s.units)
        }
    }
}
