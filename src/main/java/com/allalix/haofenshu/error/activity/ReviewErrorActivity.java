/*
 * Shows one wrong question at a time from a list loaded in onCreate, with paging, answer images
 * and a difficulty dialog. onCreate reads the semester, subject, start index and mode from the
 * intent and loads the list through ErrorDetailManager. bindViews then finds the views, sets
 * listeners and the score label, and calls updateContent to fill in the rest. position and
 * currentDetail are the shared state: onClick moves them and calls bindViews again. Image taps
 * open ImagePagerScannerActivity, or RechargeActivity for a non-member tapping the xb answer, and
 * a "vip" ReChargeEvent triggers a reload through ErrorReviewRequest.
 */
package com.allalix.haofenshu.error.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.data.manager.ErrorDetailManager;
import com.allalix.haofenshu.utils.ImageUtils;
import com.allalix.haofenshu.utils.MemberUtils;
import com.allalix.haofenshu.utils.ScoreUtils;
import com.allalix.haofenshu.error.request.ErrorReviewRequest;
import com.allalix.haofenshu.error.entity.WrongDetail;
import com.allalix.haofenshu.event.ReChargeEvent;
import com.allalix.haofenshu.homepage.ImagePagerScannerActivity;
import com.allalix.haofenshu.membercenter.activity.RechargeActivity;
import com.allalix.haofenshu.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 错题回顾的详情页
 */
public class ReviewErrorActivity extends BaseActivity implements View.OnClickListener {
	private final String TAG = ReviewErrorActivity.class.getSimpleName();
	private TitleView titleView; // 自定义导航栏view

	public static String extraTitleName = "extra_title_name";
	public static String extraSemesterName = "extra_semester_name";
	public static String extraSubjectName = "extra_subject_name";
	public static String extraIndex = "extra_index"; // 传递给我的当前的序号
	public static String extraToken = "extra_token"; // 1：错题回顾，2：星级收藏
	private TextView titleText; // 错题的标题
	private ImageView subjectImage; // 错题的原图
	private TextView myAnswerText; // 纯文本的答案
	private ImageView myAnswerImage; // 图片形式的答案
	private TextView rightAnswerText;
	private TextView rightAnswerTitle;
	/**
	 * Index into the current detail's xb answer list; it picks the image that updateContent loads
	 * and the one handed to the big-image viewer.
	 */
	int xbAnswerIndex = 0;
	ImageView rightAnswerImage; // 学霸的答案，可能有多个
	private TextView changeAnswerText; // 切换答案
	private TextView pageNumberText;
	private TextView lastButton;
	private TextView nextButton;
	String semesterName;
	String subjectName;
	/**
	 * Always the element of details at position; each navigation step reassigns it before the
	 * views are redrawn.
	 */
	WrongDetail currentDetail;
	int reviewMode; //1：错题回顾；2：星级收藏
	List<WrongDetail> details = new ArrayList<>();
	/**
	 * Zero-based index into details; the page label shows it plus one.
	 */
	int position = 0;
	private String difficultyText; //题目难度

	/**
	 * 需要的参数：1.学期（和科目一起查询出当前的所有错题数据），2. 学科（和学期一起...）,3. position（当前点击的position）
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.review_error_layout);
		Intent intent = getIntent();
		semesterName = intent.getStringExtra(extraSemesterName);
		subjectName = intent.getStringExtra(extraSubjectName);
		position = intent.getIntExtra(extraIndex, 0);
		// A missing mode extra defaults to 1.
		reviewMode = intent.getIntExtra(extraToken, 1);
		// Mode 1 passes false as the third argument to getWrongDetails, and any other mode passes
		// true.
		if (reviewMode == 1) {
			details = ErrorDetailManager.getInstance().getWrongDetails(semesterName, subjectName, false);
		} else {
			details = ErrorDetailManager.getInstance().getWrongDetails(semesterName, subjectName, true);
		}
		// The index extra must fall inside the loaded list, because get throws otherwise; an empty
		// list therefore fails here before any view is bound.
		currentDetail = details.get(position);

		titleView = (TitleView) findViewById(R.id.title);
		titleView.addButton(R.drawable.nav_button_back1_bg, new BackClickListener2(this));
		titleView.addButton(R.drawable.help_red_icon, new HelpClickListener(this));
		titleView.setStyle(3);
		titleView.setTitle(getIntent().getStringExtra(extraTitleName));
		bindViews();
		// Registration is paired with the unregister in onDestroy, so the bus stops holding this
		// activity once it is destroyed.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * MAIN delivery runs the handler on the UI thread; only events whose type equals "vip" lead to
	 * a reload, and other types are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReChargeEvent(ReChargeEvent event) {
		if (TextUtils.equals(event.type, "vip")) {
			refreshAfterRecharge();
		}
	}

	private void refreshAfterRecharge() {
		// Reloads the wrong details for the current subject and semester through
		// ErrorReviewRequest and passes the result to a RechargeCallback built on this activity.
		new ErrorReviewRequest().loadWrongDetails(subjectName, semesterName).a(new RechargeCallback(this), bolts.i.b_3);
	}

	private void bindViews() {
		titleText = (TextView) findViewById(R.id.tv_title);
		subjectImage = (ImageView) findViewById(R.id.iv_subject_content);
		myAnswerText = (TextView) findViewById(R.id.tv_my_answer);
		myAnswerImage = (ImageView) findViewById(R.id.iv_my_answer);
		rightAnswerTitle = (TextView) findViewById(R.id.tv_title_right_answer);
		rightAnswerText = (TextView) findViewById(R.id.tv_right_answer);
		rightAnswerImage = (ImageView) findViewById(R.id.iv_right_answer);
		changeAnswerText = (TextView) findViewById(R.id.tv_change_answer);

		subjectImage.setOnClickListener(this);
		myAnswerImage.setOnClickListener(this);
		rightAnswerImage.setOnClickListener(this);

		pageNumberText = (TextView) findViewById(R.id.page_number);

		lastButton = (TextView) findViewById(R.id.last);
		lastButton.setOnClickListener(this);

		nextButton = (TextView) findViewById(R.id.next);
		nextButton.setOnClickListener(this);

		// The score label is set only here, so navigating must call bindViews rather than just
		// updateContent; if formatScore returns "3" and "5", the label reads 3分/共5分.
		String myScore = ScoreUtils.formatScore(currentDetail.getRealScore());
		String rawScore = ScoreUtils.formatScore(currentDetail.getScore());
		((TextView) findViewById(R.id.tv_score)).setText(myScore + "分/共" + rawScore + "分");

		findViewById(R.id.difficult_area).setOnClickListener(this);

		updateContent();
	}

	/**
	 * 绑定view
	 */
	final void updateContent() {
		// On a one-item list position 0 is both first and last, so both buttons end up disabled.
		if (position == 0) {
			lastButton.setEnabled(false);
		} else {
			lastButton.setEnabled(true);
		}
		if (position == details.size() - 1) {
			nextButton.setEnabled(false);
		} else {
			nextButton.setEnabled(true);
		}
		// For position 2 in a list of 5 the label reads 3/5.
		pageNumberText.setText((position + 1) + "/" + details.size());

		titleText.setText(currentDetail.getName()); // 错题的标题
		// A null picture skips loading and clears whatever the view showed before.
		if (currentDetail.getPicture() != null) {
			ImageUtils.loadImage(this, currentDetail.getPicture(), getResources().getColor(R.color.c13_a93),
					R.drawable.placeholder_score, subjectImage);
		} else {
			subjectImage.setImageDrawable(null);
		}
		// Any type other than 1 shows text answers and hides the image views and the change-answer
		// control; type 1 shows images.
		if (currentDetail.getType() != 1) {
			myAnswerText.setVisibility(View.VISIBLE);
			myAnswerImage.setVisibility(View.GONE);
			myAnswerText.setText(currentDetail.getMyAnswer());
			rightAnswerTitle.setText(R.string.right_answer);
			rightAnswerText.setVisibility(View.VISIBLE);
			rightAnswerImage.setVisibility(View.GONE);
			changeAnswerText.setVisibility(View.GONE);

			rightAnswerText.setText(currentDetail.getAnswer());
		} else {
			myAnswerText.setVisibility(View.GONE);
			myAnswerImage.setVisibility(View.VISIBLE);
			// A null own answer hides the image view instead of loading.
			if (currentDetail.getMyAnswer() != null) {
				ImageUtils.loadImage(this, currentDetail.getMyAnswer(), getResources().getColor(R.color.c13_a93),
						R.drawable.placeholder_score, myAnswerImage);
			} else {
				myAnswerImage.setVisibility(View.GONE);
			}
			rightAnswerTitle.setText(R.string.xueba_answer);
			// The change-answer control is shown only to members; the branch below can still hide
			// it when there are no xb answers.
			changeAnswerText.setVisibility(MemberUtils.isMember() ? View.VISIBLE : View.GONE);
			rightAnswerText.setVisibility(View.GONE);
			rightAnswerImage.setVisibility(View.VISIBLE);

			if (currentDetail.getXbAnswer() != null && currentDetail.getXbAnswer().size() > 0) {
				final List<String> xbAnswer = currentDetail.getXbAnswer();
				int colorRes;
				// Members get the c13_a93 colour and non-members a transparent one; the same
				// colour goes to both loadImage and the change-answer listener.
				if (MemberUtils.isMember()) {
					colorRes = R.color.c13_a93;
				} else {
					colorRes = R.color.transparent;
				}
				ImageUtils.loadImage(this, xbAnswer.get(xbAnswerIndex), getResources().getColor(colorRes),
						R.drawable.placeholder_score, rightAnswerImage);
				changeAnswerText.setOnClickListener(new AnswerChangeListener(this, xbAnswer, colorRes));
			} else {
				// A null or empty xb list hides both the answer image and the change control,
				// overriding the member check above.
				rightAnswerImage.setVisibility(View.GONE);
				changeAnswerText.setVisibility(View.GONE);
			}
		}

		// bindDifficulty fills the rating bar and returns the difficulty text that the difficulty
		// dialog later puts in its title.
		float gradeNum = ScoreUtils.calculateDifficulty(currentDetail.getGradeNum(), currentDetail.getScore(), currentDetail.getGradeScore());
		difficultyText = ScoreUtils.bindDifficulty((RatingBar) findViewById(R.id.iv_diffcult), gradeNum);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.difficult_area: // 试题难度
				// Each zero count yields 0 instead of dividing by zero; with classManfen 12 and
				// classNum 40, classRate is 0.3, and 30 goes to formatDecimal.
				float classNum = currentDetail.getClassNum() == 0 ? 0f : currentDetail.getClassScore()/currentDetail.getClassNum();
				float classRate = currentDetail.getClassNum() == 0 ? 0f : currentDetail.getClassManfen()/(float)currentDetail.getClassNum();
				float gradeNum = currentDetail.getGradeNum() == 0 ? 0f : currentDetail.getGradeScore()/currentDetail.getGradeNum();
				float gradeRate = currentDetail.getGradeNum() == 0 ? 0f : currentDetail.getGradeManfen()/(float)currentDetail.getGradeNum();

				String content;
				// Members see class and grade figures, while non-members see only the class
				// average and rate.
				if (MemberUtils.isMember()) {
					content = String.format(getString(R.string.question_diffcult_dialog_message_for_member), ScoreUtils.formatDecimal(classNum, 1),
							ScoreUtils.formatDecimal(classRate*100, 1), ScoreUtils.formatDecimal(gradeNum, 1), ScoreUtils.formatDecimal(gradeRate*100, 1));
				} else {
					content = String.format(getString(R.string.question_diffcult_dialog_message_for_not_member),
							ScoreUtils.formatDecimal(classNum, 1), ScoreUtils.formatDecimal(classRate*100, 1));
				}

				ScoreUtils.showMessageDialog(this, "题目难度:" + difficultyText, content);
				break;
			case R.id.last: // 上一页
				if (position > 0) {
					position--;
					currentDetail = details.get(position);
					// bindViews re-finds the views, re-sets the listeners and the score label,
					// then calls updateContent for the new question.
					bindViews();
					com.umeng.analytics.MobclickAgent.onEvent(this, "switch_errors_collection_review_detail");
				}
				break;
			case R.id.next: // 下一页
				if (position < details.size() - 1) {
					position++;
					currentDetail = details.get(position);
					bindViews();
					com.umeng.analytics.MobclickAgent.onEvent(this, "switch_errors_collection_review_detail");
				}
				break;
			default: // 各种需要大图的
				Intent intent = new Intent(this, ImagePagerScannerActivity.class);
				// Three titles are always sent, but for types other than 1 only the question image
				// is sent; in that case the answer image views are hidden, so only the question
				// image can be tapped.
				intent.putExtra("image_title", new String[]{"题目", "我的答案", "学霸答案"});
				if (currentDetail.getType() != 1) {
					intent.putExtra("extra_images", new String[]{currentDetail.getPicture()});
				} else {
					String xb = "";
					// With no xb answers an empty string takes the third slot so the array keeps
					// three entries.
					if (currentDetail.getXbAnswer() != null && currentDetail.getXbAnswer().size() > 0) {
						xb = currentDetail.getXbAnswer().get(xbAnswerIndex);
					}
					String[] xbAnswer = new String[]{currentDetail.getPicture(), currentDetail.getMyAnswer(), xb};
					intent.putExtra("extra_images", xbAnswer);
				}
				switch (view.getId()) {
					case R.id.iv_subject_content: // 点击题目的照片
						intent.putExtra("image_index", 0);
						break;
					case R.id.iv_my_answer: // 点击我的答案
						intent.putExtra("image_index", 1);
						break;
					case R.id.iv_right_answer: // 点击学霸的答案
						if (MemberUtils.isMember()) {
							intent.putExtra("image_index", 2);
						} else {
							// A non-member tapping the xb answer gets a fresh intent for the
							// recharge page in place of the viewer intent, dropping the image
							// extras.
							intent = new Intent(this, RechargeActivity.class);
							intent.putExtra("extra_page", 0);
						}
						break;
					default:
						break;
				}
				startActivity(intent);
				break;
		}
	}
}
