/*
 * Lets the user pick a textbook for one subject's knowledge timeline and returns the result to the
 * caller. On start it reads the subject and current timeline from the intent, builds a
 * three-column version grid and book grid, and asks the presenter for the subject's versions.
 * updateBookVersions then fills both grids, and version clicks come back through updateBooks.
 * Confirming sends the chosen book id through the presenter, and changeSuccess finishes with the
 * saved timeline or a cancelled result.
 */
package com.allalix.hfs.raise.timeline.view.set;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.hfs.HfsApp;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxdnaui.YxTitleBar3a;
import com.allalix.yxrequest.knowledgeBase.entity.KnowledgeTimeLine;
import com.allalix.yxrequest.knowledgeBase.entity.KnowledgeTimeLineEventBean;
import com.allalix.yxrequest.knowledgeBase.entity.SubjectBook;

import java.util.List;

public class TimeLineSetActivity extends BaseActivity implements BookSetContract.View{
    public static final String EXTRA_TIMELINE = "timeline";
    public static final String EXTRA_SUBJECT = "subject";
    BookSetPresenter presenter;
    BookVersionAdapter versionAdapter;
    BookNameAdapter nameAdapter;
    private  KnowledgeTimeLine timeLine;
    private int subjectId;
    private String selectedVersionName = "";
    private String lastVersionName="";
    private int itemSpacing;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEventId("zsd_szjc_self_in");
        setContentView(R.layout.activity_timeline_set);
        // Without the extra, the subject id falls back to 1.
        subjectId=getIntent().getIntExtra(EXTRA_SUBJECT,1);
        timeLine= (KnowledgeTimeLine) getIntent().getSerializableExtra(EXTRA_TIMELINE);
        itemSpacing = CommonUtils.dp2px(this, 5f);
        ((YxTitleBar3a)findViewById(R.id.title)).getRightTitleView().setOnClickListener(v->{
            UmengEvent.onEvent(this,"kb_xxjd_szjc_Bhfmr");
            // Sends -1 as the book id instead of a chosen book. It then clears the flag on the
            // first cached timeline event for this subject and writes the event list back.
            confirmChangeBook(-1);
            List<KnowledgeTimeLineEventBean> events=CommonSPCache.getKnowledgeTimeLineEvents();
            if (events!=null&&!events.isEmpty()){
                for (int i=0;i<events.size();i++){
                    KnowledgeTimeLineEventBean bean=events.get(i);
                    if (bean.getSubject()==subjectId){
                        bean.setSubjectFlag(false);
                        break;
                    }
                }
            }
            CommonSPCache.saveKnowledgeTimeLineEvents(events);
        });
        RecyclerView recyclerView = findViewById(R.id.book_version_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(itemDecoration);
        versionAdapter = new BookVersionAdapter(this);
        recyclerView.setAdapter(versionAdapter);
        RecyclerView bookNameRecycler = findViewById(R.id.book_name_recycler);
        bookNameRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        bookNameRecycler.addItemDecoration(itemDecoration);
        nameAdapter = new BookNameAdapter(this,timeLine);
        bookNameRecycler.setAdapter(nameAdapter);
        presenter = new BookSetPresenter(this);
        presenter.loadBookVersions(subjectId);

        findViewById(R.id.confirm).setOnClickListener(v -> {
           long bookId= nameAdapter.getSelectedBookId();
            // A value of 0 means the shown version has no recorded pick; any id at or below zero
            // blocks confirmation with a toast.
            if (bookId<=0){
                ToastUtils.showToast(this,"请选择具体教材");
                return;
            }
            UmengEvent.onEvent(this, "kb_xxjd_szjc_Bqd");
            if (timeLine!=null){
                // Picking the book the timeline already uses closes the screen with no request and
                // no result set.
                if (timeLine.getBookId()==bookId){
                    finish();
                    return;
                }
            }
            presenter.changeBook(subjectId, bookId);
        });

    }

    /**
     * Created as a field initializer before onCreate runs, but itemSpacing is read only when
     * offsets are measured, so it uses the 5dp value set in onCreate. Each side gets 5dp, which
     * gives 10dp between neighbouring cells.
     */
    RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(itemSpacing, itemSpacing, itemSpacing, itemSpacing);
        }
    };

    /**
     * 提交所选教材
     *
     * @param bookId
     */
    @Override
    public void confirmChangeBook(long bookId) {
        presenter.changeBook(subjectId, bookId);
    }

    @Override
    public void changeSuccess(KnowledgeTimeLine timeLine) {
        // A null timeline from the server ends the screen as cancelled.
        if (timeLine==null){
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_TIMELINE, timeLine);
        intent.putExtra(EXTRA_SUBJECT, subjectId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void updateBookVersions(List<SubjectBook.PressVersionsBean> pressVersionsBeans) {
        if (CommonUtils.isEmpty(pressVersionsBeans))return;
        SubjectBook.PressVersionsBean selectedVersion=null;
        // Looks for the version the timeline already uses. The loop does not stop at a match, so
        // with duplicate names the last one wins; with no match the first version is shown.
        if (timeLine!=null&&!TextUtils.isEmpty(timeLine.getPressVersionName())){
            for (SubjectBook.PressVersionsBean versionsBean:pressVersionsBeans){
                if (TextUtils.equals(versionsBean.getPressVersionName(), timeLine.getPressVersionName())){
                    selectedVersion=versionsBean;
                }
            }
        }
        if (selectedVersion==null){
            selectedVersion=pressVersionsBeans.get(0);
        }
        // Both names start at the version shown first, so updateBooks can tell later whether a
        // click moved to a different version.
        lastVersionName= selectedVersion.getPressVersionName();
        selectedVersionName= selectedVersion.getPressVersionName();
        versionAdapter.setVersions(pressVersionsBeans, selectedVersion.getPressVersionName());
        nameAdapter.setBooksForVersion(selectedVersion.getPressVersionName(), selectedVersion.getBooks());
    }

    @Override
    public void updateBooks(String versionName, List<SubjectBook.BooksBean> booksBeans) {
        // The book list is replaced even when empty, so a version without books shows an empty
        // grid while both tracked version names stay unchanged.
        nameAdapter.setBooksForVersion(versionName, booksBeans);
        if (booksBeans==null||booksBeans.isEmpty()){
            //版本无教材
           return;
        }
        selectedVersionName=versionName;
        // Switching to a different version auto-selects its first book, while clicking the version
        // already current keeps its pick. Example: the timeline uses version A with book 7.
        // Clicking B selects B's first book. Clicking A again selects A's first book rather than
        // 7, because lastVersionName is now B.
        if (!lastVersionName.equals(selectedVersionName)){
            lastVersionName=selectedVersionName;
            long firstBookId=booksBeans.get(0).getId();
            nameAdapter.selectBook(firstBookId);
        }
    }

    @Override
    public TextView createTextView() {
        TextView textView = new TextView(this);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(context(),33f)));
        int ph = CommonUtils.dp2px(context(), 10f);
        int pv = CommonUtils.dp2px(context(), 5f);
        textView.setPadding(ph, pv, ph, pv);
        textView.setTextColor(createColorStateList(context().getResources().getColor(R.color.c01), context().getResources().getColor(R.color.r10)));
        textView.setSingleLine(true);
        textView.setTextSize(14f);
        textView.setGravity(Gravity.CENTER);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // The background selector depends on whether the app runs as the parent client.
        if (HfsApp.getInstance().isParentClient())
            textView.setBackgroundResource(R.drawable.knowledge_config_setting_parent_tv_selector);
        else
            textView.setBackgroundResource(R.drawable.knowledge_config_setting_student_tv_selector);
        return textView;
    }

    /**
     * 创建selector规则
     */
    private ColorStateList createColorStateList(int normal, int pressed) {
        int[] colors = new int[]{normal, pressed};
        int[][] states = new int[2][];

        // ColorStateList uses the first state set that matches, so the selected state must come
        // before the empty catch-all. The second argument is the selected color and the first is
        // the default.
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{};
        return new ColorStateList(states, colors);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
