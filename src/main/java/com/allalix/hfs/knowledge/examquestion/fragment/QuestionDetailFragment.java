/*
 * Shows the details of one question: its stem and options, difficulty, knowledge point tags with
 * their videos, explanation, solution, answer and comment. onCreate builds a partial
 * KbQuestionDetail from the fragment arguments, and onCreateView wires up the views and asks
 * QuestionDetailPresenter to load the full detail by id. The presenter reports back through
 * onGetQuestionDetail or onGetQuestionDetailError. On success the server detail replaces the local
 * copy and bindAll renders every section. When the error code is 8, only the stem is rendered from
 * the argument data. The questionDetail and block fields are shared state that each bind method
 * reads.
 */
package com.allalix.hfs.knowledge.examquestion.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.flexbox.FlexboxLayout;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.knowledge.exampaper.activity.ExamPaperQuestionDetailActivity;
import com.allalix.hfs.knowledge.examquestion.activity.KnowledgePointCardActivity;
import com.allalix.hfs.knowledge.examquestion.contract.QuestionDetailContract;
import com.allalix.hfs.knowledge.examquestion.presenter.QuestionDetailPresenter;
import com.allalix.hfs.knowledge.raisebook.adapter.KnowledgePointVideoAdapter;
import com.allalix.hfs.raise.common.RaiseCommon;
import com.allalix.hfs.utils.BuyPathHelp;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.hfs.utils.extensions.LatexUtil;
import com.allalix.latex.LatexTextView;
import com.allalix.latex.LatexType;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.raise.entity.latex.Block;
import com.allalix.yxrequest.raise.entity.latex.KbLatex;
import com.allalix.yxrequest.raise.entity.latex.Stem;
import com.allalix.yxrequest.tikuApi.entity.KbQuestionDetail;
import com.allalix.yxrequest.tikuApi.entity.RaiseBookExamPaperQuestionList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view side of QuestionDetailContract, so the presenter calls back into this fragment
 * after a load.
 */
public class QuestionDetailFragment extends BaseFragment implements QuestionDetailContract.QuestionDetailView {

    /**
     * These are argument keys read in onCreate. Callers put the question id, Block, difficulty,
     * description list and type into the Bundle given to getInstance.
     */
    public static final String KEY_QUESTION_ID = "key_question_id";
    public static final String KEY_QUESTION_BLOCK = "key_question_block";
    public static final String KEY_QUESTION_DIFFICULTY = "key_question_difficulty";
    public static final String KEY_QUESTION_DESCRIPTION = "key_question_description";
    public static final String KEY_QUESTION_TYPE = "key_question_type";

    /**
     * Stays 0 when the arguments are missing or lack KEY_QUESTION_ID, because Bundle.getLong
     * returns 0 for an absent key.
     */
    private long questionId;
    private View rootView;
    private QuestionDetailPresenter presenter;
    /**
     * Starts as a partial object built from the arguments, then is swapped for the server object
     * once a non-null detail arrives.
     */
    private KbQuestionDetail questionDetail;
    private TextView questionTypeTv;
    private LinearLayout memberLl;
    private LinearLayout noMemberLl;
    private LatexTextView contentTv;
    private View stemDivider;
    private LinearLayout optionsLl;
    private RatingBar difficultyRatingBar;
    private LinearLayout knowledgePointLl;
    private FlexboxLayout knowledgePointFbl;
    private RecyclerView videoRecyclerView;
    private KnowledgePointVideoAdapter videoAdapter;
    private LinearLayout explanationContainer;
    private LatexTextView explanationTv;
    private LinearLayout solutionContainer;
    private LatexTextView solutionTv;
    private LinearLayout answerContainer;
    private LatexTextView answerTv;
    private LinearLayout commentContainer;
    private LatexTextView commentTv;
    /**
     * Kept in step with questionDetail.getBlocks(). Every bind method except bindKnowledgePoints
     * and bindComment returns early while it is null.
     */
    private Block block;

    /**
     * With null args no arguments are set, so onCreate fills nothing and the load runs with
     * questionId 0.
     */
    public static QuestionDetailFragment getInstance(Bundle args) {
        QuestionDetailFragment fragment = new QuestionDetailFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            questionId = bundle.getLong(KEY_QUESTION_ID);
            // The Block and description list come out of the Bundle as Serializable and are cast
            // unchecked, so callers must store exactly these types.
            Block block = (Block) bundle.getSerializable(KEY_QUESTION_BLOCK);
            int difficulty = bundle.getInt(KEY_QUESTION_DIFFICULTY);
            List<KbLatex> description = (List<KbLatex>) bundle.getSerializable(KEY_QUESTION_DESCRIPTION);
            String type = bundle.getString(KEY_QUESTION_TYPE);

            // The detail is only created here when absent; the argument values are then written
            // onto it, so bindStems can draw the stem before, or without, a server response.
            if (questionDetail == null) {
                questionDetail = new KbQuestionDetail();
            }
            this.block = block;
            questionDetail.setBlocks(block);
            questionDetail.setDescription(description);
            questionDetail.setDifficulty(difficulty);
            questionDetail.setType(type);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated view is cached. If onCreateView runs again for the same instance, the old
        // view is returned and no second load is started.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_hfs_question_detail,container,false);
            presenter = new QuestionDetailPresenter();
            // The view is attached before initData triggers the request, so the presenter has a
            // target for its callback.
            presenter.setView(this);
            initViews();
            initData();
        }
        return rootView;
    }

    private void initData() {
        presenter.loadQuestionDetail(questionId);
    }

    private void initViews() {
        contentTv = rootView.findViewById(R.id.content_tv);
        // Tapping an image or table element opens a preview of that single element's content; taps
        // on any other latex type do nothing.
        contentTv.setLatexClickListener(context -> {
            if (LatexType.IMAGE.equals(context.getType()) || LatexType.TABLE.equals(context.getType())) {
                RaiseCommon.previewImages(getContext(), new String[]{context.getContent()});
            }
        });
        optionsLl = rootView.findViewById(R.id.options_ll);
        difficultyRatingBar = rootView.findViewById(R.id.difficulty_rating_bar);
        knowledgePointLl = rootView.findViewById(R.id.knowledge_point_ll);
        knowledgePointFbl = rootView.findViewById(R.id.knowledge_point_fbl);

        videoRecyclerView = rootView.findViewById(R.id.video_recycler_view);
        // Video cards are laid out in two columns.
        videoRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        videoAdapter = new KnowledgePointVideoAdapter(getActivity());
        videoRecyclerView.setAdapter(videoAdapter);

        explanationContainer = rootView.findViewById(R.id.explanation_container_ll);
        explanationTv = rootView.findViewById(R.id.explanation_tv);
        explanationTv.setLatexClickListener(context -> {
            if (LatexType.IMAGE.equals(context.getType()) || LatexType.TABLE.equals(context.getType())) {
                RaiseCommon.previewImages(getContext(), new String[]{context.getContent()});
            }
        });
        solutionContainer = rootView.findViewById(R.id.solution_container_ll);
        solutionTv = rootView.findViewById(R.id.solution_tv);
        answerContainer = rootView.findViewById(R.id.answer_container_ll);
        answerTv = rootView.findViewById(R.id.answer_tv);
        answerTv.setLatexClickListener(context -> {
            if (LatexType.IMAGE.equals(context.getType()) || LatexType.TABLE.equals(context.getType())) {
                RaiseCommon.previewImages(getContext(), new String[]{context.getContent()});
            }
        });
        commentContainer = rootView.findViewById(R.id.comment_container_ll);
        commentTv = rootView.findViewById(R.id.comment_tv);

        questionTypeTv = rootView.findViewById(R.id.question_type_tv);
        noMemberLl = rootView.findViewById(R.id.no_member_ll);
        // The non-member section acts as a button that leads to the recharge screen.
        noMemberLl.setOnClickListener(v -> gotoRecharge());
        memberLl = rootView.findViewById(R.id.member_ll);
        stemDivider = rootView.findViewById(R.id.stem_divider);
    }

    /**
     * The purchase path depends on the host: inside ExamPaperQuestionDetailActivity no analytics
     * event is sent, while other hosts send one first. The path is stored through BuyPathHelp
     * before the ARouter navigation to the recharge route.
     */
    private void gotoRecharge() {
        String path;

        if( getActivity() instanceof ExamPaperQuestionDetailActivity){
            path = "";
        }else{
            UmengEvent.onEvent(getActivity(), "");
            path = "";
        }

        BuyPathHelp.setBuyPath(getActivity(),path);

        ARouter.getInstance().build("/user/activity/RechargeActivity").navigation();
    }


    /**
     * A null detail is ignored, so the screen keeps whatever it showed before. Otherwise the
     * member section is shown and the non-member prompt is hidden.
     */
    @Override
    public void onGetQuestionDetail(KbQuestionDetail questionDetail) {
        if (questionDetail != null) {
            noMemberLl.setVisibility(View.GONE);
            memberLl.setVisibility(View.VISIBLE);

            this.questionDetail = questionDetail;
            // block must be refreshed before bindAll, because the bind methods read the field and
            // not the parameter.
            block = this.questionDetail.getBlocks();
            bindAll();
        }
    }

    /**
     * Each section binds on its own and sets its own visibility. Their order only matches the
     * order of the calls, not any data dependency.
     */
    private void bindAll() {
        bindStems();
        bindKnowledgePoints();
        bindExplanation();
        bindSolution();
        bindAnswer();
        bindComment();
    }

    /**
     * Renders difficulty, type and stem content. Appending the empty-safe type with + "" turns a
     * null type into the text "null" rather than failing.
     */
    private void bindStems() {
        if (questionDetail != null && block != null) {
            difficultyRatingBar.setRating(questionDetail.getDifficulty());
            String type = questionDetail.getType();
            questionTypeTv.setText(type + "");
            List<KbLatex> description = questionDetail.getDescription();
            // The description is copied into a new list, so appending stem parts never changes the
            // list held by questionDetail.
            List<KbLatex> contentDescription = new ArrayList<>(); // 要渲染为content的集合
            if (description != null && description.size() > 0) {
                contentDescription.addAll(description);
            }

            List<Stem> stems = block.getStems();
            // With one stem, the description, a newline and the stem text form one block in
            // contentTv. For example, description [d] and stem [s1, s2] give d, "\n", s1, s2.
            if (stems.size() == 1) {
                contentDescription.add(new KbLatex("text", "\n"));
                contentDescription.addAll(block.getStems().get(0).getStem());
                contentTv.setLatexs(LatexUtil.INSTANCE.toLatexList(contentDescription));
                HashMap<String, List<KbLatex>> options = block.getStems().get(0).getOptions();
                if (options != null && options.size() > 0) { // 本换行中是选项
                    optionsLl.setVisibility(View.VISIBLE);
                    stemDivider.setVisibility(View.VISIBLE);
                    // Old rows are cleared first, so binding again (for example, the error path
                    // followed by a success) does not duplicate options.
                    optionsLl.removeAllViews();
                    // Options are shown in sorted key order, whatever order the HashMap iterates
                    // in. Keys {B, A} give rows "A." and then "B.".
                    List<String> sortedKeys = sortKeys(options);
                    for (int i = 0; i < sortedKeys.size(); i++) {
                        String index = sortedKeys.get(i);
                        View child = LayoutInflater.from(getActivity())
                                .inflate(R.layout.item_knowledge_exercise_option, optionsLl, false);
                        TextView optionTv = child.findViewById(R.id.tv_option);
                        LatexTextView optionContentTv = child.findViewById(R.id.tv_option_content);
                        optionTv.setText(index + ".");
                        // The plain text is cleared before the latex parts are set, so text left
                        // over from the inflated layout does not remain.
                        optionContentTv.setText("");
                        optionContentTv.setLatexs(LatexUtil.INSTANCE.toLatexList(options.get(index)));
                        optionsLl.addView(child);
                    }
                }
                // 到此为止，只有一组，不会再渲染下列代码
            } else {
                // 多组：题干小问+选项+题干小问+选项
                contentTv.setLatexs(LatexUtil.INSTANCE.toLatexList(contentDescription));

                // 一开始要显示题干小问,出现分割线
                optionsLl.setVisibility(View.VISIBLE);
                stemDivider.setVisibility(View.VISIBLE);
                optionsLl.removeAllViews();
                for (int i = 0; i < stems.size(); i++) {
                    Stem stem = stems.get(i);
                    View stemChild = LayoutInflater.from(getActivity())
                            .inflate(R.layout.item_knowledge_exercise_option, optionsLl, false);
                    // The option label is hidden on stem rows, so the same item layout serves for
                    // both sub-question text and options.
                    stemChild.findViewById(R.id.tv_option).setVisibility(View.GONE);
                    LatexTextView stemContentTv = stemChild.findViewById(R.id.tv_option_content);
                    stemContentTv.setLatexs(LatexUtil.INSTANCE.toLatexList(stem.getStem()));
                    optionsLl.addView(stemChild);
                    HashMap<String, List<KbLatex>> options = stem.getOptions();
                    if (options != null && options.size() > 0) { // 本换行中是选项
                        List<String> sortedKeys = sortKeys(options);
                        for (int j = 0; j < sortedKeys.size(); j++) {
                            String index = sortedKeys.get(j);
                            View child = LayoutInflater.from(getActivity())
                                    .inflate(R.layout.item_knowledge_exercise_option, optionsLl, false);
                            TextView optionTv = child.findViewById(R.id.tv_option);
                            LatexTextView optionContentTv = child.findViewById(R.id.tv_option_content);
                            optionTv.setText(index + ".");
                            optionContentTv.setText("");
                            optionContentTv.setLatexs(LatexUtil.INSTANCE.toLatexList(options.get(index)));
                            optionsLl.addView(child);
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds one tag per non-null knowledge point and gathers all of their videos into one list.
     * Null entries are skipped, and the section is hidden when the list is null or empty.
     */
    private void bindKnowledgePoints() {
        if (questionDetail == null) {
            return;
        }
        List<KbQuestionDetail.KnowledgePoint> knowledges = questionDetail.getKnowledges();
        List<RaiseBookExamPaperQuestionList.Video> videos = new ArrayList<>();
        if (knowledges == null || knowledges.size() <= 0) {
            knowledgePointLl.setVisibility(View.GONE);
        } else {
            knowledgePointLl.setVisibility(View.VISIBLE);
            for (int i = 0; i < knowledges.size(); i++) {
                KbQuestionDetail.KnowledgePoint point = knowledges.get(i);
                if (point != null) {
                    TextView tv = new TextView(getActivity());
                    FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The dp values are converted to pixels for the current screen density. The
                    // tags are spaced 10dp apart horizontally and 12dp from the row above.
                    params.setMargins(CommonUtils.dp2px(getActivity(), 10),
                            CommonUtils.dp2px(getActivity(), 12), 0, 0);
                    tv.setLayoutParams(params);
                    tv.setPadding(CommonUtils.dp2px(getActivity(), 10), CommonUtils.dp2px(getActivity(), 5),
                            CommonUtils.dp2px(getActivity(), 10), CommonUtils.dp2px(getActivity(), 5));
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getActivity().getResources().getDimensionPixelSize(R.dimen.f4));
                    tv.setBackgroundResource(R.drawable.question_detail_knowledge_point_item_bg);
                    tv.setText(point.getName());
                    // Each tag opens KnowledgePointCardActivity. The point id is passed as a
                    // String under key_knowledge_id.
                    tv.setOnClickListener(v -> {
                        Intent intent = new Intent(getContext(), KnowledgePointCardActivity.class);
                        intent.putExtra("key_knowledge_id",
                                String.valueOf(point.getId()));
                        startActivity(intent);
                    });
                    knowledgePointFbl.addView(tv);

                    // Videos from every point are merged in point order. Two points with 2 and 1
                    // videos give 3 cards.
                    List<RaiseBookExamPaperQuestionList.Video> videoList = point.getVideos();
                    if (videoList != null && videoList.size() > 0) {
                        videos.addAll(videoList);
                    }
                }
            }
            // bindVideos runs only when at least one knowledge point exists, so with no points the
            // video grid keeps its layout state.
            bindVideos(videos);
        }
    }

    private void bindVideos(List<RaiseBookExamPaperQuestionList.Video> videos) {
        // The grid is hidden when there are no videos or HfsCommonPref turns video off. INVISIBLE
        // still takes up layout space, unlike GONE.
        if (videos == null || videos.size() == 0|| !HfsCommonPref.isVideoEnabled() ) {// 不展示视频
            videoRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            List<KnowledgePointVideoAdapter.KnowledgePointVideo> knowledgePointVideos = new ArrayList<>();
            for (int i = 0; i < videos.size(); i++) {
                // Each API Video is copied field by field into the adapter's own item type: name,
                // id, source and section id.
                KnowledgePointVideoAdapter.KnowledgePointVideo knowledgePointVideo = new KnowledgePointVideoAdapter.KnowledgePointVideo();
                RaiseBookExamPaperQuestionList.Video video = videos.get(i);
                knowledgePointVideo.setName(video.getName());
                knowledgePointVideo.setId(video.getId());
                knowledgePointVideo.setFrom(video.getFrom());
                knowledgePointVideo.setSectionId(video.getSectionId());
                knowledgePointVideos.add(knowledgePointVideo);
            }
            videoAdapter.setVideos(knowledgePointVideos);
        }
    }

    /**
     * Joins all explanation paragraphs into one latex list. Paragraphs [[a, b], [c]] give a, b,
     * "\n", c, so no newline trails the last one.
     */
    private void bindExplanation() {
        if (block == null) return;
        List<KbLatex> explanation = new ArrayList<>();
        List<List<KbLatex>> explanationLatexs = block.getExplanations();
        if (explanationLatexs != null && explanationLatexs.size() > 0) {
            for (int i = 0; i < explanationLatexs.size(); i++) {
                explanation.addAll(explanationLatexs.get(i));
                if (i != explanationLatexs.size() - 1) {
                    explanation.add(new KbLatex("text", "\n"));
                }
            }
        }

        // Both the container and the text view are hidden when nothing was collected, and that
        // includes a null explanation list.
        if (explanation.size() == 0) {
            explanationContainer.setVisibility(View.GONE);
            explanationTv.setVisibility(View.GONE);
        } else {
            explanationContainer.setVisibility(View.VISIBLE);
            explanationTv.setVisibility(View.VISIBLE);
            explanationTv.setLatexs(LatexUtil.INSTANCE.toLatexList(explanation));
        }
    }

    /**
     * Works like bindExplanation for the solution paragraphs. The image and table preview listener
     * is only attached when there is content to show.
     */
    private void bindSolution() {
        if (block == null) return;
        List<KbLatex> solution = new ArrayList<>();
        List<List<KbLatex>> solutionLatexs = block.getSolutions();
        if (solutionLatexs != null && solutionLatexs.size() > 0) {
            for (int i = 0; i < solutionLatexs.size(); i++) {
                solution.addAll(solutionLatexs.get(i));
                if (i != solutionLatexs.size() - 1) {
                    solution.add(new KbLatex("text", "\n"));
                }
            }
        }

        if (solution.size() == 0) {
            solutionContainer.setVisibility(View.GONE);
            solutionTv.setVisibility(View.GONE);
        } else {
            solutionContainer.setVisibility(View.VISIBLE);
            solutionTv.setVisibility(View.VISIBLE);
            solutionTv.setLatexClickListener(context -> {
                if (LatexType.IMAGE.equals(context.getType()) || LatexType.TABLE.equals(context.getType())) {
                    RaiseCommon.previewImages(getContext(), new String[]{context.getContent()});
                }
            });
            solutionTv.setLatexs(LatexUtil.INSTANCE.toLatexList(solution));
        }
    }

    /**
     * The answer section is always made visible here, even if the answer content turns out empty.
     * Answers are indexed to match the stems.
     */
    private void bindAnswer() {
        if (questionDetail == null || block == null) return;

        answerContainer.setVisibility(View.VISIBLE);
        answerTv.setVisibility(View.VISIBLE);

        // With one stem, every answer part of group 0 is concatenated with no separator. For
        // example, [[x], [y]] gives x, y.
        if (block.getStems().size() == 1) { // 本题目只有一组题干
            List<List<KbLatex>> answerLatexs = block.getAnswers().get(0); // 即，答案组对应该一组题干
            List<KbLatex> myAnswerLatexs = new ArrayList<>();
            if (answerLatexs != null && answerLatexs.size() > 0) {
                for (int i = 0; i < answerLatexs.size(); i++) {
                    myAnswerLatexs.addAll(answerLatexs.get(i));
                }
            }
            answerTv.setLatexs(LatexUtil.INSTANCE.toLatexList(myAnswerLatexs));
        } else {
            // 多组题干，答案之间换行
            List<KbLatex> answer = new ArrayList<>();
            // With several stems, each stem's answer parts are flattened and the groups are
            // separated by newlines. Two stems with answers [[p]] and [[q]] give p, "\n", q.
            for (int i = 0; i < block.getStems().size(); i++) {
                List<List<KbLatex>> answerLatexs = block.getAnswers().get(i); // 答案与题干一一对应
                if (answerLatexs != null && answerLatexs.size() > 0) {
                    for (int j = 0; j < answerLatexs.size(); j++) {
                        answer.addAll(answerLatexs.get(j));
                    }
                }
                if (i != block.getAnswers().size() - 1) {
                    answer.add(new KbLatex("text", "\n"));
                }
            }
            answerTv.setLatexs(LatexUtil.INSTANCE.toLatexList(answer));
        }
    }

    /**
     * The comment comes straight from questionDetail, not from block. It is hidden when the
     * comment is null or empty.
     */
    private void bindComment() {
        if (questionDetail == null) return;
        List<KbLatex> comment = questionDetail.getComment();
        if (comment == null || comment.size() == 0) {
            commentContainer.setVisibility(View.GONE);
            commentTv.setVisibility(View.GONE);
        } else {
            commentContainer.setVisibility(View.VISIBLE);
            commentTv.setVisibility(View.VISIBLE);
            // The preview listener is attached only when the comment is shown, the same as in
            // bindSolution.
            commentTv.setLatexClickListener(context -> {
                if (LatexType.IMAGE.equals(context.getType()) || LatexType.TABLE.equals(context.getType())) {
                    RaiseCommon.previewImages(getContext(), new String[]{context.getContent()});
                }
            });
            commentTv.setLatexs(LatexUtil.INSTANCE.toLatexList(comment));
        }
    }

    /**
     * A null result is ignored. For code 8, the stem is drawn from the argument data and both the
     * member and non-member sections are hidden. Any other code shows a toast with the message
     * followed by the code.
     */
    @Override
    public void onGetQuestionDetailError(YxHttpResult result) {
        if (result != null) {
            if (result.getCode() == 8) {
                bindStems();
                memberLl.setVisibility(View.GONE);
                noMemberLl.setVisibility(View.GONE);
            } else {
                ToastUtils.showToast(getActivity(), result.getMessage() + result.getCode());
            }
        }
    }

    /**
     * Copies the map's keys into a new list and sorts them, so the map itself is left unchanged.
     * An empty map gives an empty list.
     */
    private List<String> sortKeys(HashMap<String, List<KbLatex>> map) {
        Iterator iter = map.entrySet().iterator();
        List<String> result = new ArrayList<>();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            result.add(key);
        }
        // This uses String natural ordering, so keys like "C", "A", "B" come out as "A", "B", "C".
        Collections.sort(result); // 按key进行排序
        return result;
    }
}
