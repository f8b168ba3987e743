/*
 * Shows one multi-part choice exercise: a knowledge title, a difficulty rating and a shared
 * description in a scrollable area above a pager with one page per stem. Each page lists that
 * stem's lettered options as checkboxes. onCreate reads the question, practice record and starting
 * page from the arguments, and onCreateView inflates the layout and calls bindQuestion.
 * bindQuestion loads any stored answers from PracticeStatusImpl into the inherited answers list,
 * one slot per stem, before the pager is built. Option taps write into that list through
 * toggleOption, and restoreChecked rebuilds a page's checked state from it. A fling handled by the
 * host sets flingConsumed so the tap ending it toggles nothing, and a drag handle trades height
 * between the scroll area and the pager.
 */
package com.allalix.hfs.raise.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.activity.BaseQuestionActivity;
import com.allalix.hfs.raise.activity.OnGestureFlingListener;
import com.allalix.hfs.raise.common.RaiseCommon;
import com.allalix.hfs.raise.enums.ExerciseType;
import com.allalix.hfs.raise.listener.OnMultipleChoiceSelectedListener;
import com.allalix.hfs.raise.view.GestureScrollView;
import com.allalix.hfs.room.student.impl.PracticeStatusImpl;
import com.allalix.hfs.utils.extensions.LatexUtil;
import com.allalix.latex.LatexTextView;
import com.allalix.latex.LatexType;
import com.allalix.ui.NoScrollViewPager;
import com.allalix.utils.CommonUtils;
import com.allalix.yxrequest.raise.entity.PractiseRecord;
import com.allalix.yxrequest.raise.entity.latex.KbLatex;
import com.allalix.yxrequest.raise.entity.latex.Practice;
import com.allalix.yxrequest.raise.entity.latex.Stem;
import com.allalix.yxrequest.raise.entity.question.Answer;
import com.allalix.yxrequest.raise.entity.question.QuestionEntity;
import com.allalix.yxrequest.raise.entity.question.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExerciseMultipleChoiceFragment extends BaseQuestionFragment implements
        View.OnTouchListener, GestureDetector.OnGestureListener {
    /**
     * Bundle key for the page index the pager opens on.
     */
    public static final String ARG_POS = "pos";
    protected View rootView;
    protected TextView titleView;
    protected LatexTextView descriptionView;
    private NoScrollViewPager choicePager;
    /**
     * Y coordinate of the last ACTION_DOWN on the drag handle; each move is measured from it.
     */
    private int touchStartY;
    private GestureScrollView scrollView;
    private GestureDetector gestureDetector;
    /**
     * Page the pager selects after binding, read from ARG_POS and 0 when the key is absent.
     */
    private int initialPosition = 0;
    private OnGestureFlingListener flingListener;
    /**
     * Set when the host listener handles a fling; the next option click sees it, skips toggling
     * and clears it.
     */
    private boolean flingConsumed;
    /**
     * Number of stems, used both as the pager's page count and as the size of answers; it stays 0
     * if the question has no practice object.
     */
    private int stemCount = 0;
    private LayoutInflater inflater;
    private Response response;

    /**
     * Fills the views from question and returns early, before any view is bound, if getQuestionObj
     * is null.
     */
    private void bindQuestion() {
        Practice practise = question.getQuestionObj();
        if (practise == null) {
            return;
        }

        stemCount = practise.getBlocks().getStems().size();

        // Stored answers are reused only when the list exists and is non-empty. Otherwise answers
        // gets stemCount null slots, so answers.get and answers.set by stem index stay in range in
        // restoreChecked and toggleOption. For example, 3 stems and nothing stored gives [null,
        // null, null].
        Response response = PracticeStatusImpl.INSTANCE.getResponse(practiseRecord.getPracticeId(), question.getQuestionId());
        if (response != null && response.getAnswers() != null && response.getAnswers().size() > 0) {
            answers = response.getAnswers();
        } else {
            answers = new ArrayList<>(stemCount);

            for (int i = 0; i < stemCount; i++) {
                answers.add(null);
            }
        }

        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        titleView.setText(question.getKnowledgeName());

        descriptionView = (LatexTextView) rootView.findViewById(R.id.tv_description);
        // Tapping an image or table inside the description opens a preview of that single item;
        // other latex types do nothing.
        descriptionView.setLatexClickListener(latex -> {
            if (LatexType.IMAGE.equals(latex.getType())
                    || LatexType.TABLE.equals(latex.getType())) {
                String[] s = new String[]{latex.getContent()};
                RaiseCommon.previewImages(getContext(), s);
            }
        });

        RatingBar diffcultBar = (RatingBar) rootView.findViewById(R.id.iv_diffcult);
        diffcultBar.setRating(question.getDifficulty());

        // Must run after descriptionView is found, because it hands the gesture detector to that
        // view.
        setupScrollAndPager();

        List<KbLatex> kbLatexList = new ArrayList<>();
        if (practise.getDescription() != null && practise.getDescription().size() > 0) {
            kbLatexList.addAll(practise.getDescription());
            kbLatexList.add(new KbLatex("text", "\n"));
        }

        descriptionView.setLatexs(LatexUtil.INSTANCE.toLatexList(practise.getDescription()));
        // Applies the page index from the arguments now that the adapter is set.
        choicePager.setCurrentItem(initialPosition);

    }

    /**
     * Wires one gesture detector to the scroll area and description so their touches reach
     * onFling. It also sets up the choice pager and attaches the drag handle that resizes the
     * scroll area.
     */
    private void setupScrollAndPager() {
        scrollView = (GestureScrollView) rootView.findViewById(R.id.scroll_question);
        scrollView.setOnTouchListener(this);
        scrollView.setLongClickable(true);
        gestureDetector = new GestureDetector(getActivity(), this);
        scrollView.setGestureDetector(gestureDetector);
        descriptionView.setGestureDetector(gestureDetector);

        choicePager = (NoScrollViewPager) rootView.findViewById(R.id.pager_choice);
        // Swiping is turned off, so pages change only through setCurrentItem, called from
        // bindQuestion or from the activity's choice-card listener.
        choicePager.setNoScroll(true);
        choicePager.setAdapter(new MyPagerAdapter());
        choicePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                FragmentActivity activity = getActivity();
                if (activity instanceof BaseQuestionActivity) {
                    ((BaseQuestionActivity) activity).setOptionIndex(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ImageView ivMove = (ImageView) rootView.findViewById(R.id.iv_move);
        ivMove.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // These coordinates are relative to the handle view.
                int rawX = (int) event.getX();
                int rawY = (int) event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartY = rawY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A positive moveY (dragging down) grows the scroll area and a negative
                        // one shrinks it, by the distance from the down point.
                        int moveY = rawY - touchStartY;
                        // Returning true consumes the move only when the height actually changed;
                        // a refused move returns false.
                        return adjustViewHeight(scrollView, moveY);
                    default:
                        break;
                }
                return false;
            }
        });

        // A plain tap on the handle only shows a hint toast.
        ivMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), "拖动试试~", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The choices value is stored under ARG_POS and becomes the starting page index.
     */
    public static ExerciseMultipleChoiceFragment newInstance(PractiseRecord practiseRecord,
                                                             QuestionEntity question, int choices) {
        ExerciseMultipleChoiceFragment fragment = new ExerciseMultipleChoiceFragment();
        Bundle arg = new Bundle();
        arg.putSerializable("latex", question);
        arg.putSerializable("practiceRecord", practiseRecord);
        arg.putInt(ARG_POS, choices);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Lets the host's choice card jump straight to a stem. The getView and choicePager checks
        // drop calls that arrive before the view is built.
        if (context instanceof BaseQuestionActivity) {
            ((BaseQuestionActivity) context).setOnMultipleChoiceListener(new OnMultipleChoiceSelectedListener() {
                @Override
                public void onSelected(int postion) {
                    // 点击选项卡片上的某一个小题会选中小题
                    if (getView() != null && choicePager != null) {
                        choicePager.setCurrentItem(postion);
                    }
                }
            });
        }
    }

    @Override
    public void onDetach() {
        // Clears the listener registered in onAttach so the host no longer calls into this
        // fragment.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseQuestionActivity) {
            ((BaseQuestionActivity) activity).setOnMultipleChoiceListener(null);
        }
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These keys match the ones written by newInstance.
        if (getArguments() != null) {
            question = (QuestionEntity) getArguments().getSerializable("latex");
            practiseRecord = (PractiseRecord) getArguments().getSerializable("practiceRecord");
            initialPosition = getArguments().getInt(ARG_POS, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for createPage, which inflates pages and option rows later, whenever the adapter
        // asks for them.
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.fragment_exercise_multiple_choice, container, false);
        bindQuestion();
        return rootView;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (flingListener != null) {
            boolean flingHandled = flingListener.onFling(e1, e2, velocityX, velocityY);
            if (flingHandled) {
                flingConsumed = true;
            } else {
                flingConsumed = false;
            }
            return flingHandled;
        } else {
            flingConsumed = false;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void setGestureFlingListener(OnGestureFlingListener flingListener) {
        this.flingListener = flingListener;
    }

    /**
     * Changes the view's height by moveY pixels and reports whether it did. Shrinking stops once
     * the view is at most 74dp, and growing stops once the pager is at most 65dp. For example, a
     * 300px view with moveY -20 becomes 280px.
     */
    private boolean adjustViewHeight(View view, float moveY) {
        // The cast requires the view to sit directly in a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (lp.height <= CommonUtils.dpToPx(getContext(), 74.0F) && moveY <= 0) {
            return false;
        }
        if (choicePager.getHeight() <= CommonUtils.dpToPx(getContext(), 65.0F) && moveY >= 0) {
            return false;
        }
        lp.height = (int) (lp.height + moveY);
        view.setLayoutParams(lp);
        return true;
    }

    /**
     * Builds one page per stem on demand. Each page's view is also its key object, which
     * isViewFromObject compares by identity.
     */
    public class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return stemCount;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Calls the inherited saveResponse every time the pager drops a page, after that
            // page's view is removed.
            saveResponse();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = createPage(container, position);
            container.addView(view);
            return view;
        }
    }

    /**
     * Inflates the page for one stem: the stem text, then one clickable row per option in sorted
     * key order. It then checks the boxes that match answers.
     */
    private View createPage(ViewGroup container, final int position) {
        View root = inflater.inflate(R.layout.item_mutiple_choice, container, false);

        LatexTextView stemView = (LatexTextView) root.findViewById(R.id.tv_stem);
        stemView.setLatexClickListener(latex -> {
            if (LatexType.IMAGE.equals(latex.getType())
                    || LatexType.TABLE.equals(latex.getType())) {
                String[] s = new String[]{latex.getContent()};
                RaiseCommon.previewImages(getContext(), s);
            }
        });
        final LinearLayout optionContainer = (LinearLayout) root.findViewById(R.id.ll_options);
        Stem stemContent = question.getQuestionObj().getBlocks().getStems().get(position);

        stemView.setLatexs(LatexUtil.INSTANCE.toLatexList(stemContent.getStem()));

        // The types list runs parallel to the stems. A single-choice type makes a tap clear the
        // other options and notify the choice listener.
        String choiceType = question.getQuestionObj().getBlocks().getTypes().get(position);
        final boolean clearOthers = RaiseCommon.getExerciseType(choiceType) == ExerciseType.TYPE_CHOICE_SINGLE;
        HashMap<String, List<KbLatex>> options = stemContent.getOptions();
        // Rows are added in this order, and the same keys index the checkboxes map that
        // toggleOption walks.
        final List<String> sortedKeys = sortKeys(options);
        final HashMap<String, CheckBox> checkboxes = new HashMap<>();

        for (int i = 0; i < sortedKeys.size(); i++) {
            final String option = sortedKeys.get(i);
            View optionLayout = inflater.inflate(R.layout.item_exercise_option, optionContainer, false);
            CheckBox checkBox = (CheckBox) optionLayout.findViewById(R.id.cb_option);
            checkboxes.put(option, checkBox);
            TextView optionText = (TextView) optionLayout.findViewById(R.id.tv_option);
            LatexTextView optionContent = (LatexTextView) optionLayout
                    .findViewById(R.id.tv_option_content);
            optionContent.setLatexClickListener(latex -> {
                if (LatexType.IMAGE.equals(latex.getType())
                        || LatexType.TABLE.equals(latex.getType())) {
                    String[] s = new String[]{latex.getContent()};
                    RaiseCommon.previewImages(getContext(), s);
                }
            });

            optionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click that ends a handled fling is swallowed, and the flag is cleared
                    // either way so only one click is skipped.
                    if (!flingConsumed) {
                        toggleOption(checkboxes, option, position, clearOthers);
                    }
                    flingConsumed = false;
                }
            });
            // The row label is the key followed by a dot, for example "A.".
            optionText.setText(option + ".");
            optionContent.setLatexs(LatexUtil.INSTANCE.toLatexList(options.get(option)));
            optionContainer.addView(optionLayout);
        }
        // 选中意见答题结果
        restoreChecked(checkboxes, sortedKeys, position);

        return root;
    }

    /**
     * Checks each option whose key appears in the stored answer value for this stem. The test is
     * substring containment, so a value of "AC" checks both A and C.
     */
    private void restoreChecked(HashMap<String, CheckBox> checkBoxes, List<String> options, int stemIndex) {
        Answer answer = answers.get(stemIndex);
        if (answer != null) {
            for (int i = 0; i < options.size(); i++) {
                String selectedOptions = answer.getValue();
                if (!TextUtils.isEmpty(selectedOptions)
                        && selectedOptions.contains(options.get(i))
                        && checkBoxes.containsKey(options.get(i))) {
                    checkBoxes.get(options.get(i)).setChecked(true);
                }
            }
        }
    }

    /**
     * Flips currentOption and, in single mode (autoNext), unchecks every other box. It then
     * rebuilds the answer value by concatenating the checked keys. Keys are joined in HashMap
     * iteration order, which is not guaranteed to match the sorted display order.
     */
    private void toggleOption(HashMap<String, CheckBox> optionAndCheckState,
                              String currentOption, int stemIndex, boolean autoNext) {
        // checkboxes, option, clearOthers
        String results = "";

        for (Map.Entry<String, CheckBox> entry : optionAndCheckState.entrySet()) {
            CheckBox checkBox = entry.getValue();
            if (TextUtils.equals(currentOption, entry.getKey())) {
                checkBox.setChecked(!checkBox.isChecked());
            } else {
                if (autoNext) {
                    checkBox.setChecked(false);
                }
            }
            if (checkBox.isChecked()) {
                results += entry.getKey();
            }
        }
        // An empty result stores null for the stem, the same as an untouched slot. In single mode
        // choiceListener is notified only when an option ends up checked, so unchecking the only
        // choice does not advance.
        if (!TextUtils.isEmpty(results)) {
            Answer answer = new Answer();
            answer.setType("choice");
            answer.setValue(results);
            answers.set(stemIndex, answer);
            if (autoNext && choiceListener != null) {
                choiceListener.onChoice();
            }
        } else {
            answers.set(stemIndex, null);
        }
    }

}
