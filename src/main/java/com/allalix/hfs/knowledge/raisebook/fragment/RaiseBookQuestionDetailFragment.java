/*
 * Takes its question from the arguments set by getInstance and builds its view once, then caches
 * it. On that first build it fills the name and adds one ImageView per picture URL. The first URL
 * then goes to a presenter, whose callback fills the answer text through answerText and flattens
 * the knowledge points' videos into the video list. With no pictures no request is sent, so the
 * answer and videos stay as the layout leaves them.
 */
package com.allalix.hfs.knowledge.raisebook.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.knowledge.raisebook.adapter.KnowledgePointVideoAdapter;
import com.allalix.hfs.knowledge.raisebook.contract.RaiseBookExamPaperQuestionDetailContract;
import com.allalix.hfs.knowledge.raisebook.presenter.RaiseBookExamPaperQuestionDetailPresenter;
import com.allalix.hfs.raise.common.RaiseCommon;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.utils.GlideUtil;
import com.allalix.yxrequest.tikuApi.entity.RaiseBookExamPaperQuestionList;

import java.util.ArrayList;
import java.util.List;

/**
 * One question of the raise book: its pictures, then its answer and the explanation videos of
 * its knowledge points, which the question bank finds from the first picture.
 */
public class RaiseBookQuestionDetailFragment extends BaseFragment
        implements RaiseBookExamPaperQuestionDetailContract.RaiseBookExamPaperQuestionDetailView {

    private static final String KEY_RAISE_BOOK_NAME = "key_raise_book_name";
    private static final String KEY_QUESTION = "key_question";

    /**
     * Null when the fragment has no arguments; the view is then built without any question
     * content.
     */
    private RaiseBookExamPaperQuestionList.ExamPaperQuestion question;
    private View rootView;
    private TextView answerView;
    private KnowledgePointVideoAdapter videoAdapter;

    /**
     * Stores both values in the arguments bundle, so the question survives the system re-creating
     * the fragment; the question must be Serializable.
     */
    public static RaiseBookQuestionDetailFragment getInstance(String raiseBookName,
                                                              RaiseBookExamPaperQuestionList.ExamPaperQuestion question) {
        RaiseBookQuestionDetailFragment fragment = new RaiseBookQuestionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_RAISE_BOOK_NAME, raiseBookName);
        bundle.putSerializable(KEY_QUESTION, question);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            question = (RaiseBookExamPaperQuestionList.ExamPaperQuestion) getArguments().getSerializable(KEY_QUESTION);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The built view is kept and returned on later calls, so pictures are added and the
        // request is sent only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_raise_book_question_detail, container, false);
            answerView = rootView.findViewById(R.id.answer_tv);
            RecyclerView videoRecyclerView = rootView.findViewById(R.id.video_recycler_view);
            videoRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            videoAdapter = new KnowledgePointVideoAdapter(getContext());
            videoRecyclerView.setAdapter(videoAdapter);
            if (question != null) {
                bindQuestion(inflater);
            }
        }
        return rootView;
    }

    private void bindQuestion(LayoutInflater inflater) {
        ((TextView) rootView.findViewById(R.id.question_name_tv)).setText(question.getName());
        LinearLayout imageContainer = rootView.findViewById(R.id.image_container_ll);
        List<String> urls = question.getDataUrl();
        // Returning here skips the presenter too, since the request needs the first URL.
        if (urls == null || urls.isEmpty()) {
            return;
        }
        // One shared array built before the loop, so tapping any picture previews the whole set.
        final String[] images = urls.toArray(new String[0]);
        for (String url : urls) {
            ImageView imageView = new ImageView(getContext());
            imageView.setAdjustViewBounds(true);
            GlideUtil.loadImage(getContext(), url, imageView);
            imageView.setOnClickListener(v -> RaiseCommon.previewImages(getContext(), images));
            imageContainer.addView(imageView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        RaiseBookExamPaperQuestionDetailPresenter presenter = new RaiseBookExamPaperQuestionDetailPresenter();
        presenter.setView(this);
        // Only the first picture identifies the question; the others are shown but not sent.
        presenter.loadQuestionByImage(urls.get(0));
    }

    /**
     * The answer text: every content line of the answer, one per line.
     */
    static String answerText(RaiseBookExamPaperQuestionList.Answer answer) {
        if (answer == null || answer.getContents() == null) {
            return "";
        }
        // Example: contents [[A,B],null,[C,null]] give AB, a newline, then C, since null lines add
        // no newline and null parts add nothing. An empty inner line still adds a newline, so
        // [[A],[],[B]] gives A, two newlines, then B.
        StringBuilder sb = new StringBuilder();
        for (List<String> line : answer.getContents()) {
            if (line == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('\n');
            }
            for (String part : line) {
                if (part != null) {
                    sb.append(part);
                }
            }
        }
        return sb.toString();
    }

    @Override
    public void onGetRaiseBookQuestionDetail(RaiseBookExamPaperQuestionList.ExamPaperQuestion detail) {
        // A null match shows the no-answer text and returns before the video list is touched, so
        // any earlier videos remain.
        if (detail == null) {
            answerView.setText("暂无答案");
            return;
        }
        String answer = answerText(detail.getAnswer());
        // An empty answer string, including what answerText returns for null contents, shows the
        // fixed no-answer text instead.
        answerView.setText(answer.isEmpty() ? "暂无答案" : answer);
        // Videos of all knowledge points go into one flat list in order, skipping null knowledge
        // points and those without a video list.
        List<KnowledgePointVideoAdapter.KnowledgePointVideo> videos = new ArrayList<>();
        if (detail.getKnowledges() != null) {
            for (RaiseBookExamPaperQuestionList.Knowledge knowledge : detail.getKnowledges()) {
                if (knowledge == null || knowledge.getVideos() == null) {
                    continue;
                }
                for (RaiseBookExamPaperQuestionList.Video video : knowledge.getVideos()) {
                    // Each video is copied field by field into the adapter's own type: name, id,
                    // from and section id.
                    KnowledgePointVideoAdapter.KnowledgePointVideo item = new KnowledgePointVideoAdapter.KnowledgePointVideo();
                    item.setName(video.getName());
                    item.setId(video.getId());
                    item.setFrom(video.getFrom());
                    item.setSectionId(video.getSectionId());
                    videos.add(item);
                }
            }
        }
        videoAdapter.setVideos(videos);
    }

    @Override
    public void onGetRaiseBookQuestionDetailError(YxHttpResult result) {
        // Only the answer changes on failure; pictures already shown and the video list stay as
        // they are.
        answerView.setText("暂无答案");
    }
}
