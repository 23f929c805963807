// Stand-in for Android-PickerView's (com.contrarywind / com.bigkoo.pickerview, not served by the
// registry) IPickerViewData: the text an item shows in a picker (others show toString()).
package com.contrarywind.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}
