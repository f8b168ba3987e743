// Stand-in for the CC live UI module view com.bokecc.livemodule.replay.doc.ReplayDocComponent: an empty layout.
package com.bokecc.livemodule.replay.doc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ReplayDocComponent extends RelativeLayout {

    public ReplayDocComponent(Context context) {
        super(context);
    }

    public ReplayDocComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
