/*
 * Shows analysis from a bundled asset rather than the network. loadData reads
 * practiceAnalysis.json from assets and parses it with Gson into AnalysisEntity objects. It hands
 * the list to showAnalysis, which keeps only entries scoring below 1 in wrong-only mode before
 * committing the fragment. openTeacherReport opens TeacherCoachReportActivity and forwards the
 * caller's report_from_key extra.
 */
package com.allalix.haofenshu.raise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.google.gson.reflect.TypeToken;
import com.allalix.haofenshu.R;
import com.allalix.networkmodule.util.JsonUtil;
import com.allalix.utils.AssetsUtil;
import com.allalix.yxrequest.raise.entity.question.AnalysisEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 作业讲评
 */
public class PracticeAnalysisSampleActivity extends AnalysisBaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        isError = getIntent().getBooleanExtra("iserror", false);
        setTitle(isError ? R.string.wrong_explanation : R.string.all_explanation);
        selectPosition(getIntent().getIntExtra("position", 0));
        loadData();
    }

    @Override
    public void loadData()
    {
        String json = AssetsUtil.readAssetFile(this, "practiceAnalysis.json");
        // The empty anonymous subclass keeps the generic type List<AnalysisEntity> at runtime, so
        // Gson builds AnalysisEntity objects for each element.
        TypeToken<List<AnalysisEntity>> typeToken = new TypeToken<List<AnalysisEntity>>()
        {
        };
        Type type = typeToken.getType();
        List<AnalysisEntity> list = (List<AnalysisEntity>) JsonUtil.fromJson(json, type);
        showAnalysis(list, getPosition(), true);
    }

    @Override
    public void openTeacherReport()
    {
        Intent intent = new Intent(this, TeacherCoachReportActivity.class);
        // If TeacherCoachReportActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP closes the
        // activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("is_report_key", true);
        intent.putExtra("report_from_key", getIntent().getIntExtra("report_from_key", 100001));
        startActivity(intent);
    }

    private void showAnalysis(List<AnalysisEntity> analysisEntityList, int position, boolean force)
    {
        if(isError)
        {
            analysisList = new ArrayList<>();
            for(int i = 0; i < analysisEntityList.size(); i++)
            {
                // An entry counts as wrong when its score is below 1: a score of 0 is kept, and a
                // score of 1 or more is dropped.
                if(analysisEntityList.get(i).getScore() < 1)
                    analysisList.add(analysisEntityList.get(i));
            }
        }
        else
            analysisList = analysisEntityList;

        if(analysisList == null || analysisList.size() == 0)
            return;

        // loadData passes force true, so any non-empty list is committed after selectPosition has
        // run.
        if(selectPosition(position) || force)
        {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            commitFragment(transaction, false);
        }
    }
}
