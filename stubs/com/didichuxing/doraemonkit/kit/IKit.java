// Stand-in for DoraemonKit (com.didichuxing.doraemonkit): IKit, one tool of the debug panel: its name and icon, its
// category, what runs at app start and what a tap on it does. Kits implement either the long names or the short
// ones (a() category, a(Context) click, b(Context) app start); the long names lead to the short ones unless
// overridden.
package com.didichuxing.doraemonkit.kit;

import android.content.Context;

public interface IKit {
    /** String resource of the kit's name. */
    int getName();

    /** Drawable resource of the kit's icon. */
    int getIcon();

    default int getCategory() {
        return a();
    }

    default void onClick(Context context) {
        a(context);
    }

    default void onAppInit(Context context) {
        b(context);
    }

    /** Category under the short name; 0 (the business tools) unless overridden. */
    default int a() {
        return 0;
    }

    /** Tap under the short name. */
    default void a(Context context) {
    }

    /** App start under the short name. */
    default void b(Context context) {
    }
}
