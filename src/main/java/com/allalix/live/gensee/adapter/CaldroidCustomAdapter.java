/*
 * Draws each day cell of a Caldroid month grid, reusing cells through a ViewHolder kept in the
 * view's tag. Days from neighboring months are hidden, and disabled, selected and today cells get
 * their own backgrounds and text styles. Each cell shows a course count read from extraData under
 * the key "extraData", which holds a map keyed by the date formatted as YYYYMMDD.
 */
package com.allalix.live.gensee.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.roomorama.caldroid.CaldroidGridAdapter;
import com.roomorama.caldroid.CalendarHelper;
import com.allalix.live.gensee.R;
import com.allalix.yxrequest.lives.entity.EverydaySession;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CaldroidCustomAdapter extends CaldroidGridAdapter {

	public CaldroidCustomAdapter(Context context, int month, int year,
								 Map<String, Object> caldroidData,
								 Map<String, Object> extraData) {
		super(context, month, year, caldroidData, extraData);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// For reuse
		View view;
        ViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.calendar_custom_cell, null);
            holder = new ViewHolder();
            holder.cellView = (LinearLayout)view.findViewById(R.id.custom_cell);
            holder.dateText = (TextView)view.findViewById(R.id.tv_date);
            holder.courseCountText = (TextView)view.findViewById(R.id.tv_course_count);
            view.setTag(holder);
		} else {
            holder = (ViewHolder)convertView.getTag();
            view = convertView;
		}

		// Get dateTime of this cell
		DateTime dateTime = this.datetimeList.get(position);
		Resources resources = context.getResources();

		// Set color of the dates in previous / next month
		if (dateTime.getMonth() != month) {
			holder.dateText.setTextColor(resources.getColor(R.color.caldroid_darker_gray));
            view.setVisibility(View.INVISIBLE);
            holder.dateText.setVisibility(View.INVISIBLE);
		}else {
            view.setVisibility(View.VISIBLE);
            holder.dateText.setVisibility(View.VISIBLE);
        }

		// The default background is applied only when both flags are set, that is, when the date
		// is enabled and not selected.
		boolean shouldResetDiabledView = false;
		boolean shouldResetSelectedView = false;

		// Customize for disabled dates and date outside min/max dates
		if ((minDateTime != null && dateTime.lt(minDateTime))
				|| (maxDateTime != null && dateTime.gt(maxDateTime)) ||
                (disableDates != null && disableDates.indexOf(dateTime) != -1)) {

			holder.dateText.setTextColor(Color.GRAY);

			// A disabled date that is today still gets the red-bordered gray background.
			if (dateTime.equals(getToday())) {
				holder.cellView.setBackgroundResource(R.drawable.red_border_gray_bg);
			}

		} else {
			shouldResetDiabledView = true;
		}

		// Customize for selected dates
		if (selectedDates != null && selectedDates.indexOf(dateTime) != -1) {
			holder.cellView.setBackgroundResource(R.drawable.bg_calendar_selector);
            holder.dateText.setTextAppearance(context, R.style.SelectCurrentDate);
            holder.courseCountText.setTextColor(context.getResources().getColor(R.color.c01));

		} else {
			shouldResetSelectedView = true;
            // Today's unselected cell applies its text appearance first and its color second,
            // because setTextAppearance replaces a color set before it.
            if(dateTime.equals(CalendarHelper.convertDateToDateTime(new Date()))){
                holder.dateText.setTextAppearance(context, R.style.SelectCurrentDate);
                holder.dateText.setTextColor(context.getResources().getColor(R.color.r01));
            }else{
                holder.dateText.setTextAppearance(context, R.style.NoSelectCurrentDate);
            }
            holder.courseCountText.setTextColor(context.getResources().getColor(R.color.r01));
		}

		if (shouldResetDiabledView && shouldResetSelectedView) {
			// Default background for enabled, unselected dates
			holder.cellView.setBackgroundResource(R.drawable.cell_bg);
		}

		//显示日期内容
        if(dateTime.equals(CalendarHelper.convertDateToDateTime(new Date()))){
            holder.dateText.setText("今");
        }else {
            holder.dateText.setText(dateTime.getDay() + "");
        }
        // Cleared first so that a reused cell does not keep the count from the date it showed
        // before.
        holder.courseCountText.setText("");
        if(extraData != null){
            String dateString = dateTime.format("YYYYMMDD");
            Map<String,EverydaySession> sessionHashMap = (HashMap<String, EverydaySession>)extraData.get("extraData");
            if(sessionHashMap != null && sessionHashMap.get(dateString) != null) {
                // A count of 3 shows "3节", and a count of 0 or less shows nothing.
                holder.courseCountText.setText(sessionHashMap.get(dateString).getCount() > 0 ? sessionHashMap.get(dateString).getCount() + "节" : "");
            }
        }

        // Apply custom resources for this cell
        setCustomResources(dateTime, holder.cellView, holder.dateText);
		// setCustomResources from the base adapter runs last, so per-date backgrounds and text
		// colors registered with Caldroid take precedence over the styling above.
		return view;
	}

    static class ViewHolder {
        LinearLayout cellView;
        TextView dateText;//显示日期
        TextView courseCountText;//显示课程
    }
}
