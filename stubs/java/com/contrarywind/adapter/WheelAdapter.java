// Stand-in for the WheelView library's (com.contrarywind, not served by the registry) WheelAdapter:
// the items a wheel shows.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);
}
