/*
 * Shows one member privilege as a banner, a heading and a column of description-plus-screenshot
 * pairs, chosen by the privilege type passed in the launching intent. onCreate loads the banner
 * drawable ids and heading strings from array resources, reads the type, inflates the layout and
 * then calls initViews. initViews picks the entries for that type and hands them to
 * addPrivilegeItems, which builds the views. A tap on the bottom bar opens the recharge screen,
 * unless app config hides that bar.
 */
package com.allalix.haofenshu.membercenter.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.l;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.mine.rechargeCenter.RechargeActivity;
import com.allalix.haofenshu.utils.AppConfig;
import com.allalix.haofenshu.view.TitleView;
import com.allalix.ui.YxTextView;
import com.allalix.utils.FormatUtils;

import java.util.LinkedHashMap;

public class PrivilegeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key; the caller must store a PrivilegeType under it, since onCreate reads it
     * back with getSerializableExtra and casts it.
     */
    public static final String EXTRA_PRIVILEGE_TYPE = "extra_privilege_type";
    private TitleView titleView;
    /**
     * Drawable ids from R.array.privilege_banner, read once in onCreate; initViews indexes it with
     * fixed positions 0 to 5.
     */
    private int[] bannerResIds;
    /**
     * Heading strings from R.array.privilege_content, indexed by the same fixed positions as
     * bannerResIds.
     */
    private String[] privilegeContents;
    private ImageView bannerImage;
    private YxTextView titleText;
    private LinearLayout contentLayout;
    private RelativeLayout bottomLayout;

    private PrivilegeType privilegeType;

    /**
     * Each constant selects one switch branch in initViews, which uses its own literal index (ZNLX
     * 0 through YXHXX 5) into both resource arrays.
     */
    public enum PrivilegeType {
        ZNLX, TIFEN, BAOGAO, CUOTIBEN, ZIYUAN, YXHXX
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A TypedArray is used because getResourceId resolves each entry to a drawable id; 0 is
        // stored for an entry that is not a resource.
        TypedArray ta = getResources().obtainTypedArray(R.array.privilege_banner);
        int[] resIds = new int[ta.length()];
        for (int i = 0; i < resIds.length; i++) {
            resIds[i] = ta.getResourceId(i, 0);
        }
        // Recycling returns the TypedArray to the system; the ids were already copied into resIds,
        // so nothing reads it afterwards.
        ta.recycle();
        bannerResIds = resIds;
        privilegeContents = getResources().getStringArray(R.array.privilege_content);

        // Read before setContentView so that initViews, reached at the end of onCreate, already
        // has the type to switch on.
        privilegeType = (PrivilegeType) getIntent().getSerializableExtra(EXTRA_PRIVILEGE_TYPE);

        setContentView(R.layout.activity_privilege);
        titleView = (TitleView) findViewById(R.id.title);
        titleView.showLeftIcon(R.drawable.nav_button_back2_selector, new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }
        });
        titleView.setTitle(R.string.membercenter);
        initViews();
    }

    private void initViews() {
        bannerImage = (ImageView) findViewById(R.id.iv_banner);
        titleText = (YxTextView) findViewById(R.id.tv_title);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
        bottomLayout.setOnClickListener(this);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);

        // Sets the default bottom-bar visibility; the ZIYUAN branch below runs afterwards and
        // hides the bar again whatever the config said, so this step must stay before the switch.
        if (AppConfig.shouldHideRecharge()) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }

        // Description text mapped to its screenshot, in display order
        LinkedHashMap<String, Integer> privilegeItems = new LinkedHashMap<>();

        // Each branch sets the banner and heading from the same index, then fills the map with
        // that type's entries; ZIYUAN adds no entries, so contentLayout keeps whatever the layout
        // file puts there.
        switch (privilegeType) {
            case ZNLX:
                bannerImage.setImageResource(bannerResIds[0]);
                titleText.setText(privilegeContents[0]);

                privilegeItems.clear();
                // The map keeps insertion order, so entries appear on screen in put order; a
                // repeated key would replace the earlier image and keep the earlier position.
                privilegeItems.put("智能练习首页可以了解自己的薄弱知识点详情，点击\u201C生成练习\u201D会生成练习卡片：", R.drawable.privilege_znlx_1);
                privilegeItems.put("好分数为你推荐的一套针对性题目，可以在手机上完成练习：", R.drawable.privilege_znlx_2);
                privilegeItems.put("完成练习后，客观题系统自动评分，主观题自主评分，提交练习即可生成练习报告，即时查看练习效果：", R.drawable.privilege_znlx_3);

                addPrivilegeItems(privilegeItems);
                break;
            case TIFEN:
                bannerImage.setImageResource(bannerResIds[1]);
                titleText.setText(privilegeContents[1]);

                privilegeItems.clear();
                privilegeItems.put("点击“一键开通所有计划”开启提分计划，系统自动设置错题本每周复习时间，并每周自动推送智能练习：", R.drawable.privilege_tifen_1);
                privilegeItems.put("平时在好分数中的练习后，你可以在提分报告中随时查看学习情况：", R.drawable.privilege_tifen_2);

                addPrivilegeItems(privilegeItems);
                break;
            case BAOGAO:
                bannerImage.setImageResource(bannerResIds[2]);
                titleText.setText(privilegeContents[2]);

                privilegeItems.clear();
                privilegeItems.put("成绩报告可以查看以下几个模块：\n" +
                        "• 考试总结：你可以看到自己的考试成绩单，包括总分和各科得分。\n" +
                        "• 层次水平：你在年级中处于哪一个层次水平？\n" +
                        "• 变化趋势：与上次考试相比，你的总成绩和各科成绩有什么变化？\n" +
                        "• 学科优劣：和相同层次的同学比，你哪一科比较差？\n" +
                        "• 怎么成为学霸：好分数为你的提分提供了针对性的解决方案！", R.drawable.privilege_baogao_1);
                privilegeItems.put("在考试总结中点击科目可以查看单科的详细情况：\n" +
                        "• 考试总结：你可以看到自己该学科的成绩和排名。\n" +
                        "• 学科趋势图：你在历次考试中该学科的成绩整体进步还是退步了？\n" +
                        "• 学科分组：你子的这一科成绩在年级中处于什么层次？\n" +
                        "• 知识点掌握评价：深入到知识点分析你的学科问题所在。", R.drawable.privilege_baogao_2);

                addPrivilegeItems(privilegeItems);
                break;
            case CUOTIBEN:
                bannerImage.setImageResource(bannerResIds[3]);
                titleText.setText(privilegeContents[3]);

                privilegeItems.clear();
                privilegeItems.put("错题本首页列出所有有错题的科目，点击可以进入单科错题本；点击右上角的“导出”可以导出错题本：", R.drawable.privilege_cuotiben_1);
                privilegeItems.put("可以学期或考试的维度导出某一科目的错题本，选择科目、学期/考试后，点击导出错题：", R.drawable.privilege_cuotiben_2);
                privilegeItems.put("单科错题本可以按照考试或学期维度列出所有错题：", R.drawable.privilege_cuotiben_3);
                privilegeItems.put("点击题目进入错题详情页，可以切换复习和练习模式，还可以添加笔记，以及标记已经掌握的错题。会员还可以查看主观题的学霸答案，看看自己与学霸的差距。重点错题点击错题知识点和视频查看知识卡片和名师精讲微课，加深理解：", R.drawable.privilege_cuotiben_4);

                addPrivilegeItems(privilegeItems);
                break;
            case ZIYUAN:
                bannerImage.setImageResource(bannerResIds[4]);
                titleText.setText(privilegeContents[4]);
                // Hides the recharge bar for this type only, overriding the config-based choice
                // made above.
                bottomLayout.setVisibility(View.GONE);
                break;
            case YXHXX:
                bannerImage.setImageResource(bannerResIds[5]);
                titleText.setText(privilegeContents[5]);

                privilegeItems.clear();
                privilegeItems.put("模拟成绩：把那些不应该丢的分数统计出来，看看如果考试时候能够更细心，加上这些分数可以提升多少名；也可以输入一个目标排名，看看需要多考多少分才能达到目标；如果你知道了你朋友、对手、男神、女神的分数，也可以看看通过模拟排名知道他的名次哦。会员可以每天免费使用，每场考试后都可以使用这次考试的模拟成绩。", R.drawable.privilege_yxhxx_1);
                privilegeItems.put("班级穿越：你可以穿越到其他班级，看看自己的考试成绩能在这个班级排多少名。会员可以无限次使用，每场考试后都可以使用这次考试的班级穿越。", R.drawable.privilege_yxhxx_2);

                addPrivilegeItems(privilegeItems);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // rl_bottom is the only view registered with this listener, so any other id does nothing.
        switch (v.getId()) {
            case R.id.rl_bottom:
                openRecharge();
                break;

        }

    }

    private void openRecharge() {
        Intent intent = new Intent(this, RechargeActivity.class);
        // Page 0 is passed so the recharge screen opens at its first page; RaiseActivity passes -1
        // to the same kind of screen.
        intent.putExtra("extra_page", 0);
        startActivity(intent);
    }

    /**
     * Builds the content column from the map: for each entry, a text view with the key and then an
     * image view showing the drawable id stored as the value. With three entries, for example,
     * contentLayout ends with six children in the order text, image, text, image, text, image.
     */
    private void addPrivilegeItems(LinkedHashMap<String, Integer> privilegeItems) {
        // Clearing first means a second call replaces the column instead of appending to it.
        contentLayout.removeAllViews();
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Text gets 14dp side margins and a 28dp top gap, which separates each pair from the image
        // above it.
        textLp.setMargins(FormatUtils.dpToPx(this, 14.0F), FormatUtils.dpToPx(this, 28.0F), FormatUtils.dpToPx(this, 14.0F), 0);
        LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Images are inset more (25dp sides) and sit 16dp below their description; one params
        // object per kind is shared by every view in the loop.
        imageLp.setMargins(FormatUtils.dpToPx(this, 25.0F), FormatUtils.dpToPx(this, 16.0F), FormatUtils.dpToPx(this, 25.0F), 0);
        for (String privilegeDetail : privilegeItems.keySet()) {
            YxTextView textView = new YxTextView(this);
            textView.setLayoutParams(textLp);
            textView.setMutiTextStyle(7);
            textView.setText(privilegeDetail);

            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(imageLp);
            l.a(this)
                    .a(privilegeItems.get(privilegeDetail))
                    .a(new com.bumptech.glide.load.resource.bitmap.e[]{new com.allalix.utils.glide.ImageTransform(this, 0)})
                    .a(DiskCacheStrategy.ALL)
                    .a(imageView);
            // With a MATCH_PARENT width and a WRAP_CONTENT height, adjusting the bounds lets the
            // height follow the screenshot's aspect ratio instead of leaving empty space.
            imageView.setAdjustViewBounds(true);
            // The 1dp padding on every side leaves a strip of the background drawable visible,
            // which frames the screenshot.
            imageView.setPadding(FormatUtils.dpToPx(this, 1.0F), FormatUtils.dpToPx(this, 1.0F), FormatUtils.dpToPx(this, 1.0F), FormatUtils.dpToPx(this, 1.0F));
            imageView.setBackgroundResource(R.drawable.bg_border_privilege_image);

            contentLayout.addView(textView);
            contentLayout.addView(imageView);
        }
    }
}
