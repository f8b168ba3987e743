/*
 * Shows one analysed question from a list passed in the intent, with previous/next paging, the
 * question picture, the user's answer, a reference answer and a difficulty dialog. initViews picks
 * the question at index, wires the listeners and calls loadDetail. loadDetail binds any
 * AnalysisDetailCache entry and always requests fresh detail through AnalysisApi with a
 * DetailLoadCallback. bindData reads the shared detail field and derives the class and grade
 * figures that showDifficultyDialog later formats. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy, refetching detail when a "vip" recharge event arrives.
 */
package com.allalix.haofenshu.analysis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.analysis.api.AnalysisApi;
import com.allalix.haofenshu.analysis.entity.AnalysisDetail;
import com.allalix.haofenshu.analysis.entity.AnalysisQuestion;
import com.allalix.haofenshu.data.cache.AnalysisDetailCache;
import com.allalix.haofenshu.utils.ImageLoader;
import com.allalix.haofenshu.utils.MemberUtils;
import com.allalix.haofenshu.utils.ScoreUtils;
import com.allalix.haofenshu.event.ReChargeEvent;
import com.allalix.haofenshu.homepage.ImagePagerScannerActivity;
import com.allalix.haofenshu.membercenter.activity.RechargeActivity;
import com.allalix.haofenshu.view.TitleView;
import com.allalix.haofenshu.view.dialog.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnalysisDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * EXTRA_LIST must hold an ArrayList of AnalysisQuestion, and EXTRA_INDEX must be a position
	 * inside it, because initViews calls questions.get(index). The -1 default would throw there.
	 */
	public static String EXTRA_TITLE_NAME = "extra_title_name";
	public static String EXTRA_LIST = "extra_list";
	public static String EXTRA_INDEX = "extra_index";

	ImageView rightAnswerImage;

	private TextView lastButton;
	private TextView nextButton;
	private TextView pageNumber;

	private List<AnalysisQuestion> questions;
	private int index;
	private AnalysisQuestion question;
	/**
	 * Null until the cache or the detail callback fills it. The image click handlers check it,
	 * because buildImagePagerIntent dereferences it.
	 */
	AnalysisDetail detail;

	private String titleName;
	private float classAverage;
	private float gradeAverage;
	private float classFullScoreRate;
	private float gradeFullScoreRate;
	private float difficulty;
	private String difficultyText;

	private TitleView titleView;
	private TextView titleText;
	private TextView scoreText;
	private ImageView subjectImage;

	private TextView myAnswerText;
	private ImageView myAnswerImage;

	private TextView rightAnswerTitle;
	private TextView rightAnswerText;
	private TextView changeAnswerText;

	private final String tag = AnalysisDetailActivity.class.getSimpleName();
	/**
	 * Position in the reference-answer image list. It picks the image loaded into rightAnswerImage
	 * and the third page handed to the image pager, and starts at 0.
	 */
	int answerIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_analysis_detail);
		// The cast needs an ArrayList. Any other Serializable in this extra throws
		// ClassCastException here.
		questions = (ArrayList<AnalysisQuestion>) getIntent().getSerializableExtra(EXTRA_LIST);
		index = getIntent().getIntExtra(EXTRA_INDEX, -1);
		titleView = (TitleView) findViewById(R.id.title);
		titleView.addButton(R.drawable.nav_button_back1_bg, new DetailBackListener(this));
		titleView.addButton(R.drawable.help_red_icon, new HelpClickListener(this));
		titleView.setStyle(3);
		titleName = getIntent().getStringExtra(EXTRA_TITLE_NAME);
		titleView.setTitle(titleName);
		initViews();
		// Paired with the unregister in onDestroy. Without that, EventBus would keep delivering
		// events to a finished activity.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRechargeEvent(ReChargeEvent event) {
		// Only "vip" recharges refetch detail. TextUtils.equals returns false for a null type
		// instead of throwing.
		if (TextUtils.equals(event.type, "vip")) {
			fetchDetail();
		}
	}

	private void initViews() {
		// initViews runs again on every previous/next click. So it re-reads the question at the
		// current index and resets the page label and buttons before loading that question's
		// detail.
		question = questions.get(index);
		titleText = (TextView) findViewById(R.id.tv_title);
		scoreText = (TextView) findViewById(R.id.tv_score);
		subjectImage = (ImageView) findViewById(R.id.iv_subject_content);
		myAnswerText = (TextView) findViewById(R.id.tv_my_answer);
		myAnswerImage = (ImageView) findViewById(R.id.iv_my_answer);
		rightAnswerTitle = (TextView) findViewById(R.id.tv_title_right_answer);
		rightAnswerText = (TextView) findViewById(R.id.tv_right_answer);
		changeAnswerText = (TextView) findViewById(R.id.tv_change_answer);
		rightAnswerImage = (ImageView) findViewById(R.id.iv_right_answer);
		pageNumber = (TextView) findViewById(R.id.page_number);
		// One-based page label; for example, index 0 in a list of 5 shows "1/5".
		pageNumber.setText(Integer.toString(index + 1) + "/" + questions.size());

		lastButton = (TextView) findViewById(R.id.last);
		nextButton = (TextView) findViewById(R.id.next);
		// Previous is disabled at index 0 and next at the last index, which keeps onClick's
		// index-- and index++ within the list. With a single question, both buttons are disabled.
		lastButton.setEnabled(index == 0 ? false : true);
		nextButton.setEnabled(index == questions.size() - 1 ? false : true);
		subjectImage.setOnClickListener(this);
		myAnswerImage.setOnClickListener(this);
		rightAnswerImage.setOnClickListener(this);
		lastButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		findViewById(R.id.rl_diffcult).setOnClickListener(this);

		loadDetail();
	}

	// Shows the cached detail first, then refreshes it from the server.
	private void loadDetail() {
		showProgress(true);
		// The cache is keyed by paper id and question id, so each question keeps its own entry.
		detail = AnalysisDetailCache.getInstance().getDetail(question.getPaperId(), question.getQuestionId());
		if (detail != null) {
			showProgress(false);
			bindData();
		}
		// Requested even after a cache hit, so the callback can replace the cached detail.
		fetchDetail();
	}

	private void fetchDetail() {
		AnalysisApi api = new AnalysisApi();
		api.getDetail(question.getPaperId(), question.getQuestionId()).a(new DetailLoadCallback(this), bolts.i.b_3);
	}

	// State 0 means no network; anything else shows the "no data" layout.
	private void showErrorState(int paperState) {
		if (paperState == 0) {
			findViewById(R.id.rl_no_network_analysisdetail).setVisibility(View.VISIBLE);
		} else {
			View view = LayoutInflater.from(this).inflate(R.layout.layout_nodata_analysis, null);
			((FrameLayout) findViewById(R.id.fl_content)).addView(view);
			view.setVisibility(View.VISIBLE);
		}
	}

	private void showProgress(boolean show) {
		findViewById(R.id.rl_progress_analysisdetail).setVisibility(show ? View.VISIBLE : View.GONE);
	}

	final void bindData() {
		// A zero head count gives 0 instead of dividing by zero. The full-score rates cast the
		// count to float; for example, 3 full marks among 40 students gives 0.075, which the
		// dialog shows as 7.5.
		classAverage = detail.getClassNum() == 0 ? 0 : detail.getClassScore() / detail.getClassNum();
		classFullScoreRate = detail.getClassNum() == 0 ? 0 : detail.getClassManfen() / (float) detail.getClassNum();
		gradeAverage = detail.getGradeNum() == 0 ? 0 : detail.getGradeScore() / detail.getGradeNum();
		gradeFullScoreRate = detail.getGradeNum() == 0 ? 0 : detail.getGradeManfen() / (float) detail.getGradeNum();
		// The difficulty comes from the grade count, this question's score and the grade's total
		// score. setDifficultyRating updates the rating bar and returns the label that the dialog
		// title uses.
		difficulty = ScoreUtils.calculateDifficulty(detail.getGradeNum(), detail.getScore(), detail.getGradeScore());
		difficultyText = ScoreUtils.setDifficultyRating((RatingBar) findViewById(R.id.iv_diffcult), difficulty);
		titleText.setText(question.getName());
		scoreText.setText(String.format(getString(R.string.question_score), ScoreUtils.formatScore(question.getRealScore()),
				ScoreUtils.formatScore(question.getScore())));
		// The exact comparison picks colour r01 for any lost points and r07 only when the real
		// score equals the full score.
		if (question.getRealScore() != question.getScore()) {
			scoreText.setTextColor(getResources().getColor(R.color.r01));
		} else {
			scoreText.setTextColor(getResources().getColor(R.color.r07));
		}
		if (detail.getPicture() != null) {
			ImageLoader.loadImage(this, detail.getPicture(), getResources().getColor(R.color.c13_a93),
					R.drawable.placeholder_score, subjectImage);
		}
		// Type 1: answers are images
		if (detail.getType() == 1) {
			myAnswerText.setVisibility(View.GONE);
			myAnswerImage.setVisibility(View.VISIBLE);
			// Without an image of the user's own answer, the view set visible just above is hidden
			// again.
			if (detail.getMyAnswer() != null) {
				ImageLoader.loadImage(this, detail.getMyAnswer(), getResources().getColor(R.color.c13_a93),
						R.drawable.placeholder_score, myAnswerImage);
			} else {
				myAnswerImage.setVisibility(View.GONE);
			}
			rightAnswerTitle.setText(R.string.xueba_answer);
			rightAnswerText.setVisibility(View.GONE);
			// Members see the change-answer link. Their reference image also gets the c13_a93
			// placeholder colour instead of transparent.
			changeAnswerText.setVisibility(MemberUtils.isMember() ? View.VISIBLE : View.GONE);
			rightAnswerImage.setVisibility(View.VISIBLE);
			// With a null or empty reference list, both the image and the link are hidden,
			// overriding the membership-based visibility set above.
			if (detail.getXbAnswer() != null && detail.getXbAnswer().size() > 0) {
				List<String> lists = detail.getXbAnswer();
				int imgColor = R.color.transparent;
				if (MemberUtils.isMember()) {
					imgColor = R.color.c13_a93;
				}
				// Loads the image at answerIndex. XbAnswerClickListener receives the same list and
				// colour.
				ImageLoader.loadImage(this, lists.get(answerIndex), getResources().getColor(imgColor),
						R.drawable.placeholder_score, rightAnswerImage);
				changeAnswerText.setOnClickListener(new XbAnswerClickListener(this, lists, imgColor));
			} else {
				rightAnswerImage.setVisibility(View.GONE);
				changeAnswerText.setVisibility(View.GONE);
			}
		} else {
			// Every type other than 1 shows both answers as text, and the answer images and change
			// link stay hidden.
			myAnswerText.setVisibility(View.VISIBLE);
			myAnswerImage.setVisibility(View.GONE);
			myAnswerText.setText(detail.getMyAnswer());

			rightAnswerTitle.setText(R.string.right_answer);
			rightAnswerText.setVisibility(View.VISIBLE);
			rightAnswerImage.setVisibility(View.GONE);
			changeAnswerText.setVisibility(View.GONE);
			rightAnswerText.setText(detail.getAnswer());

		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_diffcult:
			showDifficultyDialog();
			break;
		case R.id.iv_subject_content:
			if (detail == null) {
				break;
			}
			Intent subjectIntent = buildImagePagerIntent();
			// image_index picks the page that opens: 0 for the question, 1 for the user's answer,
			// 2 for the reference answer.
			subjectIntent.putExtra("image_index", 0);
			startActivity(subjectIntent);
			break;
		case R.id.iv_my_answer:
			if (detail == null) {
				break;
			}
			Intent myanswerIntent = buildImagePagerIntent();
			myanswerIntent.putExtra("image_index", 1);
			startActivity(myanswerIntent);
			break;
		case R.id.iv_right_answer:
			// Non-members who tap the reference image go to RechargeActivity with extra_page 0. A
			// later "vip" ReChargeEvent makes this screen refetch its detail.
			if (MemberUtils.isMember()) {
				if (detail == null) {
					break;
				}
				Intent rightanswerIntent = buildImagePagerIntent();
				rightanswerIntent.putExtra("image_index", 2);
				startActivity(rightanswerIntent);
			} else {
				Intent intent = new Intent(this, RechargeActivity.class);
				intent.putExtra("extra_page", 0);
				startActivity(intent);
			}
			break;
		case R.id.last:
			// Both directions record the same event name, then move index by one and rebuild
			// through initViews, which loads the new question's detail.
			com.umeng.analytics.MobclickAgent.onEvent(this, "switch_analysis_questions_question_detail");
			index--;
			initViews();
			break;
		case R.id.next:
			com.umeng.analytics.MobclickAgent.onEvent(this, "switch_analysis_questions_question_detail");
			index++;
			initViews();
			break;
		default:
			break;
		}
	}

	private Intent buildImagePagerIntent() {
		Intent intent = new Intent(this, ImagePagerScannerActivity.class);
		// Three titles are always sent. For type 1, the images array has three matching slots, and
		// an empty string fills slot 2 when there is no reference answer. Other types send only
		// the question picture.
		intent.putExtra("image_title", new String[] { "题目", "我的答案", "学霸答案" });
		if (detail.getType() == 1) {
			String[] array = new String[3];
			array[0] = detail.getPicture();
			array[1] = detail.getMyAnswer();
			if (detail.getXbAnswer() != null && detail.getXbAnswer().size() > 0) {
				array[2] = detail.getXbAnswer().get(answerIndex);
			} else {
				array[2] = "";
			}
			intent.putExtra("extra_images", array);
		} else {
			String[] array = new String[1];
			array[0] = detail.getPicture();
			intent.putExtra("extra_images", array);
		}
		return intent;
	}

	private void showDifficultyDialog() {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
		builder.setTitle(getText(R.string.question_diffculty) + difficultyText).setView(view).setPositiveButton(R.string.i_know, null);
		TextView message = ((TextView) view.findViewById(R.id.message));
		// Members see the class and grade averages and full-score percentages; non-members see
		// only the class figures. Rates are multiplied by 100 and formatted to one decimal, so
		// 0.075 shows as 7.5.
		message.setText(MemberUtils.isMember() ? String.format(
				getString(R.string.question_diffcult_dialog_message_for_member),
				ScoreUtils.formatNumber(classAverage, 1),
				ScoreUtils.formatNumber(classFullScoreRate * 100, 1),
				ScoreUtils.formatNumber(gradeAverage, 1),
				ScoreUtils.formatNumber(gradeFullScoreRate * 100, 1)) :

				String.format(getString(R.string.question_diffcult_dialog_message_for_not_member),
						ScoreUtils.formatNumber(classAverage, 1),
						ScoreUtils.formatNumber(classFullScoreRate * 100, 1)));
		message.setGravity(Gravity.LEFT);
		builder.create().show();
	}
}
