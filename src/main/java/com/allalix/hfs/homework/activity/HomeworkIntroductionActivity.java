/*
 * Introduction screen with three indicator dots that light up in turn every two seconds, plus a
 * start button that leads to the subject list. onStart starts a background thread that posts dot
 * positions to a main-thread Handler. The handler greys the previous dot and reddens the current
 * one. onStop sets isStopped, which ends that thread. A later onStart makes a new thread, and any
 * older thread also exits once carouselThread no longer points to it. When opened from the subject
 * list, the start button is hidden and the close icon simply finishes.
 */
package com.allalix.hfs.homework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.knowledge.R;
import com.allalix.ui.titlebarfactory.ATitleBarFactory;
import com.allalix.ui.titlebarfactory.TitleBarClickListener;
import com.allalix.ui.titlebarfactory.TitleBarType;
import com.allalix.ui.titlebarfactory.YxTitleContainer;

@Route(path = "/knowledge/HomeworkIntroductionActivity")
public class HomeworkIntroductionActivity extends BaseActivity {

    public static final String KEY_FROM_SUBJECT = "key_from_subject";

    private ImageView firstImage;
    private ImageView secondImage;
    private ImageView thirdImage;
    private ImageView startImage;

    private boolean isStopped;
    private boolean fromSubject;
    /**
     * Volatile so a running thread sees at once that a newer thread has replaced it.
     */
    private volatile Thread carouselThread;

    private ImageView[] indicatorImages;

    private static final int REQUEST_CODE_MESSAGE = 1001;
    /**
     * Positions arrive as 0, 1, 2, 0, …, so the dot to grey is always the one before the current
     * one, wrapping around. For example, position 1 greys dot 0 and reddens dot 1, and position 0
     * greys dot 2.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == REQUEST_CODE_MESSAGE) {
                int position = msg.arg1;
                if (position == 0) {
                    indicatorImages[2].setImageResource(R.drawable.operation_icon_point_gray);
                }
                if (position == 1) {
                    indicatorImages[0].setImageResource(R.drawable.operation_icon_point_gray);
                }
                if (position == 2) {
                    indicatorImages[1].setImageResource(R.drawable.operation_icon_point_gray);
                }
                indicatorImages[position].setImageResource(R.drawable.operation_icon_point_red);
            }
        }
    };

    private void startCarousel() {
        carouselThread = new Thread() {
            @Override
            public void run() {
                super.run();
                // Runs until isStopped or a newer carousel replaces it. i % 3 gives the dot index,
                // and a message is posted every 2 s.
                for (int i = 0; i < Integer.MAX_VALUE; i++) {
                    if (isStopped || carouselThread != this) {
                        break;
                    }
                    int pos = i % 3;
                    Message msg = Message.obtain();
                    msg.what = REQUEST_CODE_MESSAGE;
                    msg.arg1 = pos;
                    handler.sendMessage(msg);
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        };
        carouselThread.start();
    }

    private void initTitleBar() {
        YxTitleContainer titleContainer = (YxTitleContainer) findViewById(R.id.title);
        titleContainer.createTitleBar(ATitleBarFactory.class, TitleBarType.A_1)
                .setLeftIcon(R.drawable.nav_button_add_close)
                .setLeftIconVisible(true)
                .setClickListener(new TitleBarClickListener(){
                    @Override
                    public void onLeftClick() {
                        super.onLeftClick();
                        // Came from the subject list: just close and return there. Otherwise go on
                        // to the subject list.
                        if (fromSubject) {
                            finish();
                        } else {
                            goToSubjectActivity();
                        }
                    }
                });
    }

    private void initViews() {
        initTitleBar();
        firstImage = (ImageView) findViewById(R.id.first_iv);
        secondImage = (ImageView) findViewById(R.id.second_iv);
        thirdImage = (ImageView) findViewById(R.id.third_iv);
        // Array order matches the positions 0 to 2 that the handler uses as indexes.
        indicatorImages = new ImageView[]{firstImage, secondImage, thirdImage};
        startImage = (ImageView) findViewById(R.id.start_iv);
        startImage.setOnClickListener(v -> goToSubjectActivity());
    }

    private void goToSubjectActivity() {
        Intent intent = new Intent(this, HomeworkSubjectActivity.class);
        startActivity(intent);
        // Finishing removes the intro from the back stack, so Back from the subject list does not
        // return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_introduction);
        initViews();
        // Read after initViews. The close listener checks the flag only when clicked, so the order
        // is harmless.
        fromSubject = getIntent().getBooleanExtra(KEY_FROM_SUBJECT, false);
        if (fromSubject) {
            startImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any dot messages still queued, so none reach the views after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Must be reset before the new thread starts, or its first check would stop it at once.
        isStopped = false;
        startCarousel();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The thread notices this at its next loop check, so it can run for up to one more
        // two-second sleep.
        isStopped = true;
    }
}
