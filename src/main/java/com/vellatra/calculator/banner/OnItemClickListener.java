/*
 * Callback that receives the position index of a clicked item.
 */
package com.vellatra.calculator.banner;

public interface OnItemClickListener {
    void onItemClick(int position);
}
