/*
 * Screen for reporting an error in a question. The user ticks error categories from a fixed list
 * shown in a three-column grid, may type a description, and then submits both to
 * CheckErrorPresenter. The checkbox adapter reports each toggle to a listener that keeps
 * selectedErrors in step. The activity's own text watcher updates the character counter. The
 * commit button builds an ErrorMessage for the resource id passed in the intent. On a success code
 * the server message is shown and the screen closes; otherwise the message and the code are shown
 * and the screen stays open.
 */
package com.allalix.hfs.knowledge.examquestion.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.knowledge.examquestion.contract.CheckErrorContract;
import com.allalix.hfs.knowledge.examquestion.presenter.CheckErrorPresenter;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.tikuApi.entity.ErrorMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 题目详情－报错页面
 */

public class CheckErrorActivity extends BaseActivity implements CheckErrorContract.CheckErrorView, TextWatcher {
    private CheckErrorPresenter presenter;

    private RecyclerView errorTypeRecyclerView;
    private EditText descriptionEditText;
    private TextView countTextView;
    private Button commitButton;

    private List<String> errorTypes;
    private CheckErrorAdapter adapter;

    /**
     * Id of the reported question, read from the KEY_RESOURCE_ID extra; it is -1 when the extra is
     * absent.
     */
    private long resourceId;

    /**
     * Categories currently checked. It is created on the first toggle, so it stays null until the
     * user touches a checkbox.
     */
    private List<String> selectedErrors;

    public static final String KEY_RESOURCE_ID = "key_resource_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_error);
        resourceId = getIntent().getLongExtra(KEY_RESOURCE_ID, -1);
        presenter = new CheckErrorPresenter();
        presenter.setView(this);
        // initViews must run before loadErrorTypes, because loadErrorTypes calls setItems on the
        // adapter that initViews creates.
        initViews();
        loadErrorTypes();
        setEventId("zsk_stk_stbc_in");
    }

    /**
     * 提交报错信息
     */
    private void submitError() {
        // A report needs at least one checked category or some description text. For example, no
        // boxes and an empty field show a toast and nothing is sent, while one box and an empty
        // field are enough to send.
        if ((selectedErrors == null || selectedErrors.size() == 0) && TextUtils.isEmpty(descriptionEditText.getText().toString())) {
            ToastUtils.show(this, "请选择或填写错误信息");
            return;
        }
        ErrorMessage errorMessage = new ErrorMessage();
        errorMessage.setResourceId(resourceId);
        errorMessage.setResourceType("question");

        ErrorMessage.Comment comment = new ErrorMessage.Comment();
        // selectedErrors can still be null here when the user only typed a description.
        comment.setFields(selectedErrors);
        comment.setErrMsg(descriptionEditText.getText().toString());

        errorMessage.setComment(comment);
        presenter.checkError(errorMessage);
    }

    /**
     * 加载错误类型
     */
    private void loadErrorTypes() {
        errorTypes = new ArrayList<>();
        // The ArrayList created on the previous line is replaced at once by this fixed-size list;
        // its order is the order of the cells in the grid.
        errorTypes = Arrays.asList(
                "题干有误",
                "解析有误",
                "解答有误",
                "答案有误",
                "难度有误",
                "题型有误",
                "点评有误",
                "其他");
        adapter.setItems(errorTypes);
    }

    /**
     * 初始化页面元素
     */
    private void initViews() {
        errorTypeRecyclerView = findViewById(R.id.error_type_recycler_view);
        errorTypeRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new CheckErrorAdapter(this);
        // The contains check keeps the list free of duplicates when the same item is reported as
        // checked twice; unchecking removes the item by value.
        adapter.setOnItemCheckedListener((boolean isChecked, String item) -> {
            if (selectedErrors == null) {
                selectedErrors = new ArrayList<>();
            }
            if (isChecked) {
                if (!selectedErrors.contains(item)) {
                    selectedErrors.add(item);
                }
            } else {
                if (selectedErrors.size() > 0 && selectedErrors.contains(item)) {
                    selectedErrors.remove(item);
                }
            }
        });
        errorTypeRecyclerView.setAdapter(adapter);

        descriptionEditText = findViewById(R.id.error_description_et);
        // The activity is its own TextWatcher, so each edit reaches afterTextChanged, which
        // updates countTextView.
        descriptionEditText.addTextChangedListener(this);
        countTextView = findViewById(R.id.error_description_count_tv);

        commitButton = findViewById(R.id.commit_btn);
        commitButton.setOnClickListener((View view) -> submitError());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        // Empty text resets the counter to zero.
        if (TextUtils.isEmpty(content)) {
            countTextView.setText("0/200");
            return;
        }
        // Text longer than 200 characters only shows a toast and leaves the counter at its last
        // value. For example, typing a 201st character keeps "200/200" on screen.
        if (content.length() > 200) {
            Toast.makeText(this, "最多200个文字", Toast.LENGTH_SHORT).show();
            return;
        }
        // For example, 57 characters show "57/200".
        countTextView.setText(content.length() + "/200");
    }


    @Override
    public void onCheckError(YxHttpResult data) {
        // A null result is ignored and the screen stays open.
        if (data != null) {
            if (data.getCode() == 0) {
                ToastUtils.show(this, data.getMessage());
                finish();
            } else {
                // The message and the code are joined with no separator, as in a message followed
                // directly by its code digits.
                ToastUtils.show(this, data.getMessage() + data.getCode());
            }
        }
    }

    /**
     * 报错类型Adapter
     */
    public class CheckErrorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Category labels. Null until setItems is called, and then both the displayed text and the
         * value sent to the listener.
         */
        private List<String> items;


        private Context context;

        private OnErrorItemCheckedListener listener;

        public CheckErrorAdapter(Context context) {
            this.context = context;
        }

        public void setItems(List<String> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A null or empty list gives zero rows.
            if (items == null || items.size() == 0) {
                return 0;
            }
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (items == null || items.size() == 0) {
                return;
            }
            ErrorViewHolder viewHolder = (ErrorViewHolder) holder;
            viewHolder.checkBox.setText(items.get(position));
            // A new listener is set on every bind. It looks the item up with getAdapterPosition
            // when the box is toggled, so a recycled holder reports the row it currently shows.
            viewHolder.checkBox.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
                if (listener != null) {
                    listener.onItemChecked(isChecked, items.get(viewHolder.getAdapterPosition()));
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows reuse the layout_exam_question_setting_item layout and need a CheckBox with the
            // id checkbox, which ErrorViewHolder looks up.
            return new ErrorViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_exam_question_setting_item, parent, false));
        }

        public void setOnItemCheckedListener(OnErrorItemCheckedListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Callback from the adapter to the activity for each checkbox toggle, carrying the new state
     * and the row's label.
     */
    public interface OnErrorItemCheckedListener {
        /**
         * item 选择事件
         *
         * @param isChecked item 选择状态
         * @param item      item
         */
        void onItemChecked(boolean isChecked, String item);
    }

    public class ErrorViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once when the row view is created and reused on every bind.
         */
        private CheckBox checkBox;

        public ErrorViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }
}
