/*
 * Callback that receives the document container's new width and height.
 */
package com.bokecc.livemodule.replay.doc;

public interface ReplayDocSizeChangeListener {
    /**
     * 文档容器尺寸改变
     */
    public void onSizeChanged(int docWidth, int docHeight);
}
