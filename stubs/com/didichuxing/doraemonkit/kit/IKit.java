// Stand-in for DoraemonKit (com.didichuxing.doraemonkit): IKit, one tool of the debug panel: its name and icon, its
// category, what runs at app start and what a tap on it does.
package com.didichuxing.doraemonkit.kit;

import android.content.Context;

public interface IKit {
    /** String resource of the kit's name. */
    int getName();

    /** Drawable resource of the kit's icon. */
    int getIcon();

    /** Category of the kit; 0 is the business tools. */
    int getCategory();

    /** A tap on the kit. */
    void onClick(Context context);

    /** Runs at app start. */
    void onAppInit(Context context);
}
