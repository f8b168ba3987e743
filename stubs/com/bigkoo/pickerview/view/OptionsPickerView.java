// Stand-in for Android-PickerView (com.bigkoo.pickerview): OptionsPickerView, up to three linked wheels of options
// (the second wheel shows the sub-list of the first wheel's row, the third that of the second's).
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        initViews(3, "optionspicker");
        wheels.get(0).setCyclic(options.cyclic1);
        wheels.get(1).setCyclic(options.cyclic2);
        wheels.get(2).setCyclic(options.cyclic3);
        wheels.get(0).setTextXOffset(options.textXOffset1);
        wheels.get(1).setTextXOffset(options.textXOffset2);
        wheels.get(2).setTextXOffset(options.textXOffset3);
        wheels.get(0).setOnItemSelectedListener(index -> {
            fillSecond(index, 0);
            fillThird(index, 0, 0);
        });
        wheels.get(1).setOnItemSelectedListener(index -> fillThird(wheels.get(0).getCurrentItem(), index, 0));
    }

    public void setPicker(List<T> optionsItems) {
        fill(optionsItems, null, null);
    }

    /** Linked wheels: options2Items.get(i) belongs to row i of the first wheel, and so on. */
    private void fill(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheels.get(0).setItems(options1Items);
        wheels.get(0).setCurrentItem(options.option1);
        fillSecond(wheels.get(0).getCurrentItem(), options.option2);
        fillThird(wheels.get(0).getCurrentItem(), wheels.get(1).getCurrentItem(), options.option3);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        fill(options1Items, options2Items, options3Items);
    }

    private void fillSecond(int first, int select) {
        WheelView wheel = wheels.get(1);
        List<T> items = options2Items == null || first >= options2Items.size() ? null : options2Items.get(first);
        wheel.setVisibility(options2Items == null ? android.view.View.GONE : android.view.View.VISIBLE);
        wheel.setItems(items == null ? Collections.emptyList() : items);
        wheel.setCurrentItem(select);
    }

    private void fillThird(int first, int second, int select) {
        WheelView wheel = wheels.get(2);
        List<T> items = null;
        if (options3Items != null && first < options3Items.size()) {
            List<List<T>> level = options3Items.get(first);
            if (level != null && second < level.size()) items = level.get(second);
        }
        wheel.setVisibility(options3Items == null ? android.view.View.GONE : android.view.View.VISIBLE);
        wheel.setItems(items == null ? Collections.emptyList() : items);
        wheel.setCurrentItem(select);
    }

    @Override
    public void returnData() {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(wheels.get(0).getCurrentItem(),
                    wheels.get(1).getCurrentItem(), wheels.get(2).getCurrentItem(), panel);
        }
    }
}
