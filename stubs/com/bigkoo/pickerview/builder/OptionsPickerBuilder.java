// Stand-in for Android-PickerView (com.bigkoo.pickerview): OptionsPickerBuilder, collects the settings of an options
// picker and builds it. Besides the real names, the one-letter names the callers use: the screens that call them
// were built against differently shortened copies of the library, so each short name below does what its call
// sites (arguments and context) show.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final PickerOptions options;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        options = new PickerOptions(context);
        options.optionsSelectListener = listener;
    }

    /** The picker's own layout; the wheels go into its view with id "optionspicker" (else at its end). */
    public OptionsPickerBuilder setLayoutRes(int res, CustomListener listener) {
        options.layoutRes = res;
        options.customListener = listener;
        return this;
    }

    public OptionsPickerBuilder a(int res, CustomListener listener) {
        return setLayoutRes(res, listener);
    }

    /** The view the picker is shown in (else the activity's content). */
    public OptionsPickerBuilder setDecorView(ViewGroup decorView) {
        options.decorView = decorView;
        return this;
    }

    public OptionsPickerBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        options.cyclic1 = cyclic1;
        options.cyclic2 = cyclic2;
        options.cyclic3 = cyclic3;
        return this;
    }

    /** Whether every wheel wraps around (setCyclic for all three). */
    public OptionsPickerBuilder a(boolean cyclic) {
        return setCyclic(cyclic, cyclic, cyclic);
    }

    public OptionsPickerBuilder setLineSpacingMultiplier(float multiplier) {
        options.lineSpacingMultiplier = multiplier;
        return this;
    }

    /** The rows selected at first (setSelectOptions). */
    public OptionsPickerBuilder a(int option1, int option2) {
        options.option1 = option1;
        options.option2 = option2;
        return this;
    }

    /** Horizontal text offsets of the three wheels in dp (setTextXOffset). */
    public OptionsPickerBuilder b(int offset1, int offset2, int offset3) {
        options.textXOffset1 = offset1;
        options.textXOffset2 = offset2;
        options.textXOffset3 = offset3;
        return this;
    }

    /** Title of the built-in title row (setTitleText). */
    public OptionsPickerBuilder c(String title) {
        options.titleText = title;
        return this;
    }

    /** Colour of the rows off the centre (setTextColorOut). */
    public OptionsPickerBuilder c(int color) {
        options.textColorOut = color;
        return this;
    }

    /** Whether a tap outside the picker closes it (setOutSideCancelable). */
    public OptionsPickerBuilder d(boolean cancelable) {
        options.cancelable = cancelable;
        return this;
    }

    /** Text size of the wheels in sp (setContentTextSize). */
    public OptionsPickerBuilder d(int sizeSp) {
        options.textSizeContent = sizeSp;
        return this;
    }

    /** Colour of the lines around the centre row (setDividerColor). */
    public OptionsPickerBuilder e(int color) {
        options.dividerColor = color;
        return this;
    }

    /** Whether the picker shows as a dialog (isDialog). */
    public OptionsPickerBuilder e(boolean dialog) {
        options.isDialog = dialog;
        return this;
    }

    /**
     * Some screens pass the wheels' text size in sp (14, 17), others the colour of the rows off the centre
     * (0xFF888888): a value with alpha bits is taken as that colour, anything else as the size.
     */
    public OptionsPickerBuilder j(int value) {
        if ((value >>> 24) != 0) options.textColorOut = value;
        else options.textSizeContent = value;
        return this;
    }

    /** Background colour of the wheels (setBgColor). */
    public OptionsPickerBuilder k(int color) {
        options.bgColorWheel = color;
        return this;
    }

    /** Colour of the centre row (setTextColorCenter). */
    public OptionsPickerBuilder l(int color) {
        options.textColorCenter = color;
        return this;
    }

    /** Colour of the rows off the centre (setTextColorOut). */
    public OptionsPickerBuilder m(int color) {
        options.textColorOut = color;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(options);
    }

    public <T> OptionsPickerView<T> a() {
        return build();
    }
}
