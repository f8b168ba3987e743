/*
 * Loads the textbook tree and shows its grades in the left list, with the chosen grade's subject,
 * press version and textbook rows on the right. Picks live on the tree nodes themselves as
 * selected indexes, and chosen walks them from the grade down. Save copies the cached book profile
 * through a Gson tree, sets the grade and swaps in the chosen subject's book, then sends it. Only
 * after the server accepts does it write the profile to the cache and close with RESULT_OK.
 */
package com.allalix.user.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.ui.YxTitleBar;
import com.allalix.user.R;
import com.allalix.user.mine.adapter.GradeAdapter;
import com.allalix.user.mine.adapter.RVGAdapter;
import com.allalix.user.mine.task.UserCenterTask;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.tikuApi.entity.BookConfig;
import com.allalix.yxrequest.tikuApi.entity.BookEntity;
import com.allalix.yxrequest.tikuApi.request.BookProfileReq;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

/**
 * Textbook settings (JS setUserProfile, the knowledge timeline's grade button): the textbook tree
 * of /v2/tiku/book-entity by grade (GradeAdapter), then the chosen grade's subject, press version
 * and textbook (RVGAdapter). Saving puts the grade and the subject's press version into the book
 * profile (PUT /v2/tiku/update-book-profile), keeps it and answers RESULT_OK.
 */
@Route(path = "/user/activity/RGVSettingActivity")
public class RGVSettingActivity extends BaseActivity {
    /**
     * Row keys, handed in this order to RVGAdapter for each grade.
     */
    public static final String SUBJECT = "subject";
    public static final String PRESS_VERSION = "press_version";
    public static final String TEXTBOOK = "textbook";

    private final UserCenterTask task = new UserCenterTask();
    private GradeAdapter gradeAdapter;
    private RVGAdapter rvgAdapter;
    /** The chosen grade's node: its children are the subjects. */
    private BookConfig gradeConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rgv_setting);
        ((YxTitleBar) findViewById(R.id.title)).setOnLeftButtonClickListener(v -> finish());
        rvgAdapter = new RVGAdapter();
        gradeAdapter = new GradeAdapter(config -> {
            // Compared by reference: tapping the grade already shown keeps the rows and the picks
            // made in them.
            if (config != gradeConfig) {
                gradeConfig = config;
                rvgAdapter.setData(Arrays.asList(SUBJECT, PRESS_VERSION, TEXTBOOK), config);
            }
            // The callback is a Kotlin function returning Unit, so the Java lambda must return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        BookProfileReq.BookProfile profile = StudentInfoSPCache.getBookProfileInfo().getBookProfile();
        if (profile != null) {
            // The cached grade is handed to the adapter before the tree loads; with no cached
            // profile nothing is preselected.
            gradeAdapter.setSelectedGrade(profile.getGrade());
        }
        RecyclerView grades = findViewById(R.id.rv_grades);
        grades.setLayoutManager(new LinearLayoutManager(this));
        grades.setAdapter(gradeAdapter);
        RecyclerView books = findViewById(R.id.rv_books);
        books.setLayoutManager(new LinearLayoutManager(this));
        books.setAdapter(rvgAdapter);
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
        loadBooks();
    }

    private void loadBooks() {
        addDisposable(task.getBookEntity()
                .compose(YxSchedulers.<YxHttpResult<BookEntity>>applySchedulers())
                .compose(YxResultChecker.<BookEntity>checkResult())
                .subscribeWith(new YxSubscriber<YxHttpResult<BookEntity>>() {
                    @Override
                    public void call(YxHttpResult<BookEntity> result) {
                        // The grades are the top node's children; a missing body counts as empty.
                        List<BookConfig> list = result.getData() == null ? null : result.getData().getChildren();
                        if (ListUtils.isEmpty(list)) {
                            toast("暂无教材信息");
                        }
                        // Set even when empty or null, which the quick adapter shows as an empty
                        // list.
                        gradeAdapter.setNewData(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        toast(e.getMessage());
                    }
                }));
    }

    /** The child chosen under a node (index kept on the node), or null. */
    private static BookConfig chosen(BookConfig node) {
        // Returns null for a null node, one without children, or an index past the end; for
        // example, two children with index 2 give null, and index 1 gives the second.
        if (node == null || ListUtils.isEmpty(node.getChildren())
                || node.getSelectedIndex() >= node.getChildren().size()) {
            return null;
        }
        return node.getChildren().get(node.getSelectedIndex());
    }

    private void save() {
        BookConfig subject = chosen(gradeConfig);
        // A null subject gives a null press version, so one check below covers both levels; the
        // textbook pick is not part of what is saved.
        BookConfig pressVersion = chosen(subject);
        if (subject == null || pressVersion == null) {
            toast("请选择年级和版本教材");
            return;
        }
        // Going through a Gson JsonObject lets the cached profile's other fields pass through
        // untouched; the keys written below must match BookProfileReq's serialized names.
        JsonObject profileReq = JsonUtils.gson.toJsonTree(StudentInfoSPCache.getBookProfileInfo()).getAsJsonObject();
        JsonObject bookProfile = profileReq.has("bookProfile") ? profileReq.getAsJsonObject("bookProfile") : new JsonObject();
        bookProfile.addProperty("grade", gradeAdapter.getSelectedGrade());
        JsonArray books = new JsonArray();
        if (bookProfile.has("books")) {
            // the other subjects' books stay as they are
            for (JsonElement book : bookProfile.getAsJsonArray("books")) {
                // Keeps every book whose subject differs; for example, books math/A and physics/B
                // with math/C chosen become physics/B, then math/C appended.
                if (!subject.getName().equals(book.getAsJsonObject().get("subject").getAsString())) {
                    books.add(book);
                }
            }
        }
        JsonObject book = new JsonObject();
        book.addProperty("subject", subject.getName());
        book.addProperty("press_version", pressVersion.getName());
        books.add(book);
        bookProfile.add("books", books);
        profileReq.add("bookProfile", bookProfile);
        // Rebuilt from the edited tree so the request sent and the profile cached are the same
        // object.
        BookProfileReq req = JsonUtils.gson.fromJson(profileReq, BookProfileReq.class);
        showProgress();
        addDisposable(task.updateBookProfile(req)
                .compose(YxSchedulers.<YxHttpResult<Object>>applySchedulers())
                .compose(YxResultChecker.<Object>checkResult())
                .subscribeWith(new YxSubscriber<YxHttpResult<Object>>() {
                    @Override
                    public void call(YxHttpResult<Object> result) {
                        dismissProgress();
                        // The cache is written only after the server accepted the update, so a
                        // failure leaves the kept profile as it was.
                        StudentInfoSPCache.saveBookProfile(req);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        toast(e.getMessage());
                    }
                }));
    }
}
