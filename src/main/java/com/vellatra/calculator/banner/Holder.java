/*
 * Contract for a page view: createView builds the view, and UpdateUI fills it with the data item
 * at a position.
 */
package com.vellatra.calculator.banner;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
