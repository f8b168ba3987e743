/*
 * Full-screen guide activity that steps through eight images, one per tap, starting from the index
 * saved in AppConfig. Each step saves the new index. Tapping past the last image marks the intro
 * as shown and closes the activity.
 */
package com.allalix.haofenshu.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.allalix.haofenshu.R;
import com.allalix.haofenshu.utils.AppConfig;

import java.util.Arrays;
import java.util.List;

public class LiveIntroPopView extends Activity implements View.OnClickListener {

    private int currentIndex = 0;
    private List<Integer> guideImages = Arrays.asList(new Integer[]{R.drawable.zbk_guide_01, R.drawable.zbk_guide_02,
            R.drawable.zbk_guide_03, R.drawable.zbk_guide_04, R.drawable.zbk_guide_05,R.drawable.zbk_guide_06,
            R.drawable.zbk_guide_07,R.drawable.zbk_guide_08});
    private ImageView introImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_liveintro_popview);

        introImage = (ImageView) findViewById(R.id.iv_live_intro);
        introImage.setOnClickListener(this);
        currentIndex = AppConfig.getLiveIntroIndex();
        introImage.setImageResource(guideImages.get(currentIndex));
    }

    /**
     * Left empty so the back key cannot dismiss the guide.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for key-down events, consuming them so hardware keys do nothing while the
        // guide shows.
        return event.getAction() == KeyEvent.ACTION_DOWN;
    }

    @Override
    public void onClick(View v) {
        currentIndex++;
        // With eight images, a tap on index 7 makes it 8, which is greater than 7, so the intro
        // ends instead of reading past the list.
        if(currentIndex > guideImages.size() - 1){
            AppConfig.setLiveIntroShown(true);
            finish();
        }else{
            AppConfig.setLiveIntroIndex(currentIndex);
            introImage.setImageResource(guideImages.get(currentIndex));
        }
    }
}
