/*
 * Factory contract whose createHolder returns an object of the generic type Holder.
 */
package com.vellatra.calculator.banner;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
