// Stand-in for DoraemonKit (com.didichuxing.doraemonkit): IKit, one tool of the debug panel: its name and icon, its
// category, what runs at app start and what a tap on it does.
package com.didichuxing.doraemonkit.kit;

import android.content.Context;

public interface IKit {
    /** String resource of the kit's name. */
    int getName();

    /** Drawable resource of the kit's icon. */
    int getIcon();

    /** The panel group the kit shows in (0, the business tools). */
    int getCategory();

    /** Tap on the kit. */
    void onClick(Context context);

    /** App start. */
    void onAppInit(Context context);
}
