/*
 * Base RecyclerView adapter for follow-read practice rows, where each row lets the user play
 * reference audio, record their own voice as an mp3, play that recording back and open a rank
 * list. Only one row is expanded at a time; checkedMap and selectedPosition track which row that
 * is, and a tap on another row moves the expansion. The isRecording flag is shared by every row,
 * so one recording can run at a time. Stopping a recording uploads the file, and a successful
 * response is passed to the subclass through setResult2 and saved through
 * EnglishFollowReadAudioResultImpl. Subclasses supply the view holder, the item type and each
 * item's id, name, audio path and stored result.
 */
package com.allalix.hfs.englishfollowread.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.allalix.hfs.KnowledgePref;
import com.allalix.hfs.englishfollowread.EnglishFollowReadTask;
import com.allalix.hfs.englishfollowread.activity.EnglishFollowRankListActivity;
import com.allalix.hfs.englishfollowread.activity.EnglishFollowReadItemActivity;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.room.student.impl.EnglishFollowReadAudioResultImpl;
import com.allalix.hfs.utils.PermissionUtil;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.lame.YxMP3Recorder;
import com.allalix.lame.YxRecordPlayer;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.permission.callback.OnGrantedListener;
import com.allalix.utils.FileUtil;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowReadAudioResult;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

/**
 * T is the subclass's item type, and this class never reads it directly; every per-item value is
 * fetched by adapter position through the abstract getters.
 */
public abstract class EnglishFollowReadItemBaseAdapter<T> extends RecyclerView.Adapter<EnglishFollowReadItemBaseViewHolder> {

    private static final String TAG = "EnglishFollowReadItemBaseAdapter";

    /**
     * May be null; getItemCount and onBindViewHolder both treat null the same as an empty list.
     */
    protected List<T> items;

    // 单词
    protected  static final String WORD_TYPE = "eng_word";
    // 句子
    protected static final String SENTENCE_TYPE = "eng_sentence";
    protected static final String SENTENCE_KEY = "eng_sentence";

    /**
     * Maps adapter position to whether that row is expanded. onBindViewHolder unboxes the value
     * for each bound position, so every position must have an entry before binding, and setItems
     * writes one for each item.
     */
    protected HashMap<Integer, Boolean> checkedMap = new HashMap<>();
    protected Context context;

    /**
     * Its visibility is updated only inside setItems, not when the list changes in any other way.
     */
    private View emptyView;

    // 上次(根据点击的位置判断)点击选中的position，用于判断用户是否点击同一个面板，如果是同一个面板，则无事发生
    private int selectedPosition = 0;
    /**
     * Set back to -1 each time the expanded row changes.
     */
    protected long playingId = -1;

    protected boolean isPlaying = false;
    // 是否正在录音
    protected boolean isRecording = false;

    /**
     * The context is cast to FragmentActivity for permission requests and to
     * EnglishFollowReadItemActivity for uploads, so it must be an instance of both.
     */
    public EnglishFollowReadItemBaseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if (items == null || items.size() == 0) {
            return 0;
        } else {
            return items.size();
        }
    }

    public void setEmptyView(View view) {
        emptyView = view;
    }

    @Override
    public EnglishFollowReadItemBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EnglishFollowReadItemBaseViewHolder holder = createHolder(parent, viewType);
        return holder;
    }

    /**
     * Resets the selection to the first row. For example, three items give checkedMap {0:true,
     * 1:false, 2:false}, so row 0 binds expanded and the others bind collapsed.
     */
    public void setItems(List<T> items) {
        this.items = items;
        selectedPosition = 0;
        if (this.items != null) {
            for (int i = 0; i < this.items.size(); i++) {
                if (i == 0) {
                    checkedMap.put(i, true);
                } else {
                    checkedMap.put(i, false);
                }
            }
        }

        // The empty view shows for both a null list and an empty list.
        if(emptyView != null) {
            if(items != null && items.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(EnglishFollowReadItemBaseViewHolder holder, int holder_position) {
        if (items == null || items.size() == 0) {
            return;
        }

        // Holders are recycled and starting a recording hides these views, so each bind makes them
        // visible again.
        holder.listenContainer.setVisibility(View.VISIBLE);
        holder.listenIv.setVisibility(View.VISIBLE);

        // The record button toggles. While a recording is running it stops and uploads; otherwise
        // it asks for permissions and then starts a new recording.
        holder.recordIv.setOnClickListener(view -> {
            if (isRecording) {
                YxMP3Recorder.getInstance().stop();
                isRecording = false;
                holder.recordHintTv.setText("点击按钮,开始录音");
                holder.recordIv.setImageResource(R.drawable.read_btn_record);
                holder.recordingAnimView.stopAnim();
                holder.recordingAnimView.setVisibility(View.GONE);
                holder.listenContainer.setVisibility(View.VISIBLE);
                holder.listenIv.setVisibility(View.VISIBLE);
                // The same file name, built from the type and the record id, is used when
                // recording, playing back and uploading, so all three find the same file. With
                // type "eng_word" and id 42 the file is hfs_english_record_eng_word_42.mp3.
                final File file = new File(FileUtil.getFileDir(context), "hfs_english_record_" + getType() + "_" + getRecordId(holder.getAdapterPosition()) + ".mp3");
                if (file.exists()) {
                    uploadRecord(file, holder.getAdapterPosition());
                }
            } else {
                // The actual start runs only inside the permission callback, so nothing changes in
                // the UI if any of the three permissions is refused.
                OnGrantedListener listener = new OnGrantedListener() {
                    @Override
                    public void onGranted() {
                        UmengEvent.onEvent(context, "kb_yygd_Bgd");
                        final File file = new File(FileUtil.getFileDir(context),
                                "hfs_english_record_" + getType() + "_" + getRecordId(holder.getAdapterPosition()) + ".mp3");
                        // An existing file from an earlier take is deleted, which discards that
                        // take. An IOException from createNewFile is ignored, and the recorder is
                        // still given the path.
                        if (file.exists()) {
                            file.delete();
                        } else {
                            try {
                                file.createNewFile();
                            } catch (IOException e) {
                            }
                        }
                        // Any reference or playback audio is stopped first so the player and the
                        // recorder do not run at once.
                        YxRecordPlayer.getInstance().stop();
                        // If start fails, the method returns before any UI change, and isRecording
                        // stays false.
                        if (!YxMP3Recorder.getInstance().start(file)) {
                            ToastUtils.showText(context, "录音失败");
                            return;
                        }
                        // The listen controls and both playback animations are hidden so only the
                        // recording state is shown while the mic is live.
                        holder.listenContainer.setVisibility(View.GONE);
                        holder.listenIv.setVisibility(View.GONE);
                        holder.playbackAnimView.setVisibility(View.GONE);
                        holder.listeningAnimView.setVisibility(View.GONE);
                        holder.recordHintTv.setText("点击按钮,结束录音");
                        holder.recordIv.setImageResource(R.drawable.read_btn_stoprecord);
                        holder.recordingAnimView.setVisibility(View.VISIBLE);
                        holder.recordingAnimView.startAnim();
                        // Set only after the recorder has really started. Because the flag belongs
                        // to the adapter, the item tap handler reads it to keep the user from
                        // switching rows.
                        isRecording = true;
                    }
                };

                // The Kotlin onGranted callback must return Unit, hence the explicit
                // Unit.INSTANCE.
                PermissionUtil.Companion.with((FragmentActivity) context)
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                        .onGranted(() -> {
                            listener.onGranted();
                            return Unit.INSTANCE;
                        });
            }
        });

        // Plays the user's own recording. The button is enabled only when getResult2 returned a
        // result during binding.
        holder.playbackIv.setOnClickListener(view -> {
            OnGrantedListener listener = new OnGrantedListener() {
                @Override
                public void onGranted() {
                    UmengEvent.onEvent(context, "kb_yygd_Btwdly");
                    // Stores that the user has played their own recording once; binding reads this
                    // to decide whether playbackHint is shown.
                    KnowledgePref.setPlayedOwnRecord();
                    // The reference-audio indicators are reset here because playing the recording
                    // replaces whatever the shared player was doing.
                    holder.listeningAnimView.stopAnim();
                    holder.listeningAnimView.setVisibility(View.GONE);
                    holder.listenIv.setImageResource(R.drawable.read_btn_listen);
                    final File file = new File(FileUtil.getFileDir(context),
                            "hfs_english_record_" + getType() + "_" + getRecordId(holder.getAdapterPosition()) + ".mp3");
                    if (file.exists()) {
                        holder.playbackHint.setVisibility(View.GONE);
                        holder.playbackAnimView.startAnim();
                        holder.playbackAnimView.setVisibility(View.VISIBLE);
                        // Both completion and error hide the playback animation, so the row never
                        // stays in a playing state.
                        YxRecordPlayer.getInstance().play(file.getPath(), new YxRecordPlayer.OnPlayRecordListener() {
                            @Override
                            public void onComplete() {
                                holder.playbackAnimView.stopAnim();
                                holder.playbackAnimView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                holder.playbackAnimView.stopAnim();
                                holder.playbackAnimView.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        ToastUtils.showText(context, "播放的录音文件不存在，请重新录音后播放");
                    }
                }


            };
            PermissionUtil.Companion.with((FragmentActivity) context)
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                    .onGranted(() -> {
                        listener.onGranted();
                        return Unit.INSTANCE;
                    });
        });

        // Plays the reference audio from getAudioPath. A null or empty path shows a toast and
        // changes nothing.
        holder.listenIv.setOnClickListener(view -> {
            UmengEvent.onEvent(context, "kb_yygd_Btyly");
            holder.playbackAnimView.stopAnim();
            holder.playbackAnimView.setVisibility(View.GONE);
            String path = getAudioPath(holder.getAdapterPosition());
            if (!TextUtils.isEmpty(path)) {
                // The icon switches to the stop-listen image only while playing. Both the
                // completion and the error callbacks put back the normal icon.
                holder.listenIv.setImageResource(R.drawable.read_btn_stoplisten);
                holder.listeningAnimView.startAnim();
                holder.listeningAnimView.setVisibility(View.VISIBLE);
                YxRecordPlayer.getInstance().play(path, new YxRecordPlayer.OnPlayRecordListener() {
                    @Override
                    public void onComplete() {
                        holder.listenIv.setImageResource(R.drawable.read_btn_listen);
                        holder.listeningAnimView.stopAnim();
                        holder.listeningAnimView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        holder.listenIv.setImageResource(R.drawable.read_btn_listen);
                        holder.listeningAnimView.stopAnim();
                        holder.listeningAnimView.setVisibility(View.GONE);
                    }
                });
            } else {
                ToastUtils.showText(context, "播放的录音文件不存在");
            }
        });

        // 选中项展开操作区
        if (checkedMap.get(holder_position)) {
            holder.operateLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.c01));
            holder.collapseLayout.setVisibility(View.GONE);
            holder.unselectedMask.setVisibility(View.INVISIBLE);
            // A null result means the item has no score yet, which decides both the rank text and
            // whether playback is allowed.
            EnglishFollowReadAudioResult result2 = getResult2(holder_position);
            holder.rankLayout.setVisibility(View.VISIBLE);
            if (result2 == null) {
                holder.rankTv.setText("查看排行榜");
                // Without a result, the rank screen is opened with key_has_result false and no
                // score or win-rate extras.
                holder.rankLayout.setOnClickListener(view -> {
                    UmengEvent.onEvent(context, "kb_yygd_Bphb");
                    Intent intent = new Intent(context, EnglishFollowRankListActivity.class);
                    intent.putExtra("key_item_id", getRecordId(holder.getAdapterPosition()));
                    intent.putExtra("key_is_word", getType().equals(WORD_TYPE));
                    intent.putExtra("key_has_result", false);
                    context.startActivity(intent);
                });
                holder.scoreTv.setVisibility(View.INVISIBLE);
                // With no scored recording, playback is disabled, and its hint is hidden along
                // with it.
                holder.playbackIv.setImageResource(R.drawable.read_btn_playback_disabled);
                holder.playbackIv.setEnabled(false);
                holder.playbackHint.setVisibility(View.GONE);
            } else {
                // The playback hint keeps showing on scored rows until the user has played their
                // own recording once.
                if (KnowledgePref.hasPlayedOwnRecord()) {
                    holder.playbackHint.setVisibility(View.GONE);
                } else {
                    holder.playbackHint.setVisibility(View.VISIBLE);
                }
                holder.rankLayout.setOnClickListener(view -> {
                    UmengEvent.onEvent(context, "kb_yygd_Bphb");
                    Intent intent = new Intent(context, EnglishFollowRankListActivity.class);
                    intent.putExtra("key_item_id", getRecordId(holder.getAdapterPosition()));
                    intent.putExtra("key_item_score", result2.getOverall());
                    intent.putExtra("key_is_word", getType().equals(WORD_TYPE));
                    intent.putExtra("key_item_win_rate", result2.getWinRate());
                    intent.putExtra("key_has_result", true);
                    context.startActivity(intent);
                });
                // The win rate is read as a fraction and floored to a whole percent. For example,
                // 0.876 gives floor(87.6) = 87, so the text reads 击败87%人.
                holder.rankTv.setText("击败" + (String.valueOf((int) Math.floor(result2.getWinRate() * 100))) + "%人");
                holder.scoreTv.setVisibility(View.VISIBLE);
                holder.scoreTv.setText(String.valueOf(result2.getOverall()));
                holder.playbackIv.setImageResource(R.drawable.read_btn_score);
                holder.playbackIv.setEnabled(true);
            }

        } else {
            holder.operateLayout.setVisibility(View.GONE);
            holder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.c03));
            holder.collapseLayout.setVisibility(View.VISIBLE);
            holder.unselectedMask.setVisibility(View.VISIBLE);
            holder.rankLayout.setVisibility(View.INVISIBLE);
        }

        // A tap moves the expansion to this row, unless it is already the selected row or a
        // recording is running.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedPosition == holder.getAdapterPosition()) {
                    return;
                }

                // When this check is reached, the tapped row is already known to differ from the
                // selected one, so any running recording blocks the switch.
                if (isRecording && selectedPosition != holder.getAdapterPosition()) {
                    return;
                }
                isPlaying = false;
                UmengEvent.onEvent(context, "kb_yygd_Bqhct");
                if (isRecording) {
                    YxMP3Recorder.getInstance().stop();
                    ToastUtils.showText(context, "stop record");
                    isRecording = false;
                    final File file = new File(FileUtil.getFileDir(context),
                            "hfs_english_record_" + getType() + "_" + getRecordId(holder.getAdapterPosition()) + ".mp3");
                    if (file.exists()) {
                        uploadRecord(file, holder.getAdapterPosition());
                    }
                }
                // Any audio is stopped so it does not keep playing for a row that is collapsing.
                YxRecordPlayer.getInstance().stop();

                // Only the tapped position is marked true. The loop runs over checkedMap's size,
                // not the item count.
                for (int i = 0; i < checkedMap.size(); i++) {
                    if (i == holder.getAdapterPosition()) {
                        checkedMap.put(i, true);
                    } else {
                        checkedMap.put(i, false);
                    }
                }
                // The listener runs after checkedMap is updated but before selectedPosition
                // changes.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
                // The old row is redrawn using selectedPosition before it is overwritten, then the
                // new row is redrawn. Both get rebound through onBindViewHolder.
                notifyItemChanged(selectedPosition);
                notifyItemChanged(holder.getAdapterPosition());
                selectedPosition = holder.getAdapterPosition();
                playingId = -1;
            }
        });

        // The index shown to the user is 1-based, so position 0 displays "1" out of items.size().
        holder.indexTv.setText(String.valueOf(holder_position + 1));
        holder.totalTv.setText(String.valueOf(items.size()));

        // Called last so subclass binding can override any view state set above.
        bindExtraViews(holder , holder_position);
    }

    /**
     * Sends the recording with the item's id, name and type, the format "mp3" and the rate 44100
     * as a string. The activity's progress dialog is shown during the upload and dismissed in
     * doFinally, whether the upload succeeds or fails.
     */
    private void uploadRecord(File file, int position) {
        EnglishFollowReadItemActivity activity = (EnglishFollowReadItemActivity) context;
        activity.showProgress("正在上传录音文件");
        // The subscription is registered with the activity through addDisposable.
        activity.addDisposable(new EnglishFollowReadTask()
                .uploadReadAudio(getRecordId(position), getItemName(position), getType(), "mp3", String.valueOf(44100),
                        file)
                .compose(YxSchedulers.ioToMain())
                .doFinally(activity::dismissProgress)
                .subscribeWith(new YxSubscriber<YxHttpResult<EnglishFollowReadAudioResult>>() {
                    @Override
                    public void onResult(YxHttpResult<EnglishFollowReadAudioResult> audioResultHttpResult) {
                        if (audioResultHttpResult != null) {
                            // Only code 0 counts as success; any other code shows the server's
                            // code and message in a toast.
                            if (audioResultHttpResult.getCode() == 0) {
                                ToastUtils.showText(context, "上传录音成功");
                                EnglishFollowReadAudioResult result = audioResultHttpResult.getData();
                                // The position is the one captured when recording stopped. The
                                // subclass receives the result before id and type are set on it,
                                // and the local insert happens afterwards.
                                setResult2(result , position);
                                result.setId(getRecordId(position));
                                result.setType(getType());
                                EnglishFollowReadAudioResultImpl.INSTANCE.insert(result);
                            } else {
                                ToastUtils.showText(context, "上传录音失败 code == " + audioResultHttpResult.getCode()
                                        + ",msg == " + audioResultHttpResult.getMessage());
                            }

                        } else {
                            ToastUtils.showText(context, "上传录音失败");
                        }
                    }
                })

        );

    }

    /**
     * Creates the subclass's holder, which must provide every view this base class binds.
     */
    protected abstract EnglishFollowReadItemBaseViewHolder createHolder(ViewGroup parent, int viewType);

    /**
     * Used in the recording file name, sent with the upload and stored on the result. Comparing it
     * with WORD_TYPE sets key_is_word for the rank screen.
     */
    protected abstract  String getType();

    /**
     * Stores a fresh upload result for the item at the given position.
     */
    protected abstract void setResult2(EnglishFollowReadAudioResult result , int position);

    /**
     * Returns the saved result for a position, or null when the item has no score yet.
     */
    protected abstract EnglishFollowReadAudioResult getResult2(int position);

    /**
     * Hook for subclass-specific views, run at the end of each bind.
     */
    protected abstract void bindExtraViews(EnglishFollowReadItemBaseViewHolder holder, int holder_position);

    /**
     * An empty or null return makes the listen button show a "file not found" toast.
     */
    protected abstract String getAudioPath(int holder_position);

    /**
     * Gives each item's id, used in the recording file name, the upload, the stored result and the
     * rank screen extra.
     */
    protected abstract long getRecordId(int holder_position);

    /**
     * Sent as the item name with the upload.
     */
    protected abstract String getItemName(int holder_position);

    /**
     * Optional; the item tap handler checks it for null before calling it.
     */
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    // 回调前选中状态已更新为被点击的面板
    public interface OnItemClickListener {
        /**
         * Receives the newly selected adapter position.
         */
        void onItemClick(int holder_position);
    }
}
