// Stand-in for Android-PickerView (com.contrarywind): IPickerViewData, an option that gives the text a picker wheel shows for it.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
