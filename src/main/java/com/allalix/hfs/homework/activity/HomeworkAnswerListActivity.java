/*
 * Lists the homework answers of one section and lets the user share an image made for that
 * section. onCreate reads the section id, section name and grade name from the intent. It builds
 * the title bar and the sticky-header list, then asks the presenter to load answers for the
 * section id. The presenter hands results back through setHomeworkAnswer, which fills the adapter.
 * A floating share button slides out while the list scrolls toward its end and slides back on
 * upward scrolls or when scrolling stops. Tapping it opens the share board and shares a bitmap
 * drawn by createShareBitmap.
 */
package com.allalix.hfs.homework.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.allalix.hfs.KnowledgePref;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.homework.adapter.HomeworkAnswerListAdapter;
import com.allalix.hfs.homework.contract.HomeworkAnswerContract;
import com.allalix.hfs.homework.presenter.HomeworkAnswerPresenter;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.hfs.utils.share.YxShareUtils;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.allalix.ui.titlebarfactory.TitleBarFactory;
import com.allalix.ui.titlebarfactory.YxTitleContainer;
import com.allalix.yxrequest.homeworkApi.entity.HomeworkAnswerItem;

import java.util.List;

public class HomeworkAnswerListActivity extends BaseActivity implements HomeworkAnswerContract.HomeworkAnswerView {

    /**
     * Intent extra keys read in onCreate: the id goes to the presenter, the name becomes the
     * title, and the grade name begins the share image title.
     */
    public static final String KEY_SECTION_ID = "key_section_id";
    public static final String KEY_SECTION_NAME = "key_section_name";
    public static final String KEY_GRADE_NAME = "key_grade_name";
    private String sectionId;
    private String sectionName;
    private String gradeName;
    private HomeworkAnswerContract.HomeworkAnswerBasePresenter presenter;
    private RecyclerView mRecyclerView;
    private HomeworkAnswerListAdapter adapter;
    private Button mShareBtn;
    /**
     * Visibility is set to INVISIBLE after the animation starts, so the button keeps its layout
     * space. The scroll listener compares against VISIBLE to decide whether to animate again.
     */
    private void hideShareButton() {
        AnimationSet set = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.anim_bottom_out);
        mShareBtn.startAnimation(set);
        mShareBtn.setVisibility(View.INVISIBLE);
    }

    /**
     * Must run after initViews, because setHomeworkAnswer writes straight into adapter, which is
     * created in initRecyclerView.
     */
    private void initPresenter() {
        presenter = new HomeworkAnswerPresenter(this);
        presenter.loadAnswers(sectionId);
    }

    private void initRecyclerView() {
        mShareBtn = findViewById(R.id.share_btn);
        mShareBtn.setOnClickListener(v -> share());
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each branch checks the current visibility first, so the in or out animation plays once
        // per change and not on every scroll frame.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mShareBtn.getVisibility() != View.VISIBLE) {
                        showShareButton();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the content moved toward the end of the list, so the button
                // hides; a negative dy shows it again.
                if (dy > 0) {
                    if (mShareBtn.getVisibility() == View.VISIBLE) {
                        hideShareButton();
                    }
                } else if (dy < 0) {
                    if (mShareBtn.getVisibility() != View.VISIBLE) {
                        showShareButton();
                    }
                }
            }
        });
        adapter = new HomeworkAnswerListAdapter(this);
        // The decoration reads header data from the same adapter. It must be invalidated whenever
        // the data set changes wholesale, or it keeps drawing old headers.
        final StickyRecyclerHeadersDecoration mHeadersDecor = new StickyRecyclerHeadersDecoration
                (adapter);
        mRecyclerView.addItemDecoration(mHeadersDecor);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Only onChanged is observed, so range notifications such as item inserts do not clear the
        // cached headers.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mHeadersDecor.invalidateHeaders();
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void initTitleBar() {
        YxTitleContainer titleContainer = (YxTitleContainer) findViewById(R.id.title);
        TitleBarFactory titleFactory = titleContainer.getTitleBarFactory();
        // Caps the title at 14 ems so a long section name cannot crowd the rest of the bar.
        titleFactory.getTitleBar().getTitleView().setMaxEms(14);
        titleFactory.setTitle(sectionName);
    }

    private void initViews() {
        initTitleBar();
        initRecyclerView();
    }

    private void share() {
        UmengEvent.onEvent(this, "kb_zyds_Bgstx");
        YxShareUtils yxShareUtils = new YxShareUtils(this);
        // The bitmap is built only after the user picks a target on the board. Its title is the
        // grade name followed by a fixed suffix, and every text argument of shareImage is left
        // empty.
        yxShareUtils.showShareBoard(share->{
            Bitmap b = createShareBitmap(gradeName + "全部解题思路");
            if (null != b) {
                yxShareUtils.shareImage("", "", b, "");
            }
        });
    }


    private void showShareButton() {
        AnimationSet set = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.anim_bottom_in);
        mShareBtn.startAnimation(set);
        mShareBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_answer_list);
        Intent intent = getIntent();
        sectionName = intent.getStringExtra(KEY_SECTION_NAME);
        sectionId = intent.getStringExtra(KEY_SECTION_ID);
        gradeName = intent.getStringExtra(KEY_GRADE_NAME);
        initViews();
        initPresenter();
    }

    @Override
    public void setHomeworkAnswer(List<HomeworkAnswerItem> items) {
        adapter.setData(items);
    }

    @Override
    public void showGetAnswerError(YxHttpResult result) {

    }

    /**
     * Decodes the share background, copies it, scales it down if needed, and draws two texts onto
     * it. First comes a recommender line at 34dp from the left, in 18sp. Then comes the title in
     * 24sp, wrapped to 233dp and centred, with its top-left at (64dp, 342dp). Offsets are in dp of
     * the device display and do not follow the bitmap scale.
     */
    private Bitmap createShareBitmap(String title){
        String phone = KnowledgePref.getStudentName();
        String phoneMask = "";
        // The empty check protects substring(0,1) from an out-of-range index. With no stored name,
        // a fixed fallback line is used.
        if (!TextUtils.isEmpty(phone)) {
            // 只显示姓名的第一个字
            phone = phone.substring(0,1);
            phoneMask = phone + "同学 推荐";
        } else {
            phoneMask = "学霸同学 推荐";
        }

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.operation_img_fenxiang);
        // Decoded resource bitmaps are normally immutable, and a Canvas needs a mutable bitmap, so
        // the image is copied as ARGB_8888 with mutable set to true.
        Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true); // 是否可修改
        Bitmap backgroundBitmap = newBitmap;
        int backWidth = backgroundBitmap.getWidth();
        // Width is capped at 1080 px with the aspect ratio kept. For example, a 1440×2560 image
        // gives scale 0.75, so the result is 1080×1920. Narrower images are drawn on unscaled.
        if (backWidth > 1080) {
            float scaleWidth = ((float) 1080) / backWidth;
            float scale = scaleWidth;
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            backgroundBitmap = Bitmap.createBitmap(newBitmap, 0, 0,  newBitmap.getWidth(), newBitmap.getHeight(), matrix, true);
        }
        Paint paintPhone = new Paint(); // 建立画笔
        paintPhone.setColor(getResources().getColor(R.color.r12));
        paintPhone.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        paintPhone.setAntiAlias(true);
        paintPhone.setStyle(Paint.Style.FILL_AND_STROKE);
        Paint.FontMetrics fontMetricsPhone = paintPhone.getFontMetrics();
        // Ascent is negative, so subtracting it puts the top of the text about 44dp from the top.
        // For example, at density 3 with ascent −50 px, the baseline is 132 + 50 = 182 px.
        float baselinePhone = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics()) - fontMetricsPhone.ascent;
        float topTitle = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 342, getResources().getDisplayMetrics());
        // 生成canvas
        Canvas canvasPhone = new Canvas(backgroundBitmap);
        // 绘制推荐人
        canvasPhone.drawText(phoneMask, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34, getResources().getDisplayMetrics()), baselinePhone, paintPhone);
        // 绘制标题
        paintPhone.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, getResources().getDisplayMetrics()));
        // Copies the paint after the size has been raised to 24sp, so the title keeps the same
        // colour, anti-aliasing and fill-and-stroke style.
        TextPaint textPaint = new TextPaint(paintPhone);
        // The StaticLayout wraps the title into lines no wider than 233dp and centres each line in
        // that width.
        StaticLayout staticLayout = new StaticLayout(title, textPaint, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 233, getResources().getDisplayMetrics()), Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true);
        // StaticLayout always draws at the canvas origin, so the canvas is translated first to
        // place the title block.
        canvasPhone.translate(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics()), topTitle);
        staticLayout.draw(canvasPhone);
        return backgroundBitmap;
    }
}
