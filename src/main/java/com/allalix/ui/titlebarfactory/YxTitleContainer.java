package com.allalix.ui.titlebarfactory;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The place of a screen's title bar: the bar itself is made by a TitleBarFactory.
 */
public class YxTitleContainer extends FrameLayout {

    private TitleBarFactory titleBarFactory;
    /** android:text in the layout: the title of the bar made here. */
    private final CharSequence title;
    /** app:yxRightTitle in the layout: the word of the bar's right control. */
    private final CharSequence rightTitle;

    public YxTitleContainer(Context context) {
        this(context, null);
    }

    public YxTitleContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = readText(context, attrs, "http://schemas.android.com/apk/res/android", "text");
        rightTitle = readText(context, attrs, "http://schemas.android.com/apk/res-auto", "yxRightTitle");
    }

    private static CharSequence readText(Context context, AttributeSet attrs, String namespace, String name) {
        if (attrs == null) {
            return null;
        }
        int id = attrs.getAttributeResourceValue(namespace, name, 0);
        return id != 0 ? context.getText(id) : attrs.getAttributeValue(namespace, name);
    }

    /** Makes the bar with a new factory of the class, replacing any bar before. */
    public TitleBarFactory createTitleBar(Class<? extends TitleBarFactory> factoryClass, TitleBarType type) {
        try {
            titleBarFactory = factoryClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot make " + factoryClass.getName(), e);
        }
        removeAllViews();
        addView(titleBarFactory.create(getContext(), type),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (title != null) {
            titleBarFactory.setTitle(title);
        }
        titleBarFactory.getTitleBar().getRightTitleView().setText(rightTitle);
        return titleBarFactory;
    }

    public TitleBarFactory getTitleBarFactory() {
        if (titleBarFactory == null) {
            createTitleBar(ATitleBarFactory.class, TitleBarType.A_1);
        }
        return titleBarFactory;
    }

    public void setTitle(CharSequence title) {
        getTitleBarFactory().setTitle(title);
    }

    public void setOnTitleBarClickListener(TitleBarClickListener listener) {
        getTitleBarFactory().setClickListener(listener);
    }
}
