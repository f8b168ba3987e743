/*
 * A signature pad view. Once layout gives it a size, it creates an ARGB_4444 bitmap with a canvas,
 * draws a centred hint and records the bitmap as the first step in a StepOperator. Touch events go
 * to the current pen, which draws into that canvas, and a dragged stroke is saved as a step on
 * ACTION_UP. undo and redo move through the steps, keeping canUndo and canRedo up to date and
 * notifying the StepCallback. onDraw paints the bitmap and then the pen's live stroke. initSize
 * must run before the layout callback fires, because drawHint needs textPaint and touches need the
 * pen.
 */
package com.allalix.hfs.fudao.widget.handwrite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.allalix.fudao.eaterEgg.CommonUtils;
import com.allalix.hfs.fudao.extensions.view.ViewExtKt;
import com.allalix.hfs.fudao.widget.handwrite.config.PenConfig;
import com.allalix.hfs.fudao.widget.handwrite.pen.BasePen;
import com.allalix.hfs.fudao.widget.handwrite.pen.SteelPen;
import com.allalix.hfs.fudao.widget.handwrite.util.BitmapUtil;
import com.allalix.hfs.fudao.widget.handwrite.util.StepOperator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

/**
 * 手写区域
 *
 */
public class HandWriteView extends View {
    private boolean fingerEnabled = true;   // 是否开启手指可画功能
    private boolean eraserMode = false;   // 橡皮擦模式
    private boolean hasDrawn = false;           // 是否在上一笔点击确定时画过线了

    private boolean canRedo;    // 是否可以前进，于重做按钮状态有关
    private boolean canUndo;    // 是否可以后退，于重做按钮状态有关

    private boolean isDragging = false; // 是否在拖动
    private BasePen pen;                // 画笔
    private int penWidth;               // 画笔宽度
    private Paint paint;                // 画笔
    private Paint textPaint;   // 提示文字画笔
    private Bitmap bitmap;              // 画布画出的图形，装进bitmap中
    private Canvas canvas;   // 利用画布的api画图，将图形映射到bitmap中
    private StepOperator stepOperator; // 记录操作步骤
    private StepCallback stepCallback;

    // 保存view的宽高，用于重新加载bitmap时进行尺寸映射
    private int viewWidth;
    private int viewHeight;
    /**
     * True while the hint text is on the canvas; the next ACTION_DOWN clears it.
     */
    private boolean showHint = true;
    public HandWriteView(Context context) {
        this(context, null );
    }

    public HandWriteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0 );
    }

    public HandWriteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initBitmap gets the measured size, so it must run after measurement; Bitmap.createBitmap
        // throws for a zero width or height.
        ViewExtKt.onGlobalLayoutAndHasSize(this, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                initBitmap(HandWriteView.this.getMeasuredWidth(), HandWriteView.this.getMeasuredHeight());
                return null;
            }
        });

    }

    /**
     * 初始化尺寸
     */
    public void initSize(int width, int height, String title) {
        // drawHint uses these for centring, and measureDimension falls back to them before a
        // bitmap exists.
        this.viewWidth = width;
        this.viewHeight = height;

        initPaints();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        pen = new SteelPen();
        // The default stroke is 5dp, converted to pixels for the current screen density.
        penWidth = CommonUtils.dp2px(getContext(), 5);
        paint = new Paint();
        paint.setColor(PenConfig.PAINT_COLOR);
        paint.setStrokeWidth(penWidth);
        paint.setStyle(Paint.Style.STROKE); // 空心
        paint.setAlpha(255);
        paint.setAntiAlias(true);
        paint.setStrokeMiter(1);
        pen.setPaint(paint);

        textPaint = new Paint();
        textPaint.setColor(ContextCompat.getColor(getContext(), com.allalix.afd.widget.R.color.c04));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(getContext().getResources().getDimension(com.allalix.afd.widget.R.dimen.T40));

    }

    /**
     * 初始化画布和bitmap
     */
    private void initBitmap(int width, int height) {
        // ARGB_4444 keeps an alpha channel, so areas not drawn on stay transparent over whatever
        // lies behind the view.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        stepOperator = new StepOperator();
        // The first recorded step is the base that undo stops at.
        stepOperator.addBitmap(bitmap);
        canvas = new Canvas(bitmap);//以这个为画布
        canvas.drawColor(Color.TRANSPARENT);
        drawHint();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The bitmap holds every committed stroke. In eraser mode only the bitmap is shown,
        // without the pen's live stroke.
        canvas.drawBitmap(bitmap, 0, 0, paint);

        if(!eraserMode){
            // 渲染当前笔画
            pen.draw(canvas);
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 书写时不让父容器拦截触摸事件
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the tool of the pointer that caused this event is checked. With fingers disabled,
        // returning false on ACTION_DOWN means the rest of that gesture is not delivered here.
        toolType = event.getToolType(event.getActionIndex());
        if(!fingerEnabled && toolType != MotionEvent.TOOL_TYPE_STYLUS){
            return false;
        }

        // The pen sees every event before the step bookkeeping below, so the bitmap saved on
        // ACTION_UP reflects whatever the pen drew for this event.
        pen.onTouchEvent(event, canvas);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pointerUp = false;
                downX = event.getX();
                downY = event.getY();
                isDragging = false;
                // clearHint clears the whole canvas, not just the text, so anything drawn since
                // drawHint is lost as well.
                if(showHint){
                    clearHint();
                }
                break;

            case MotionEvent.ACTION_UP:
                pointerUp = true;
                // A tap that ends exactly on its down point is not saved as a step, and neither is
                // an up with no move before it.
                if( event.getX() != downX || event.getY() != downY ) {
                    if ( stepOperator != null && isDragging) {
                        // 把画完这一笔的状态保存下来，表示点下确定，这笔算画好了
                        stepOperator.addBitmap(bitmap);
                    }
                }
                // 看是否可以前进或后退
                if ( stepOperator != null ) {
                    // Both flags are recomputed from the operator's position, overriding the
                    // provisional canRedo set during moves.
                    canRedo = !stepOperator.currentIsLast();
                    canUndo = !stepOperator.currentIsFirst();
                }
                // 步骤发生变化时的回调，常用于更新UI，例如按钮的灰态
                if(stepCallback != null ) {
                    stepCallback.onStepChanged();
                }
                isDragging = false;
                break;

            case MotionEvent.ACTION_MOVE://画
                // hasDrawn gates getThumbnail, which returns null while it is false.
                hasDrawn = true;
                // 先标记下可前进一步，重绘的时候再看是否还能前进
                canRedo = true;

                isDragging = true;
                pointerUp = false;
                break;

            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                break;

        }

        invalidate();

        return true;
    }

    /**
     * pointerUp is false from ACTION_DOWN, and during moves, until ACTION_UP.
     */
    private int toolType = 0;
    private boolean pointerUp = false;
    float downX = 0;
    float downY = 0;

    /**
     * Returns true before the first ACTION_UP and while a gesture is in progress. After an up, it
     * returns true only when canRedo is false.
     */
    public boolean isPenIdle() {
        if(!pointerUp){
            return true;
        }
        return !canRedo();
    }

    /**
     * 前进
     */
    public void redo() {
        // With no step operator, or with canRedo false, this does nothing and fires no callback.
        if ( stepOperator == null || !canRedo ) {
            return;
        }
        // Example: with steps [blank, A, B] and the current step at A, redo restores B. B is then
        // last, so canRedo and hasDrawn both end false.
        if (!stepOperator.currentIsLast()) {
            canRedo = true;
            stepOperator.redo(bitmap);
            hasDrawn = true;
            invalidate();

            // 重绘完了再看是否还能前进
            if ( stepOperator.currentIsLast() ) {
                canRedo = false;
                hasDrawn = false;
            }
        } else {
            canRedo = false;
            hasDrawn = false;
        }

        // 如果能后退了告知一下
        if ( !stepOperator.currentIsFirst() ) {
            // This only ever sets canUndo to true; it never clears it.
            canUndo = true;
        }

        if ( stepCallback != null) {
            stepCallback.onStepChanged();
        }
    }

    /**
     * 后退
     */
    public void undo() {
        // With no step operator, or with canUndo false, this does nothing and fires no callback.
        if ( stepOperator == null || !canUndo ) {
            return;
        }

        if ( !stepOperator.currentIsFirst()) {

            canUndo = true;
            stepOperator.undo(bitmap);
            // hasDrawn stays true even when undo reaches the first step, so getThumbnail still
            // returns a bitmap after everything is undone.
            hasDrawn = true;
            invalidate();

            // 重绘完了再看是否还能后退
            if ( stepOperator.currentIsFirst() ) {
                canUndo = false;
            }
        } else {
            canUndo = false;
        }

        // 如果能前进了就告诉一下
        if ( !stepOperator.currentIsLast() ) {
            canRedo = true;
        }

        if ( stepCallback != null ) {
            stepCallback.onStepChanged();
        }
    }

    /**
     * 清空画板
     */
    public void clear() {
        // The bitmap is erased in place, so canvas keeps drawing into the same bitmap; the hint is
        // not redrawn.
        bitmap.eraseColor(Color.TRANSPARENT);
        hasDrawn = false;

        // 重置画笔状态
        pen.clear();

        // 清空操作步骤
        if ( stepOperator != null ) {
            stepOperator.reset();
            // The erased bitmap becomes the only step, so undo after clear cannot go back past it.
            stepOperator.addBitmap(bitmap);
        }

        canUndo = false;
        canRedo = false;

        if ( stepCallback != null) {
            stepCallback.onStepChanged();
        }

        // 通知重绘
        invalidate();
    }

    /**
     * This leaves bitmap and stepOperator null. undo, redo and loadBitmap then return early, but
     * onDraw and clear use bitmap without a check, so release belongs at the end of the view's
     * use.
     */
    public void release() {
        destroyDrawingCache();
        if ( bitmap != null ) {
            bitmap.recycle();
            bitmap = null;
        }
        if ( stepOperator != null ) {
            stepOperator.release();
            stepOperator = null;
        }
    }

    /**
     * 设置一步操作的回调，因为要看是否可以重做和撤销
     */
    public void setStepCallback(StepCallback callback) {
        stepCallback = callback;
    }

    public static final int PEN_TYPE_STEEL = 0;
    public static final int PEN_TYPE_ERASER = 1;

    /**
     * 设置画笔类型
     */
    public void setPenType(int penType) {
        // Any value other than the two constants keeps the current pen and turns eraser mode off.
        // Eraser mode keeps the existing pen, which still receives touch events; it only stops
        // onDraw from rendering the live stroke.
        eraserMode = false;
        switch ( penType ) {
            case PEN_TYPE_STEEL://钢
                pen = new SteelPen();
                break;
            case PEN_TYPE_ERASER://橡皮
                eraserMode = true;
                break;
        }

        // When the pen reports no paint, as a fresh SteelPen may, it gets the shared paint with
        // the current colour and width.
        if(pen.isNullPaint()){
            pen.setPaint(paint);
        }
        invalidate();
    }

    /**
     * 设置画笔宽度
     *
     * @param radius 粗细等级
     */
    public void setPaintWidth(int radius) {
        // Ignored until initSize has created the paint.
        if ( paint == null ) {
            return;
        }
        // radius is in dp, so a value of 5 gives the same width as the default stroke.
        float r = CommonUtils.dp2px(getContext(), radius);
        paint.setStrokeWidth(r);

        pen.setPaint(paint);
        invalidate();
    }

    /**
     * 设置画笔颜色
     */
    public void setPaintColor(int color) {
        if ( paint == null ) {
            return;
        }
        paint.setColor(color);

        pen.setPaint(paint);

        invalidate();
    }

    /**
     * @return 是否开启手指可画功能
     */
    public boolean isFingerEnabled() {
        return fingerEnabled;
    }

    /**
     * 启用手指可画
     *
     * @param enable true 启用手指可画功能，false当手指触碰到屏幕时不能画
     *
     */
    public void setFingerEnable(boolean enable) {
        fingerEnabled = enable;
    }

    /**
     * @return 是否处于橡皮擦模式
     */
    public boolean isEraserMode() {
        return eraserMode;
    }

    /**
     * @return 是否可前进
     */
    public boolean canRedo() {
        return canRedo;
    }

    /**
     * @return 是否可后退
     */
    public boolean canUndo() {
        return canUndo;
    }

    /**
     * 获取缩略图
     *
     * @return 未画过时返回null，否则返回完整的bitmap或缩略后的bitmap
     */
    public Bitmap getThumbnail(boolean force) {
        // Moves, undo and redo set hasDrawn. clear, drawHint and redo reaching the last step clear
        // it.
        if ( !hasDrawn) {
            return null;
        }

        Bitmap outBitmap;
        // Without force, the live bitmap itself is returned, so later drawing keeps changing what
        // the caller holds.
        outBitmap = force ? BitmapUtil.createThumbnail(bitmap, 50, 0) : bitmap;
        destroyDrawingCache();

        return outBitmap;
    }

    /**
     * 获取原图
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * 加载图像到画板上
     *
     * @param bitmap
     */
    public void loadBitmap(Bitmap bitmap, int width, int height) {
        // This only works after layout has created the initial bitmap; before that the call is
        // ignored.
        if ( this.bitmap == null) {
            return;
        }

        // 保持原始位图的长宽比例
        if ( width >= viewWidth ) {
            height = this.bitmap.getHeight() * width / this.bitmap.getWidth();
        }

        viewWidth = width;
        viewHeight = height;
        // 先完全创建一个空白的画板
        this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);

        // 拷贝其中的像素点到新的画板上
        copyPixels(bitmap, this.bitmap);
        // A new Canvas is needed because the bitmap field was replaced, and the pen draws through
        // this canvas field.
        canvas = new Canvas(this.bitmap);
        // Turning the hint flag off stops the next ACTION_DOWN from wiping the loaded image.
        showHint = false;
        if(stepOperator != null){
            // The loaded image becomes the only step, so undo cannot go back before it.
            stepOperator.reset();
            stepOperator.addBitmap(this.bitmap);
        }

        // 重绘
        invalidate();
    }

    /**
     * 将图像缩放到不超过新画板的尺寸后，把像素点拷贝到新的画板上
     *
     * @param src  图像
     * @param dest 新的画板
     */
    private void copyPixels(Bitmap src, Bitmap dest) {
        try {
            if ( src == null || src.isRecycled()) {
                return;
            }
            Bitmap tempBitmap = null;
            // 先映射到和画板一样的宽，
            tempBitmap = BitmapUtil.zoomToWidth(src, dest.getWidth());
            // 如果图像的宽高仍旧大于新画板的宽高，继续进行映射缩小
            if (tempBitmap.getWidth() > dest.getWidth() || tempBitmap.getHeight() > dest.getHeight()) {
                tempBitmap = BitmapUtil.zoomToFit(tempBitmap, dest.getWidth(), dest.getHeight());
            }

            // Pixels are copied from the top-left corner. If the scaled image is smaller than the
            // pad, the rest of dest stays transparent.
            int[] pixels = new int[tempBitmap.getWidth() * tempBitmap.getHeight()];
            tempBitmap.getPixels(pixels, 0, tempBitmap.getWidth(), 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight());
            dest.setPixels(pixels, 0, tempBitmap.getWidth(), 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight());

        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError the failure is only logged, and dest stays blank.
            Timber.e(e.toString());
        }
    }

    /**
     * 测量所需的尺寸
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = measureDimension(0, widthMeasureSpec);
        viewHeight = measureDimension(1, heightMeasureSpec);

        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * type 0 measures width and type 1 measures height; any other type gives 0.
     */
    public int measureDimension(int type, int measureSpec) {
        int dimension = 0;

        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // AT_MOST and UNSPECIFIED ignore the offered size and use the bitmap size plus padding, or
        // the saved view size before a bitmap exists. EXACTLY uses the offered size as given.
        if ( mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED ) {

            if ( type == 0 ) {
                dimension = (bitmap != null ? bitmap.getWidth() : viewWidth);
                dimension += getPaddingLeft() + getPaddingRight();
            } else if ( type == 1 ) {
                dimension = bitmap != null ? bitmap.getHeight() : viewHeight;
                dimension += getPaddingTop() + getPaddingBottom();
            }
        } else if ( mode == MeasureSpec.EXACTLY ) {
            dimension = size;
        }

        return dimension;
    }

    /**
     * Fired after every ACTION_UP, undo, redo and clear, so a listener can read canUndo and
     * canRedo again.
     */
    public interface StepCallback {
        void onStepChanged();
    }

    /**
     * 对外提供的保留bitmap的接口
     *
     * @return Bitmap
     */
    public Bitmap getLastBitmap() {
        return bitmap;
    }

    public void clearHint() {
        // PorterDuff CLEAR wipes every pixel of the bitmap, not only the hint text.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        showHint = false;
    }

    public void drawHint() {
        // The text is centred horizontally by textPaint's CENTER alignment. The y value is the
        // baseline, so the text sits slightly above the vertical centre.
        canvas.drawText("请签字", viewWidth/2, viewHeight/2, textPaint);
        showHint = true;
        hasDrawn = false;
    }
}
