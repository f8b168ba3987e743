// Stand-in for Android-PickerView (com.bigkoo.pickerview): TimePickerView, wheels for year, month, day, hours,
// minutes and seconds (those the type turns on) within the date range.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private final int startYear;
    private final int endYear;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        initViews(6, "timepicker");
        Calendar now = Calendar.getInstance();
        // Without a start or end date this stub spans a hundred years either side of the current
        // year, unlike the library, whose default range runs from 1900 to 2100.
        startYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : now.get(Calendar.YEAR) - 100;
        endYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : now.get(Calendar.YEAR) + 100;
        Calendar selected = options.date != null ? options.date : now;
        wheels.get(0).setItems(range(startYear, endYear, "年"));
        wheels.get(1).setItems(range(1, 12, "月"));
        wheels.get(3).setItems(range(0, 23, "时"));
        wheels.get(4).setItems(range(0, 59, "分"));
        wheels.get(5).setItems(range(0, 59, "秒"));
        for (int i = 0; i < 6; i++) {
            wheels.get(i).setCyclic(options.cyclic1);
            wheels.get(i).setVisibility(options.type.length > i && options.type[i] ? View.VISIBLE : View.GONE);
        }
        wheels.get(0).setCurrentItem(selected.get(Calendar.YEAR) - startYear);
        wheels.get(1).setCurrentItem(selected.get(Calendar.MONTH));
        fillDays(selected.get(Calendar.DAY_OF_MONTH) - 1);
        wheels.get(3).setCurrentItem(selected.get(Calendar.HOUR_OF_DAY));
        wheels.get(4).setCurrentItem(selected.get(Calendar.MINUTE));
        wheels.get(5).setCurrentItem(selected.get(Calendar.SECOND));
        wheels.get(0).setOnItemSelectedListener(index -> fillDays(wheels.get(2).getCurrentItem()));
        wheels.get(1).setOnItemSelectedListener(index -> fillDays(wheels.get(2).getCurrentItem()));
    }

    private static List<String> range(int from, int to, String unit) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) list.add(i + unit);
        return list;
    }

    private void fillDays(int select) {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(startYear + wheels.get(0).getCurrentItem(), wheels.get(1).getCurrentItem(), 1);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        wheels.get(2).setItems(range(1, days, "日"));
        wheels.get(2).setCurrentItem(Math.min(select, days - 1));
    }

    @Override
    public void returnData() {
        if (options.timeSelectListener == null) return;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(startYear + wheels.get(0).getCurrentItem(), wheels.get(1).getCurrentItem(),
                wheels.get(2).getCurrentItem() + 1, wheels.get(3).getCurrentItem(),
                wheels.get(4).getCurrentItem(), wheels.get(5).getCurrentItem());
        // A date outside the range is moved to its nearer end.
        if (options.startDate != null && c.before(options.startDate)) c = (Calendar) options.startDate.clone();
        if (options.endDate != null && c.after(options.endDate)) c = (Calendar) options.endDate.clone();
        options.timeSelectListener.onTimeSelect(c.getTime(), panel);
    }
}
