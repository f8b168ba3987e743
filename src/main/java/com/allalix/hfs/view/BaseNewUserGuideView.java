/*
 * Shows a step-by-step guide overlay. For the current step, onDraw erases a rounded rectangle
 * around a target area from what super.onDraw painted, and the child view whose index equals the
 * step index is placed beside that area. showGuide records a title view's window offset in
 * extraLocation and copies target coordinates from a source list. Clicks on the bound views
 * advance the shared step index, hide the current child, then either lay out the next child or run
 * the end callback. NewGuideLocations is the only state the steps share.
 */
package com.allalix.hfs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.allalix.hfs.score.helper.NewGuideLocations;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class BaseNewUserGuideView extends FrameLayout {

    /**
     * With DST_OUT, drawing with this paint removes the pixels already drawn where it paints, so
     * it cuts a hole rather than filling one.
     */
    @NonNull
    private Paint maskPaint;
    private View stepView;
    public final String rightTag = "right";

    /**
     * 获取titleBar坐标错误, 处理
     */
    private int[] extraLocation = new int[2];

    /**
     * 新手引导节点列表
     */
    private NewGuideLocations guideLocations = new NewGuideLocations();

    public BaseNewUserGuideView(@NonNull Context context) {
        this(context,null);
    }

    public BaseNewUserGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public BaseNewUserGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        setMaskPaint(defStyleAttr);
    }

    private void setMaskPaint(int defStyleAttr) {
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        maskPaint.setAntiAlias(true);
        // A software layer makes the DST_OUT erase act on this view's own layer instead of on what
        // lies beneath it in the window.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void setGuideLocations(NewGuideLocations guideLocations) {
        this.guideLocations = guideLocations;
    }

    /**
     * Also fires when the step index has already run past the last entry, not only when the list
     * is empty.
     */
    public void runIfNoSteps(Function0<Unit> onStepEnd){
        if (!isStepReady()&&onStepEnd!=null){
            onStepEnd.invoke();
        }
    }

    /**
     * Ready means the index points at a real entry: with 3 entries, indices 0 to 2 pass and index
     * 3 fails.
     */
    private boolean isStepReady(){
        return guideLocations!= null && guideLocations.getLocations()!=null
                && guideLocations.getLocations().size() > 0
                && guideLocations.getLocations().size() > guideLocations.getStepIndex();
    }

    public void copyLocations(NewGuideLocations b){
        if (guideLocations != null
                && guideLocations.getLocations() != null)
            for (int i = 0; i < guideLocations.getLocations().size(); i++) {
                // Copies by position and keeps this list's own size, so b needs at least as many
                // entries as this list.
                guideLocations.getLocations().setValueAt(i,b.getLocations().valueAt(i));
            }
    }

    public void showGuide(View upperTitleView, NewGuideLocations b) {
        if (b == null)
            return;
        if (upperTitleView != null) {
            // Without a title view the previous offset stays, which starts as 0,0.
            upperTitleView.getLocationInWindow(extraLocation);
        }
        if (guideLocations != null
                && guideLocations.getLocations() != null) {
            for (int i = 0; i < guideLocations.getLocations().size(); i++) {
                guideLocations.getLocations().setValueAt(i,b.getLocations().valueAt(i));
            }
            layoutStepView();
        }
    }

    private void layoutStepView() {
        //取当前步骤对应的子view定位
        stepView = this.getChildAt(guideLocations.getStepIndex());
        if (!isStepReady() || stepView == null) {
            return;
        }
        int stepIndex = guideLocations.getStepIndex();
        NewGuideLocations.Location location = guideLocations.getLocations().get(stepIndex);
        if (location.getLocations() != null
                && location.getLocations().length >= 2) {
            int t_offset = location.getLocations()[1] - getExtraLocation()[1];
            // Puts the child right below the hole's bottom edge: y 300, offset 50, height 40,
            // marginH 10 gives top 300, which is where onDraw ends the hole.
            int top = location.getHeight() + t_offset + location.getMarginH();
            // A child tagged right lines up its right edge with the hole's right edge (x + width +
            // marginW); other children line up their left edge with x - marginW.
            if (stepView.getTag() instanceof String && stepView.getTag().equals(rightTag)){
                int l_offset = location.getLocations()[0] - getExtraLocation()[0];
                int right = location.getWidth() + l_offset + location.getMarginW();
                // Uses the child's measured width and height, so it needs a pass of layout first.
                stepView.layout(right - stepView.getWidth(), top, right, top + stepView.getHeight());
            }else {
                int l_offset = location.getLocations()[0] - getExtraLocation()[0];
                int left = l_offset - location.getMarginW();
                stepView.layout(left, top, left + stepView.getWidth(), top + stepView.getHeight());
            }
            stepView.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Reapplies the guide position after FrameLayout has placed the children by its own rules;
        // it starts once showGuide has set stepView.
        if (stepView != null) {
            layoutStepView();
        }
    }

    /**
     * @param view ids of the clicking views with the same listener
     */
    public void bindStepClicks(final kotlin.jvm.functions.Function0<Unit> onStepEnd, int... view){
        // All the given ids share one advance action; ids not found among the descendants are
        // skipped.
        for (int i = 0; i < view.length; i++) {
            View v = findViewById(view[i]);
            if (v!=null){
                v.setOnClickListener(iv -> advanceStep(onStepEnd));
            }
        }
    }

    void advanceStep(final kotlin.jvm.functions.Function0<Unit> onStepEnd) {
        if (guideLocations != null){
            // The index is raised before the readiness check, so the last click runs onStepEnd.
            guideLocations.increaseStepIndex();
        }
        if (stepView!=null){
            stepView.setVisibility(GONE);
        }
        if (isStepReady()){
            layoutStepView();
        }else {
            if (onStepEnd!=null){
                onStepEnd.invoke();
            }
        }
    }

    public int[] getExtraLocation() {
        return extraLocation;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isStepReady()) {
            return;
        }
        int stepIndex = guideLocations.getStepIndex();
        NewGuideLocations.Location location = guideLocations.getLocations().get(stepIndex);
        int[] locations = location.getLocations();
        if (locations != null && locations.length >= 2) {
            // Turns window coordinates into coordinates in this view: target x 120 with offset x
            // 20 gives x 100.
            int y = locations[1] - getExtraLocation()[1];
            int x = locations[0] - getExtraLocation()[0];
            RectF rf = new RectF(x - location.getMarginW(), y - location.getMarginH(), x + location.getWidth() + location.getMarginW(),
                    y + location.getHeight() + location.getMarginH());
            // Corners have a radius of 20 pixels.
            canvas.drawRoundRect(rf, 20, 20, maskPaint);
        }
    }

    public boolean isGuideEmpty(){
        // Looks only at the entry count, not the step index, so a finished guide still counts as
        // not empty.
        return guideLocations == null || guideLocations.getLocations().size() == 0;
    }
}
