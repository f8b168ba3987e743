package com.allalix.haofenshu.homepage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allalix.haofenshu.R;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.score.helper.FeatureData;
import com.allalix.hfs.score.helper.FeaturesHelper;
import com.allalix.yxrequest.config.entity.ControlConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab's features row lists the student features the control config allows: course and
 * practice need course == 1, the same-city exam needs cityExam == 1.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeaturesRowTest {

    private List<String> studentTags(ControlConfig config) {
        HfsCommonPref.saveControlConfig(config);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.LAUNCH_TAB_KEY, MainActivity.TAB_HOME);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        View root = main.getSupportFragmentManager().findFragmentByTag("tab_home").getView();
        RecyclerView top = root.findViewById(R.id.rvTopView);
        top.measure(0, 0);
        top.layout(0, 0, 1080, 1920);
        View stu = top.findViewById(R.id.includeStu);
        RecyclerView grid = stu.findViewById(R.id.rvFunItem);
        List<String> tags = new ArrayList<>();
        for (FeatureData data : ((FeaturesHelper.FeaturesAdapter) grid.getAdapter()).getData()) {
            tags.add(data.getTagCode());
        }
        return tags;
    }

    @Test
    public void configFlagsPickTheStudentFeatures() {
        ControlConfig off = new ControlConfig();
        List<String> tags = studentTags(off);
        assertTrue(tags.contains("KHZY"));
        assertFalse(tags.contains("KC"));
        assertFalse(tags.contains("TBX"));
        assertFalse(tags.contains("TCCL"));

        ControlConfig on = new ControlConfig();
        on.setCourse(1);
        on.setCityExam(1);
        tags = studentTags(on);
        assertTrue(tags.contains("KC"));
        assertTrue(tags.contains("TBX"));
        assertTrue(tags.contains("TCCL"));
    }
}
