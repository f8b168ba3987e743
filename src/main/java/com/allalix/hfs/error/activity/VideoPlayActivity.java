/*
 * Full-screen video player page that plays either a direct address or one fetched by video id,
 * then streams it through a MediaPlayer drawn on a SurfaceView. onCreate picks the source,
 * loadVideo checks the network, preparePlayer prepares asynchronously, and onPrepared starts
 * playback, sizes the seek bar and launches a background thread that copies the position into it
 * while the shared playing flag is true. The static playPosition carries the paused point between
 * pause, resume and a rebuilt player. Controls hide themselves five seconds after they appear.
 */
package com.allalix.hfs.error.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import android.content.Context;
import android.util.Log;
import com.allalix.hfs.R;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.NetWorkStateUtils;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.knowledgeBase.KnowledgeBaseService;
import com.allalix.yxrequest.knowledgeBase.entity.KnowledgePointVideoInfo;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 视频播放页面。
 */
public class VideoPlayActivity extends BaseActivity implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,View.OnClickListener{


    /**
     * Intent key for the id to look up; read only when EXTRA_TYPE equals KEY_VIDEO_ID.
     */
    public static final String EXTRA_VIDEO_ID = "video_id";

    /**
     * Intent key for a ready-to-play address; read only when EXTRA_TYPE equals KEY_VIDEO_URL.
     */
    public static final String EXTRA_VIDEO_URL = "video_url";

    public static final String EXTRA_TITLE_NAME = "title_name";
    /**
     * Intent key whose value, KEY_VIDEO_URL or KEY_VIDEO_ID, picks the branch in onCreate; any
     * other value or none leaves the page with no video loaded.
     */
    public static final String EXTRA_TYPE = "type";
    public static final String KEY_VIDEO_URL = "key_video_url";
    public static final String KEY_VIDEO_ID = "key_video_id";
    /**
     * 是否来自分析界面
     */
    public static final String EXTRA_FROM_ANALYSIS = "key_from_analysis";
    /**
     * Where a video of KEY_VIDEO_ID comes from ("dezhi" or the knowledge base); kept with the
     * page for the callers that pass it.
     */
    public static final String EXTRA_FROM = "video_from";

    /**
     * Where a paused video stands, so it goes on from there when the page comes back; -1 plays
     * from the start.
     */
    static int playPosition = -1;

    /**
     * Opens the player: type KEY_VIDEO_ID looks the address of video id up first, KEY_VIDEO_URL
     * plays id as the address. extras, when given, go with the page.
     */
    public static void start(Context context, String type, String id, String titleName, String from, Bundle extras) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        // Only an exact KEY_VIDEO_URL type files id as an address; every other type, null
        // included, files it as an id.
        intent.putExtra(TextUtils.equals(type, KEY_VIDEO_URL) ? EXTRA_VIDEO_URL : EXTRA_VIDEO_ID, id);
        intent.putExtra(EXTRA_TITLE_NAME, titleName);
        intent.putExtra(EXTRA_FROM, from);
        // Bundle keys in extras are copied after the ones above, so a same-named key in extras
        // replaces them. EXTRA_FROM_ANALYSIS is not set here and reaches onCreate only this way.
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }


    private static final String TAG = VideoPlayActivity.class.getSimpleName();
    private LinearLayout layoutNetWorkTip;
    private Button tipButton;
    private TextView netWorkTipText;
    private SurfaceView surfaceView;

    private SurfaceHolder surfaceHolder;
    private String videoUrl;
    private SeekBar seekBar;
    private ImageView playButton;

    private MediaPlayer mediaPlayer;
    private TextView timeText;
    private String durationText;
    private long duration;
    private View topArea;
    private View bottomArea;
    private View backView;
    private View logoView;
    private TextView subjectText;
    /**
     * Keeps the progress thread's loop alive; volatile so that thread sees the changes made on the
     * main thread. Set true in onPrepared and onResume, false in onCompletion, onPause and
     * onDestroy.
     */
    private volatile boolean playing = false;


    /**
     * Each message hides both control bars. Callers post one with a five-second delay after the
     * video is prepared and whenever a tap shows the bars.
     */
    private Handler hideControlsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            topArea.setVisibility(View.GONE);
            bottomArea.setVisibility(View.GONE);
        }
    };


    /**
     * Runs on its own thread and spins while playing is true, copying the current position in
     * milliseconds into the seek bar. Reading mediaPlayer into a local first means the null check
     * and the calls act on the same object even if the field is cleared meanwhile.
     */
    private Runnable progressUpdater = new Runnable() {

        @Override
        public void run() {
            try {
                while (playing) {
                    MediaPlayer player = mediaPlayer;
                    if (player != null && player.isPlaying()) {
                        seekBar.setProgress(player.getCurrentPosition());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, String.valueOf(e.getMessage()));
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Views must be bound before the title and the network tip below touch them.
        setContentView(R.layout.activity_play_video_layout);
        bindViews();
        Intent intent = getIntent();
        subjectText.setText(intent.getStringExtra(EXTRA_TITLE_NAME));
        String type = intent.getStringExtra(EXTRA_TYPE);
        if (TextUtils.equals(type, KEY_VIDEO_URL)) {
            // The logo is hidden only for a URL start flagged as coming from analysis; the id path
            // always shows it.
            if (intent.getBooleanExtra(EXTRA_FROM_ANALYSIS, false)) {
                logoView.setVisibility(View.GONE);
            }
            videoUrl = intent.getStringExtra(EXTRA_VIDEO_URL);
            if (!TextUtils.isEmpty(videoUrl)) {
                loadVideo();
            } else {
                Toast.makeText(this, "找不到有效的视频地址", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else if (TextUtils.equals(type, KEY_VIDEO_ID)) {
            // The lookup is asynchronous; playback starts from its callback through loadVideo.
            requestVideoUrl(getIntent().getStringExtra(EXTRA_VIDEO_ID));
        }
    }


    public void bindViews() {
        topArea = findViewById(R.id.top_area);
        bottomArea = findViewById(R.id.bottom_area);
        backView = findViewById(R.id.back);
        backView.setOnClickListener(this);
        logoView = findViewById(R.id.logo);
        logoView.setOnClickListener(this);
        subjectText = (TextView) findViewById(R.id.subject);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        surfaceView.setOnClickListener(this);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        playButton = (ImageView) findViewById(R.id.button_play);

        timeText = (TextView) findViewById(R.id.textView_showTime);

        surfaceHolder = surfaceView.getHolder();

        // Buffers come from the MediaPlayer rather than the app drawing them itself.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // The callback releases the player when the surface goes away, which sends a later
        // onResume down its preparePlayer path.
        surfaceHolder.addCallback(new SurfaceStateCallback());

        layoutNetWorkTip = (LinearLayout) findViewById(R.id.net_work_tip_ll);
        tipButton = (Button) findViewById(R.id.tip_btn);
        netWorkTipText = (TextView) findViewById(R.id.net_work_tip_tv);
    }


    /**
     * On Wi-Fi the video loads at once. On another connection a tip waits for the user to confirm,
     * and with no connection the retry button calls loadVideo again, so the network is checked
     * afresh on each try.
     */
    private void loadVideo() {
        if (NetWorkStateUtils.isNetworkAvailable(this)) {
            if (NetWorkStateUtils.isWifi(this)) {
                layoutNetWorkTip.setVisibility(View.GONE);
                showProgress("正在加载视频...", true);
                preparePlayer();
            } else {
                layoutNetWorkTip.setVisibility(View.VISIBLE);
                netWorkTipText.setText(getString(R.string.un_wifi_state_tip));
                tipButton.setText("继续播放");
                tipButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layoutNetWorkTip.setVisibility(View.GONE);
                        showProgress("正在加载视频...", true);
                        preparePlayer();
                    }
                });
            }
        } else {
            layoutNetWorkTip.setVisibility(View.VISIBLE);
            netWorkTipText.setText(getString(R.string.no_net_work_tip));
            tipButton.setText("点击重试");
            tipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadVideo();
                }
            });
        }
    }


    /**
     * Builds a fresh player each call and returns right after prepareAsync; playback itself begins
     * in onPrepared. The listeners are this page, so completion, errors and buffering land in the
     * methods below.
     */
    public void preparePlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.reset();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(VideoPlayActivity.this);
        mediaPlayer.setOnPreparedListener(VideoPlayActivity.this);
        mediaPlayer.setOnErrorListener(VideoPlayActivity.this);
        mediaPlayer.setOnBufferingUpdateListener(VideoPlayActivity.this);
        Uri uri = Uri.parse(videoUrl);
        try {
            mediaPlayer.setDataSource(this, uri);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
            Toast.makeText(this, "加载视频错误！", Toast.LENGTH_LONG).show();
            dismissProgress();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mediaPlayer == null) {
            preparePlayer();
        }

        // The order matters: the saved position is sought before start, so a rebuilt player
        // resumes where it was paused rather than at zero.
        dismissProgress();
        hideControlsHandler.sendMessageDelayed(hideControlsHandler.obtainMessage(), 5000);
        if(playPosition>=0) {
            mediaPlayer.seekTo(playPosition);
        }

        // Set before the thread is started, or the updater's loop would end at once.
        playing = true;

        // 设置总时长
        seekBar.setMax(mediaPlayer.getDuration());
        // The seek bar range is the duration in milliseconds, so its progress values are positions
        // the player can seek to directly.
        duration = mediaPlayer.getDuration();
        durationText = formatTime(duration);
        timeText.setText("00:00:00/" + durationText);
        // 设置播放进度条监听
        seekBar.setOnSeekBarChangeListener(new SeekBarProgressListener());
        // Play-button clicks are wired only now, so they never reach a player that is still
        // preparing.
        playButton.setOnClickListener(this);
        mediaPlayer.start();

        mediaPlayer.setDisplay(surfaceHolder);

        // 更新视频进度条
        new Thread(progressUpdater).start();
        // 设置当视频播放时不要黑屏

        mediaPlayer.setScreenOnWhilePlaying(true);

        surfaceHolder.setKeepScreenOn(true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.surfaceView:
                if (topArea.getVisibility() == View.VISIBLE) {
                    topArea.setVisibility(View.GONE);
                    bottomArea.setVisibility(View.GONE);
                } else {
                    topArea.setVisibility(View.VISIBLE);
                    bottomArea.setVisibility(View.VISIBLE);
                    // Drops any pending hide so the five-second countdown starts over from this
                    // tap.
                    hideControlsHandler.removeCallbacksAndMessages(null);
                    hideControlsHandler.sendMessageDelayed(hideControlsHandler.obtainMessage(), 5000);
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.button_play:
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        // The paused point is saved so the next tap, or onResume, can seek back to
                        // it.
                        playPosition = mediaPlayer.getCurrentPosition();
                        mediaPlayer.pause();
                        playButton.setImageResource(R.drawable.video_icon_play);
                    } else {
                        // Playback resumes only when a position was saved; the value is then reset
                        // to -1 so a later onResume does not seek again.
                        if(playPosition >=0) {
                            mediaPlayer.seekTo(playPosition);
                            mediaPlayer.start();
                            playButton.setImageResource(R.drawable.video_icon_pause);
                            playPosition = -1;
                        }
                    }
                }
                break;
            case R.id.logo:
                // Opens the web page under the "url" extra in WebViewActivity.
                Intent intent = new Intent();
                intent.setClass(this, WebViewActivity.class);
                intent.putExtra("url", "http://m.yangcong345.com/?q=ayx");
                startActivity(intent);
                break;
        }
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        // Fills the seek bar to the end and stops the updater loop.
        seekBar.setProgress(Integer.parseInt(String.valueOf(duration)));
        playing = false;
    }


    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Converts a buffering percent into seek-bar units; widening to long keeps the product
        // from overflowing an int. Example: max 200000 ms at 45 percent gives 90000.
        seekBar.setSecondaryProgress((int) ((long) seekBar.getMax() * percent / 100));
        Log.d(TAG, "onBufferingUpdate-->" + percent);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // what and extra are checked separately, so one error can show two toasts.
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                Toast.makeText(this, "无法识别的视频文件", Toast.LENGTH_SHORT).show();
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                Toast.makeText(this, "视频服务器链接错误", Toast.LENGTH_SHORT).show();
                break;
        }
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                Toast.makeText(this, "超时错误", Toast.LENGTH_SHORT).show();
                break;
            case -1007:
                Toast.makeText(this, "视频文件损坏", Toast.LENGTH_SHORT).show();
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                Toast.makeText(this, "当前视频流不支持", Toast.LENGTH_SHORT).show();
                break;
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                Toast.makeText(this, "视频文件格式错误", Toast.LENGTH_SHORT).show();
                break;
            case MediaPlayer.MEDIA_ERROR_IO:
                Toast.makeText(this, "视频IO错误", Toast.LENGTH_SHORT).show();
                break;
        }

        dismissProgress();
        // Returning false tells MediaPlayer the error was not handled, so it then calls
        // onCompletion, which stops the progress loop.
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Acts only when a paused point was saved. A live player is resumed in place with a new
        // updater thread; a player released with its surface is rebuilt, and onPrepared seeks to
        // the saved point.
        if(playPosition>=0) {
            if (mediaPlayer != null) {
                playing = true;
                mediaPlayer.seekTo(playPosition);
                mediaPlayer.start();
                new Thread(progressUpdater).start();
            } else {
                preparePlayer();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Saving the position and clearing playing here also ends the updater thread's loop.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                playPosition = mediaPlayer.getCurrentPosition();
                mediaPlayer.pause();
                playing = false;
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    @Override
    protected void onDestroy() {
        // playPosition is static, so it is cleared here lest the next page open mid-video.
        playPosition = -1;
        // Pending hide messages are dropped before the handler is nulled, so none arrives for a
        // destroyed page.
        hideControlsHandler.removeCallbacksAndMessages(null);
        hideControlsHandler = null;
        playing = false;
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }
        super.onDestroy();
    }


    @SuppressLint("SimpleDateFormat")

    public String formatTime(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        SimpleDateFormat formatter;
        long timeMin = time / 1000 / 60;
        formatter = timeMin >= 60 ? new SimpleDateFormat("HH:mm:ss") : new SimpleDateFormat("mm:ss");
        // 按 UTC 格式化，避免把时区偏移算进时长
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(cal.getTime());
    }


    /**
     * Progress changes come from both the updater thread and user drags. Only drags seek the
     * player, while the time text is refreshed for both; progress 65000 with durationText 04:10
     * shows 01:05/04:10.
     */
    private class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (progress >= 0) {
                if (fromUser) {
                    mediaPlayer.seekTo(progress);
                }
                timeText.setText(formatTime(progress) + "/" + durationText);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }


    private class SurfaceStateCallback implements SurfaceHolder.Callback {

        /**
         * 在surface尺寸发生改变的时候调用。
         */
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
        }

        /**
         * 在surface创建的时候调用。
         */
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        /**
         * 在将要销毁的时候调用。
         */
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Releasing here and nulling the field makes onResume build a new player rather than
            // reuse this one.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

    }

    /**
     * An empty id ends the page at once without a request. Otherwise the fetch is registered
     * through addDisposable, and doAfterTerminate clears the dialog whether it succeeds or fails.
     */
    private void requestVideoUrl(String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            Toast.makeText(this, "找不到有效的视频地址", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            showProgress("正在获取视频地址...", true);
            addDisposable(ServiceCreator.createService(KnowledgeBaseService.class).fetchVideoInfo(videoId)
                    .compose(YxSchedulers.ioToMain())
                    .doAfterTerminate(this::dismissProgress)
                    .subscribeWith(new YxSubscriber<YxHttpResult<KnowledgePointVideoInfo>>() {
                        @Override
                        public void call(YxHttpResult<KnowledgePointVideoInfo> result) {
                            // A failed result, or one with an empty address, ends the page; only a
                            // usable address goes on to loadVideo.
                            if (result.isSuccess()) {
                                KnowledgePointVideoInfo videoInfo = result.getData();
                                videoUrl = videoInfo.getDataUrl();
                                if (!TextUtils.isEmpty(videoUrl)) {
                                    loadVideo();
                                } else {
                                    Toast.makeText(VideoPlayActivity.this, "找不到有效的视频地址", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            } else {
                                Toast.makeText(VideoPlayActivity.this, "找不到有效的视频地址", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }
                    }));
        }
    }

}
