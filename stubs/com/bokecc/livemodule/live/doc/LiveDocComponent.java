// Stand-in for the CC live UI module view com.bokecc.livemodule.live.doc.LiveDocComponent: an empty layout.
package com.bokecc.livemodule.live.doc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class LiveDocComponent extends RelativeLayout {

    public LiveDocComponent(Context context) {
        super(context);
    }

    public LiveDocComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
