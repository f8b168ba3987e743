/*
 * Shows the exam questions of one paper one at a time, each with its score, question image, the
 * student's answer, a top-student answer, difficulty statistics and a personal note. onCreate
 * reads the paper, exam id, start index and isAll flag from the Intent. initViews binds the views
 * and calls loadData, which renders cached questions at once and always requests the analysis from
 * the server. onSuccess saves the analysis into AnalysisCache, rereads the question list from
 * QuestionDetailCache and renders questionIndex through showQuestion. Notes pass through
 * SendNoteActivity, an optional image upload and submitNote, and a "vip" recharge event triggers a
 * reload.
 */
package com.allalix.haofenshu.score.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.allalix.haofenshu.App;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.busness.impl.AnalysisCache;
import com.allalix.haofenshu.busness.impl.QuestionDetailCache;
import com.allalix.haofenshu.common.UrlBuilder;
import com.allalix.haofenshu.common.YXServerAPI;
import com.allalix.haofenshu.error.service.ErrorNoteService;
import com.allalix.haofenshu.event.ReChargeEvent;
import com.allalix.haofenshu.homepage.ImagePagerScannerActivity;
import com.allalix.haofenshu.membercenter.activity.RechargeActivity;
import com.allalix.haofenshu.mine.service.AccountService;
import com.allalix.haofenshu.photo.ui.SendNoteActivity;
import com.allalix.haofenshu.score.entity.ExamPaper;
import com.allalix.haofenshu.score.entity.QuestionDetail;
import com.allalix.haofenshu.score.entity.QuestionDetailAnalysis;
import com.allalix.haofenshu.utils.ImageLoadHelper;
import com.allalix.haofenshu.utils.UserPrefs;
import com.allalix.haofenshu.utils.Utils;
import com.allalix.networkmodule.request.RequestBuilder;
import com.allalix.networkmodule.request.RequestSender;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.YxTitleBar;
import com.allalix.ui.dialog.YxAlertDialog;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Besides view clicks, this class is the callback for RequestSender through onSuccess and
 * onFailure, and an EventBus subscriber between onCreate and onDestroy.
 */
public class AnalysisDetailActivity extends BaseActivity implements OnClickListener {
	/**
	 * Intent extra keys that a launching screen must use; extraPaper must carry a serializable
	 * ExamPaper, because onCreate dereferences it at once.
	 */
	public static String extraPaper = "extra_paper";
	public static String extraExamId = "extra_examId";
	public static String extraIndex = "extra_index";
	public static String extraIsAll = "extra_isAll";
	private final String tag = AnalysisDetailActivity.class.getSimpleName();
	private YxTitleBar titleBar;
	private TextView lastButton;  // 上一题
	private TextView nextButton;  // 下一题
	/** 显示当前页码/总页码 */
	private TextView pageNumberText;
	/**
	 * Null until loadData reads the cache, and replaced after every successful response;
	 * showQuestion does nothing while it is null or empty.
	 */
	List<QuestionDetail> questionList;
	/**
	 * Position in questionList, taken from extraIndex; showQuestion reads
	 * questionList.get(questionIndex) directly, so it must be within the range of the list the
	 * cache returns.
	 */
	int questionIndex;

	private TextView titleText;
	private TextView scoreText;
	private ImageView subjectContentImage;
	private TextView myAnswerText;
	private ImageView myAnswerImage;
	private TextView rightAnswerTitleText;
	private TextView rightAnswerText;
	private TextView changeAnswerText;
	ImageView rightAnswerImage;
	QuestionDetail currentQuestion;
	private ExamPaper examPaper;
	private String examId;
	/**
	 * These statistics are recomputed on each showQuestion and read later by showDifficultyDialog,
	 * so the dialog always reflects the last rendered question.
	 */
	private float classScoreRate;      // 班平均分
	private float gradeScoreRate;      // 年级平均分
	private float classManfenRate;     // 班满分率
	private float gradeManfenRate;    // 年级满分率
	private float difficulty;           // 难度
	private String difficultyText;		// 难度字符
	private boolean isAll;
	private ImageView noteImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_analysis_detail);
		// Defaults to the first question when the caller passes no index.
		questionIndex = getIntent().getIntExtra(extraIndex, 0);
		examPaper = (ExamPaper) getIntent().getSerializableExtra(extraPaper);
		examId = getIntent().getStringExtra(extraExamId);
		isAll = getIntent().getBooleanExtra(extraIsAll, false);
		titleBar = (YxTitleBar) findViewById(R.id.title);
		titleBar.addButton(R.drawable.nav_button_back2_selector,new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.addButton(R.drawable.nav_button_help2_selector, new OnClickListener() {
			@Override
			public void onClick(View v) {
				com.umeng.analytics.MobclickAgent.onEvent(AnalysisDetailActivity.this, "analysis_questions_question_detail_account_help");
				startActivity(new Intent(AnalysisDetailActivity.this, AccountHelpActivity.class));
			}
		});       // 返回、帮助按钮
		// The title uses the paper's subject, so a missing extraPaper fails here.
		titleBar.setTitle(examPaper.getSubject());       // 头部
		initViews();
		// Registered only after the views are bound, so a ReChargeEvent can safely re-render; it
		// is unregistered in onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRechargeEvent(ReChargeEvent event) {
		// Only a "vip" recharge reloads, because showQuestion and the dialogs branch on
		// UserPrefs.isVip and must be redrawn with the new membership state.
		if (TextUtils.equals(event.type, "vip")) {
			loadAnalysis();
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {

		titleText = (TextView) findViewById(R.id.tv_title);           // 题号
		scoreText = (TextView) findViewById(R.id.tv_score);       // 题目分数
		subjectContentImage = (ImageView) findViewById(R.id.iv_subject_content);      // 题目图片
		myAnswerText = (TextView) findViewById(R.id.tv_my_answer);
		myAnswerImage = (ImageView) findViewById(R.id.iv_my_answer);
		rightAnswerTitleText = (TextView) findViewById(R.id.tv_title_right_answer);
		rightAnswerText = (TextView) findViewById(R.id.tv_right_answer);
		changeAnswerText = (TextView) findViewById(R.id.tv_change_answer);
		rightAnswerImage = (ImageView) findViewById(R.id.iv_right_answer);
		noteImage = (ImageView) findViewById(R.id.iv_send_note);
		noteImage.setOnClickListener(this);
		findViewById(R.id.del_note).setOnClickListener(this);
		pageNumberText = (TextView) findViewById(R.id.page_number);        // 页码
		pageNumberText.setText("0/0");
		lastButton = (TextView) findViewById(R.id.last);
		nextButton = (TextView) findViewById(R.id.next);
		// Both buttons stay disabled until refreshPageNumber runs after the first successful
		// render.
		lastButton.setEnabled(false);
		pageNumberText.setText("0/0");
		nextButton.setEnabled(false);
		subjectContentImage.setOnClickListener(this);
		myAnswerImage.setOnClickListener(this);
		rightAnswerImage.setOnClickListener(this);
		lastButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		findViewById(R.id.rl_diffcult).setOnClickListener(this);
		// Must come last, because showQuestion writes into all the views bound above.
		loadData();
	}

	/**
	 * 刷新页码
	 */
	public void refreshPageNumber() {
		// Example: index 2 of 5 questions shows "3/5"; "previous" is disabled at index 0 and
		// "next" at size-1, so a single question disables both.
		pageNumberText.setText((questionIndex + 1) + "/" + questionList.size());
		lastButton.setEnabled(questionIndex != 0);
		nextButton.setEnabled(questionIndex != questionList.size() - 1);
	}

	private void loadData() {
		// The spinner is hidden here only on a cache hit; otherwise it stays until the request
		// answers.
		showProgress(true);
		questionList = QuestionDetailCache.getInstance().getQuestions(examPaper.getPaperId(), isAll);
		if (questionList != null && questionList.size() > 0) {
			showProgress(false);
			showQuestion();
		}
		// The server is asked every time, even on a cache hit, so cached data is shown first and
		// then replaced.
		loadAnalysis();
	}

	private void loadAnalysis() {
		RequestBuilder builder = new RequestBuilder(UserPrefs.getAuthToken());
		// The braces are escaped because replaceFirst takes a regex; the {examId} and {paperId}
		// placeholders are filled in that order.
		String url = YXServerAPI.examQuestionDetailUrl.replaceFirst("\\{examId\\}", examId).replaceFirst("\\{paperId\\}", examPaper.getPaperId());
		builder.setUrl(UrlBuilder.buildUrl(YXServerAPI.URLTYPE.HAOFENSHU, url));
		// The anonymous TypeToken subclass keeps the generic type, so the response is parsed as
		// QuestionDetailAnalysis and the cast in onSuccess holds.
		Type type = new TypeToken<YxHttpResult<QuestionDetailAnalysis>>() {}.getType();
		builder.setType(type);
		// Passing this routes the result to onSuccess or onFailure, with url as the request key.
		RequestSender.send(App.getInstance(), builder, url, this);
	}


	@Override
	public <T> void onSuccess(String url, YxHttpResult<T> result) {
		super.onSuccess(url, result);
		showProgress(false);
		QuestionDetailAnalysis analysis = (QuestionDetailAnalysis) result.getData();
		AnalysisCache.getInstance().saveAnalysis(examId, examPaper.getPaperId(), analysis);
		// The list is reread after saving the analysis, while questionIndex is kept, so a reload
		// stays on the same question.
		questionList = QuestionDetailCache.getInstance().getQuestions(examPaper.getPaperId(), isAll);
		showQuestion();
	}

	@Override
	public void onFailure(String url, YxHttpResult result) {
		super.onFailure(url, result);
		showProgress(false);
		// A failure only shows the no-network view when nothing is cached; cached questions stay
		// on screen.
		if (questionList == null || questionList.size() == 0) {
			showEmptyView(0);
		}
	}


	/**
	 * Type 0 reveals the no-network layout; any other value inflates the no-data layout and adds a
	 * new copy to fl_content on each call. Only 0 is passed here.
	 */
	private void showEmptyView(int type) {
		if (type == 0) {
			findViewById(R.id.rl_no_network_analysisdetail).setVisibility(View.VISIBLE);
		} else {
			View empty = LayoutInflater.from(AnalysisDetailActivity.this).inflate(R.layout.layout_nodata_analysis, null);
			((FrameLayout) findViewById(R.id.fl_content)).addView(empty);
			empty.setVisibility(View.VISIBLE);
		}
	}

	private void showProgress(boolean show) {
		findViewById(R.id.rl_progress_analysisdetail).setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Renders questionList[questionIndex] into every section and ends by refreshing the pager, so
	 * callers only change the index and call this.
	 */
	final void showQuestion() {
		if (questionList == null || questionList.size() == 0) {
			return;
		}
		currentQuestion = questionList.get(questionIndex);
		showNote(currentQuestion.getNoteText(),currentQuestion.getNotePics());
		// A zero head count yields 0 to avoid dividing by zero. The full-mark counts are cast to
		// float, so 12 full marks among 40 students give 0.3, shown later as 30.0.
		classScoreRate = currentQuestion.getClassNum() == 0 ? 0 : currentQuestion.getClassScore() / currentQuestion.getClassNum();
		classManfenRate = currentQuestion.getClassNum() == 0 ? 0 : (float)currentQuestion.getClassManfen() / currentQuestion.getClassNum();
		gradeScoreRate = currentQuestion.getGradeNum() == 0 ? 0 : currentQuestion.getGradeScore() / currentQuestion.getGradeNum();
		gradeManfenRate = currentQuestion.getGradeNum() == 0 ? 0 : (float)currentQuestion.getGradeManfen() / currentQuestion.getGradeNum();
		difficulty = Utils.calcDifficulty(currentQuestion.getGradeNum(), currentQuestion.getScore(), currentQuestion.getGradeScore());
		// Sets the star bar and returns the text that showDifficultyDialog appends to its title.
		difficultyText = Utils.showDifficultyStars((RatingBar) findViewById(R.id.iv_diffcult), difficulty);
		titleText.setText(currentQuestion.getShortName());
		scoreText.setText(String.format(getString(R.string.question_score), Utils.formatScore(currentQuestion.getRealScore()), Utils.formatScore(currentQuestion.getScore())));
		// Any difference between the earned and the full score turns the score text r01; only full
		// marks keep r07.
		if(currentQuestion.getRealScore() != currentQuestion.getScore()) {
			scoreText.setTextColor(getResources().getColor(R.color.r01));
		}else{
			scoreText.setTextColor(getResources().getColor(R.color.r07));
		}
		List<QuestionDetail.MarkInfo> list = currentQuestion.getRemark();
		List<QuestionDetail.MarkInfoNew> markInfoNewList = currentQuestion.getRemark2();
		List<String> subjectPics = currentQuestion.getPictures();
		final List<List<String>> xbAnswers = currentQuestion.getXbAnswers();
		List<String> myAnswers = currentQuestion.getMyAnswerArr();
		// Mark data has priority: remark2 first, then remark, then none. With remark2 or with no
		// marks, the first question picture goes through createAnswerBitmap without marks; with
		// remark it is loaded directly.
		if(markInfoNewList != null && markInfoNewList.size() > 0){   // 有remark2时，加载题目原始图片
			loadAnswerImage(subjectContentImage, subjectPics,null);
		}else if(list != null && list.size() > 0){           // 其次有remark时，直接加载题目第一张图片
			if(subjectPics != null && subjectPics.size() > 0){
				ImageLoadHelper.loadImage(this, subjectPics.get(0), getResources().getColor(R.color.c13_a93), R.drawable.placeholder_score,subjectContentImage);
			}else{
				subjectContentImage.setImageResource(R.drawable.placeholder_score);
			}
		}else{      // 如果啥都没有，则只加载题目原始图片
			// If subjectPics is null or empty, list.get(0) throws inside the background try, and
			// the subscriber shows the placeholder.
			loadAnswerImage(subjectContentImage, subjectPics,null);
		}
		// Type 1 is a subjective question shown as images; every other type shows text answers.
		if (currentQuestion.getType() == 1) {            // 主观题
			myAnswerText.setVisibility(View.GONE);
			myAnswerImage.setVisibility(View.VISIBLE);
			if(markInfoNewList != null && markInfoNewList.size() > 0){
				if(myAnswers != null && myAnswers.size() > 0){
					// remark2 marks are drawn onto the first answer image by createAnswerBitmap.
					loadAnswerImage(myAnswerImage, myAnswers,markInfoNewList);
				}else{
					myAnswerImage.setVisibility(View.GONE);
				}
			}else if(list != null && list.size() > 0){
				if(myAnswers != null && myAnswers.size() > 0){
					// The older remark marks are drawn onto only the first answer image through
					// loadMarkImage.
					loadMarkImage(myAnswerImage, list, myAnswers.get(0));
				}else{
					myAnswerImage.setVisibility(View.GONE);
				}
			}else{
				loadAnswerImage(myAnswerImage, myAnswers,null);
			}
			rightAnswerTitleText.setText(R.string.xueba_answer);
			rightAnswerText.setVisibility(View.GONE);
			// The switch control is shown only to members and is hidden again below when there is
			// no top-student answer.
			changeAnswerText.setVisibility(UserPrefs.isVip() ? View.VISIBLE : View.GONE);
			rightAnswerImage.setVisibility(View.VISIBLE);
			if(markInfoNewList != null && markInfoNewList.size() > 0){
				if(xbAnswers != null && xbAnswers.size() > 0){
					// xbAnswerIndex survives re-renders and is reset only by previous/next, so a
					// reload keeps the chosen answer.
					loadAnswerImage(rightAnswerImage, xbAnswers.get(xbAnswerIndex),null);
					// Each render replaces the listener. With 3 answers, taps cycle the index
					// 0→1→2→0.
					changeAnswerText.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// 切换学霸答案
							if(xbAnswerIndex < xbAnswers.size()){
								if(xbAnswerIndex >= xbAnswers.size() - 1){  // 从0开始
									xbAnswerIndex = 0;
								}else{
									xbAnswerIndex += 1;
								}
								loadAnswerImage(rightAnswerImage, xbAnswers.get(xbAnswerIndex),null);
							}
						}
					});
				}else{
					rightAnswerImage.setVisibility(View.GONE);
					changeAnswerText.setVisibility(View.GONE);
				}
			}else if(list != null && list.size() > 0){
				if(xbAnswers != null && xbAnswers.size() > 0){
					// The load color depends on membership and is captured as finalColor, so the
					// switch listener loads with the same color.
					int color = R.color.transparent;
					if(UserPrefs.isVip()){
						color = R.color.c13_a93;
					}
					// Only the first image of the selected top-student answer is shown.
					ImageLoadHelper.loadImage(this, xbAnswers.get(xbAnswerIndex).get(0), getResources().getColor(color), R.drawable.placeholder_score,rightAnswerImage);
					final int finalColor = color;
					changeAnswerText.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// 切换学霸答案
							if(xbAnswerIndex < xbAnswers.size()){
								if(xbAnswerIndex >= xbAnswers.size() - 1){  // 从0开始
									xbAnswerIndex = 0;
								}else{
									xbAnswerIndex += 1;
								}
								ImageLoadHelper.loadImage(AnalysisDetailActivity.this, xbAnswers.get(xbAnswerIndex).get(0), getResources().getColor(finalColor), R.drawable.placeholder_score,rightAnswerImage);
							}
						}
					});
				}else{
					rightAnswerImage.setVisibility(View.GONE);
					changeAnswerText.setVisibility(View.GONE);
				}
			}else{
				if(xbAnswers != null && xbAnswers.size() > 0){
					loadAnswerImage(rightAnswerImage, xbAnswers.get(xbAnswerIndex),null);
					changeAnswerText.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// 切换学霸答案
							if(xbAnswerIndex < xbAnswers.size()){
								if(xbAnswerIndex >= xbAnswers.size() - 1){  // 从0开始
									xbAnswerIndex = 0;
								}else{
									xbAnswerIndex += 1;
								}
								loadAnswerImage(rightAnswerImage, xbAnswers.get(xbAnswerIndex),null);
							}
						}
					});
				}else{
					rightAnswerImage.setVisibility(View.GONE);
					changeAnswerText.setVisibility(View.GONE);
				}

			}
		} else {                                        // 客观题
			// Objective questions show both answers as text and hide the image widgets and the
			// switch control.
			myAnswerText.setVisibility(View.VISIBLE);
			myAnswerImage.setVisibility(View.GONE);
			myAnswerText.setText(currentQuestion.getMyAnswer());
			rightAnswerTitleText.setText(R.string.right_answer);
			rightAnswerText.setVisibility(View.VISIBLE);
			rightAnswerImage.setVisibility(View.GONE);
			changeAnswerText.setVisibility(View.GONE);
			rightAnswerText.setText(currentQuestion.getAnswer());
		}
		// Runs after every render, so the pager and the buttons follow questionIndex.
		refreshPageNumber();
	}

	/**
	 * 通过答案坐标点画图
	 */
	private void loadMarkImage(final ImageView imageView, final List<QuestionDetail.MarkInfo> list, final String imageUrl) {
		// The bitmap is built on the io scheduler by Utils.createMarkedBitmap and delivered on the
		// main thread. Any exception in building it becomes onError, which shows the placeholder.
		final Observable<Bitmap> bitmapObservable = Observable.create(new Observable.OnSubscribe<Bitmap>() {
			@Override
			public void call(Subscriber<? super Bitmap> subscriber) {
				try {
					subscriber.onNext(Utils.createMarkedBitmap(list, AnalysisDetailActivity.this, imageUrl));
				} catch (Exception e) {
					subscriber.onError(e);
				}
			}
		});
		bitmapObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Bitmap>() {
			@Override
			public void onCompleted() {}

			@Override
			public void onError(Throwable e) {
				imageView.setImageResource(R.drawable.placeholder_score);
			}

			@Override
			public void onNext(Bitmap bitmap) {
				imageView.setImageBitmap(bitmap);
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.rl_diffcult:
				showDifficultyDialog();
				break;
			case R.id.iv_subject_content:
				Intent intent1 = buildImageIntent();
				// image_index 0, 1 or 2 picks which of the three titles from buildImageIntent the
				// viewer opens on.
				intent1.putExtra("image_index", 0);
				startActivity(intent1);
				break;
			case R.id.iv_my_answer:
				Intent intent2 = buildImageIntent();
				intent2.putExtra("image_index", 1);
				startActivity(intent2);
				break;
			case R.id.iv_right_answer:
				Intent intent3;
				// Non-members who tap the top-student answer are sent to RechargeActivity instead
				// of the viewer.
				if(UserPrefs.isVip()){
					intent3 = buildImageIntent();
					intent3.putExtra("image_index", 2);
				}else {
					intent3 = new Intent(AnalysisDetailActivity.this, RechargeActivity.class);
					intent3.putExtra("extra_page", 0);
				}
				startActivity(intent3);

				break;
			case R.id.last:         // 上一题
				if (questionIndex > 0) {
					// Reset before moving, so the new question starts at its first top-student
					// answer.
					xbAnswerIndex = 0;
					com.umeng.analytics.MobclickAgent.onEvent(this, "switch_analysis_questions_question_detail");
					questionIndex--;
					showQuestion();
				}
				break;
			case R.id.next:         // 下一题
				// questionList is non-null here, because the buttons are enabled only after a
				// successful render.
				if (questionIndex < questionList.size() - 1) {
					xbAnswerIndex = 0;
					com.umeng.analytics.MobclickAgent.onEvent(this, "switch_analysis_questions_question_detail");
					questionIndex++;
					showQuestion();
				}
				break;
			case R.id.iv_send_note:
				Intent send = new Intent(AnalysisDetailActivity.this,SendNoteActivity.class);
				// Request code 1 is the one onActivityResult checks for a finished note.
				startActivityForResult(send,1);
				break;
			case R.id.del_note:
				showDeleteNoteDialog();
				break;
			// The note images get this listener only once showNote shows the note block.
			case R.id.iv_my_note1:
				openNotePictures(id);
				break;
			case R.id.iv_my_note2:
				openNotePictures(id);
				break;
		}
	}

	/**
	 * iv_my_note1 opens the viewer at image 0 and any other id at image 1. Nothing opens when the
	 * question has no note pictures.
	 */
	private void openNotePictures(int id) {
		Intent intent = new Intent(this,ImagePagerScannerActivity.class);
		intent.putExtra("image_index",id == R.id.iv_my_note1 ? 0 : 1);
		List<String> pics = currentQuestion.getNotePics();
		if(pics != null && pics.size() > 0){
			String[] str = new String[pics.size()];
			int i = 0;
			for(String s : pics){
				str[i ++] = s;
			}
			intent.putExtra("extra_images",str);
			startActivity(intent);
		}
	}

	@Override
	public void onActivityResult(final int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only a confirmed return from SendNoteActivity under request code 1.
		if(requestCode == 1 && resultCode == RESULT_OK){
			final String content = data.getStringExtra("extra_content");
			// The current question is captured now, so the note attaches to the question shown
			// when it was written, even if the user navigates during the upload.
			final QuestionDetail noteQuestion = currentQuestion;
			ArrayList<String> filePaths = data.getStringArrayListExtra("extra_pics");
			List<File> files = new ArrayList<>();
			if(filePaths != null && filePaths.size() != 0){
				for(String filePath : filePaths){
					// Empty paths are skipped before the files are built.
					if(!TextUtils.isEmpty(filePath)){
						File f = new File(filePath);
						files.add(f);
					}
				}
				// The returned URLs are handed to submitNote. An upload error only shows a toast,
				// and no note is sent.
				Observable<List<String>> list = new AccountService().uploadImages(files);
				list.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<String>>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						showToast("上传图片失败");
					}

					@Override
					public void onNext(List<String> strings) {
						submitNote(noteQuestion,content,strings);
					}
				});
			}else{
				// Without pictures the note text is submitted at once, with no upload.
				submitNote(noteQuestion,content,null);
			}
		}
	}

	/**
	 * 提交笔记文字和图片
	 */
	private void submitNote(final String imagePath, final List<String> paths) {
		// Works on whichever question is current; the delete dialog uses it with empty text and no
		// pictures.
		submitNote(currentQuestion, imagePath, paths);
	}

	/**
	 * The first string argument is the note text. The URLs are joined with commas, so ["a","b"]
	 * gives "a,b"; a null or empty list gives "".
	 */
	private void submitNote(final QuestionDetail detail, final String imagePath, final List<String> paths) {
		String pics = "";
		if(paths != null && paths.size() > 0){
			int size = paths.size();
			for(int i = 0; i < size; i ++){
				if(i == size - 1){
					pics += paths.get(i);
				}else{
					pics += paths.get(i) + ",";
				}
			}
		}
		new ErrorNoteService().addNote(detail.getQuestionId(),imagePath,pics).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				showToast("发布笔记失败");
			}

			@Override
			public void onNext(Object o) {
				// 刷新笔记
				detail.setNotePics(paths);
				detail.setNoteText(imagePath);
				if (detail == currentQuestion) {
					showNote(imagePath, paths);
				}
			}
		});
	}

	private void showDeleteNoteDialog() {
		YxAlertDialog.Builder adapter = new YxAlertDialog.Builder(this);
		// Deleting sends empty text and no pictures, so on success showNote switches back to the
		// add-note view.
		adapter.setMessage("删除笔记").setNegativeButton("我再想想",null).setPositiveButton("确认删除", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 删除笔记
				submitNote("", null);
			}
		});
		adapter.create().show();
	}

	private Intent buildImageIntent() {
		Intent intent = new Intent(this, ImagePagerScannerActivity.class);
		// The three titles match image_index 0, 1 and 2 in onClick.
		intent.putExtra("image_title", new String[]{"题目", "我的答案", "学霸答案"});
		intent.putExtra("extra_is_more", true);
		intent.putExtra("extra_from_key", 1002);
		// The selected top-student answer index is sent only for subjective questions; objective
		// questions send -1.
		if (currentQuestion.getType() == 1) {
			intent.putExtra("extra_xbAnswer_index",xbAnswerIndex);
		} else {
			intent.putExtra("extra_xbAnswer_index",-1);
		}
		intent.putExtra("extra_question_detail",currentQuestion);
		return intent;
	}

	private void showDifficultyDialog() {
		YxAlertDialog.Builder adapter = new YxAlertDialog.Builder(this);
		View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text,null);
		// The title joins the difficulty label with the text returned by showDifficultyStars for
		// the current question.
		adapter.setTitle(getText(R.string.question_diffculty) + difficultyText).setView(view).setPositiveButtonRes(R.string.i_know, null);
		TextView text = (TextView) view.findViewById(R.id.message);
		// Members see class and grade averages and full-mark rates; non-members see only the class
		// figures. Rates are multiplied by 100, so 0.3 is shown as "30.0".
		text.setText(UserPrefs.isVip() ?
				String.format(getString(R.string.question_diffcult_dialog_message_for_member),
						Utils.formatDecimal(classScoreRate, 1), Utils.formatDecimal(classManfenRate * 100, 1), Utils.formatDecimal(gradeScoreRate, 1), Utils.formatDecimal(gradeManfenRate * 100, 1)) :
				String.format(getString(R.string.question_diffcult_dialog_message_for_not_member), Utils.formatDecimal(classScoreRate, 1), Utils.formatDecimal(classManfenRate * 100, 1)));
		text.setGravity(Gravity.LEFT);
		adapter.create().show();
	}

	/**
	 * Index into the current question's xbAnswers, shared by the switch listeners, the renders and
	 * buildImageIntent.
	 */
	int xbAnswerIndex = 0;
	private void loadAnswerImage(final ImageView imageView, final List<String> list, final List<QuestionDetail.MarkInfoNew> marks) {
		// Builds a bitmap from the first URL in the list plus the optional marks on the io
		// scheduler and shows it on the main thread. A null or empty list or a failure in building
		// ends in the placeholder.
		final Observable<Bitmap> bitmapObservable = Observable.create(new Observable.OnSubscribe<Bitmap>() {
			@Override
			public void call(Subscriber<? super Bitmap> subscriber) {
				try {
					subscriber.onNext(Utils.createAnswerBitmap(AnalysisDetailActivity.this, list.get(0),marks));
				} catch (Exception e) {
					subscriber.onError(e);
				}
			}
		});
		bitmapObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Bitmap>() {
			@Override
			public void onCompleted() {}

			@Override
			public void onError(Throwable e) {
				imageView.setImageResource(R.drawable.placeholder_score);
			}

			@Override
			public void onNext(Bitmap bitmap) {
				imageView.setImageBitmap(bitmap);
			}
		});
	}

	/**
	 * The first argument is the note text. With no text and no pictures the add-note entry is
	 * shown; otherwise the note block is shown with its text hidden when that text is empty.
	 */
	private void showNote(String imagePath, List<String> paths) {
		if(TextUtils.isEmpty(imagePath) && (paths == null || paths.size() <= 0)){
			findViewById(R.id.my_note).setVisibility(View.GONE);
			findViewById(R.id.add_note).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.my_note).setVisibility(View.VISIBLE);
			findViewById(R.id.add_note).setVisibility(View.GONE);
			TextView textView = ((TextView) findViewById(R.id.tv_my_note));
			if(TextUtils.isEmpty(imagePath)){
				textView.setVisibility(View.GONE);
			}else{
				textView.setVisibility(View.VISIBLE);
				textView.setText(imagePath);
			}
			ImageView iv_1 = (ImageView) findViewById(R.id.iv_my_note1);
			ImageView iv_2 = (ImageView) findViewById(R.id.iv_my_note2);
			iv_1.setOnClickListener(this);
			iv_2.setOnClickListener(this);
			// Both images are hidden first, so pictures from a previously shown question do not
			// remain.
			iv_1.setVisibility(View.GONE);
			iv_2.setVisibility(View.GONE);
			if(paths != null && paths.size() != 0){
				// Only lists of one or two entries show images, and empty entries are skipped;
				// lists of other sizes show none.
				if(paths.size() == 2){
					if(!TextUtils.isEmpty(paths.get(0))){
						iv_1.setVisibility(View.VISIBLE);
						ImageLoadHelper.loadImage(this,paths.get(0),getResources().getColor(R.color.c13_a93),R.drawable.placeholder_score,iv_1);
					}
					if(!TextUtils.isEmpty(paths.get(1))){
						iv_2.setVisibility(View.VISIBLE);
						ImageLoadHelper.loadImage(this,paths.get(1),getResources().getColor(R.color.c13_a93),R.drawable.placeholder_score,iv_2);
					}
				}else if(paths.size() == 1){
					if(!TextUtils.isEmpty(paths.get(0))){
						iv_1.setVisibility(View.VISIBLE);
						ImageLoadHelper.loadImage(this,paths.get(0),getResources().getColor(R.color.c13_a93),R.drawable.placeholder_score,iv_1);
					}
				}
			}
		}
	}
}
