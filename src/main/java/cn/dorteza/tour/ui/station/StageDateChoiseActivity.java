/*
 * Lets the user pick a check-in day on three consecutive month grids and a number of nights, and
 * returns the new check-in and check-out dates to the caller. onCreate reads the incoming dates
 * and sets today's year and month. It then calls initallControls, which builds the titles, the
 * week headers and each month's 42-cell day list. The shared fields currentYear, currentMonth,
 * firstDayIndex and daysInMonth carry values from one step to the next. selectCheckInDay
 * highlights a tapped cell and sets dateChanged. Leaving by the right title button or the back key
 * sends a result only when dateChanged is set.
 */
package cn.dorteza.tour.ui.station;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.adapter.DateAdapter;
import cn.dorteza.tour.adapter.DateSelectListener;
import cn.dorteza.tour.app.BaseActivity;
import cn.dorteza.tour.app.YddStationApplicaotion;
import cn.dorteza.tour.widget.LastSuperGridview;
import cn.dorteza.tour.widget.NextSuperGridview;
import cn.dorteza.tour.widget.SuperGridview;
import cn.dorteza.tour.widget.TitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择入住日期
 */
public class StageDateChoiseActivity extends BaseActivity implements DateSelectListener {

    ScrollView scrollView;

    /** 第一个月 滚动到指定位置runnable */
    private Runnable scrollRunnable = new ScrollToTopRunnable(StageDateChoiseActivity.this);

    TextView checkInText;
    TextView nightCountText;

    private RelativeLayout nightCountLayout;
    private Map<String, Integer> nightOffsetMap = new HashMap<String, Integer>();

    /**
     * Their texts are month titles such as 2024年5月. selectCheckInDay and setAdapterInitValue cut
     * the year and month out of them by position, so the year must be four digits followed by one
     * separator character, and the text must end with a single suffix character.
     */
    Button firstMonthButton;
    Button secondMonthButton;
    Button thirdMonthButton;

    // 每星期头部
    private LinearLayout firstWeekHeader;
    private LinearLayout secondWeekHeader;
    private LinearLayout thirdWeekHeader;

    // 6个星期，每个星期7天
    private SuperGridview currentMonthGrid;
    private NextSuperGridview nextMonthGrid;
    private LastSuperGridview lastMonthGrid;

    // 年月
    private int currentYear;
    /**
     * Zero-based, with 0 for January, while currentYear holds the full year such as 2024.
     * createCalendarData advances the pair month by month, and getTitle can change them too.
     */
    private int currentMonth;

    // 当月第一天
    private Date displayedMonth;

    /**
     * Written by createCalendarData when it places day 1: the cell index of day 1 and the month's
     * length, for example 3 and 31 for a 31-day month starting on Wednesday. Each call overwrites
     * them, so setAdapterInitValue must run right after the call for its own month.
     */
    private int firstDayIndex;
    private int daysInMonth;

    /**
     * Sunday comes first, matching Date.getDay, which returns 0 for Sunday, so column j of every
     * grid row falls on weekdayNames[j].
     */
    private String[] weekdayNames = new String[] { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

    private static final int weekBarColor = Color.parseColor("#ffbcc9d1");

    /**
     * Six rows of seven give the 42 cells at which createCalendarData caps each list.
     */
    private int weekRows = 6;
    private Date today = null;
    private List<String> dayLabels = new ArrayList<String>();

    /**
     * Set by selectCheckInDay and markDateChanged. Only when it is true do the right button and
     * the back key return dates.
     */
    boolean dateChanged = false;

    // 获取指定月的天数
    private static int daysInMonth(int year, int month) {
        // year counts from 1900, as Date.getYear gives it, and month is zero-based. clear() drops
        // the current day and time, so getActualMaximum depends only on the year and month. For
        // example, daysInMonth(124, 1) is February 2024 and gives 29.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year + 1900);
        calendar.set(Calendar.MONTH, month);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    // 获取顶部年月、当前日期
    private String getTitle(String index) {
        // Builds the title text, such as 2024年5月, for month "1", "2" or "3" counted from today's
        // month. It also sets displayedMonth from currentYear and currentMonth as they stand after
        // the branches. Later months roll over the year: in December, "2" gives next year's 1月 and
        // "3" next year's 2月, and in November "3" gives next year's 1月.
        StringBuilder builder = new StringBuilder();
        Calendar instance = Calendar.getInstance();

        if ("1".equals(index)) {
            if (instance.get(Calendar.MONTH) == Calendar.NOVEMBER) {
                currentYear = currentYear + 1;
            } else if (instance.get(Calendar.MONTH) == Calendar.DECEMBER) {
                currentYear = currentYear + 1;
            }

            builder.append(instance.get(Calendar.YEAR) + "年");
            builder.append(instance.get(Calendar.MONTH) + 1 + "月");
        } else if ("2".equals(index)) {
            if (instance.get(Calendar.MONTH) == Calendar.NOVEMBER) {
                builder.append(instance.get(Calendar.YEAR) + "年");
                builder.append(instance.get(Calendar.MONTH) + 2 + "月");
            } else if (instance.get(Calendar.MONTH) == Calendar.DECEMBER) {
                currentMonth = 0;
                builder.append(instance.get(Calendar.YEAR) + 1 + "年");
                builder.append(currentMonth + 1 + "月");
            } else {
                builder.append(instance.get(Calendar.YEAR) + "年");
                // Reads the currentMonth field rather than the calendar, so onCreate must set it
                // to today's month before initallControls calls this.
                builder.append(currentMonth + 2 + "月");
            }

        } else if ("3".equals(index)) {
            if (instance.get(Calendar.MONTH) == Calendar.NOVEMBER) {
                currentMonth = 0;
                builder.append(instance.get(Calendar.YEAR) + 1 + "年");
                builder.append(currentMonth + 1 + "月");
            } else if (instance.get(Calendar.MONTH) == Calendar.DECEMBER) {
                currentMonth = 0;
                builder.append(instance.get(Calendar.YEAR) + 1 + "年");
                builder.append(currentMonth + 2 + "月");
            } else {
                builder.append(instance.get(Calendar.YEAR) + "年");
                builder.append(instance.get(Calendar.MONTH) + 3 + "月");
            }
        }

        // This value and the year and month changes above are overwritten when
        // createCalendarData("1") resets the fields from today, so the grids do not depend on
        // them.
        displayedMonth = new Date(currentYear - 1900, currentMonth, 1);

        return builder.toString();
    }

    // 填充星期显示的layout
    private void initializeWeekdayHeader(LinearLayout layout) {

        // Adds seven labels of weight 1, Sunday to Saturday, each taking a seventh of the row
        // width.
        for (int i = 0; i < 7; i++) {

            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setText(weekdayNames[i]);
            textView.setTextSize(13.0f);
            textView.setTextColor(context.getResources().getColor(R.color.txt_tab_normal));
            textView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
            layout.addView(textView);

        }
        layout.setBackgroundColor(weekBarColor);
    }

    // 为adapter设定offset和选中
    private void setAdapterInitValue(DateAdapter adapter, TextView textView) {
        // A check-in of "2024-05-09" gives pendingCount 5 and pendingDay 9, and a title of
        // "2024年6月" gives pendingGroup 6. The check-in must be yyyy-MM-dd, or the substring and
        // parse calls throw.
        adapter.setRangeStart(firstDayIndex);
        adapter.setRangeLength(daysInMonth);

        // "".equals is false for null, so both an empty and a null check-in skip this block.
        if (!"".equals(checkInTime) && checkInTime != null) {

            adapter.setPendingCount(Integer.valueOf(checkInTime.substring(5, 7)));
            adapter.setPendingDay(Integer.valueOf(checkInTime.substring(8, 10)));
        }
        adapter.setPendingGroup(Integer.valueOf(textView.getText().toString().substring(5, textView.getText().toString().length() - 1)));

    }

    // 高亮选中的日期，取消上一次的高亮，并更新入住日期
    static void selectCheckInDay(StageDateChoiseActivity activity, View itemView, String index) {
        // Cells whose this_click_flg view is visible are ignored. Otherwise the tapped cell is
        // highlighted, the previous one is restored and the check-in text becomes yyyy-MM-dd.
        // index must be "1", "2" or "3", or monthTitle stays null.
        LinearLayout itemLayout = (LinearLayout) itemView.findViewById(R.id.this_gridview_date_layout);
        if (itemLayout.findViewById(R.id.this_click_flg).getVisibility() != View.VISIBLE) {
            itemLayout.setBackgroundColor(activity.context.getResources().getColor(R.color.txt_tab_pressed));
            itemLayout.findViewById(R.id.this_gridview_checkin_textview).setVisibility(View.VISIBLE);
            TextView dayText = (TextView) itemLayout.findViewById(R.id.this_gridview_day_textview);
            dayText.setTextColor(activity.context.getResources().getColor(R.color.white));
            // Resets the previously highlighted cell to white with black day text. A second tap on
            // the same cell leaves it highlighted.
            if (activity.checkInView != null && activity.checkInView != itemView) {
                LinearLayout lastLayout = (LinearLayout) activity.checkInView.findViewById(R.id.this_gridview_date_layout);
                lastLayout.setBackgroundColor(activity.context.getResources().getColor(R.color.white));
                lastLayout.findViewById(R.id.this_gridview_checkin_textview).setVisibility(View.INVISIBLE);
                ((TextView) lastLayout.findViewById(R.id.this_gridview_day_textview))
                        .setTextColor(activity.context.getResources().getColor(R.color.black));
            }
            activity.checkInView = itemView;
            String monthTitle = null;
            if ("1".equals(index)) {
                monthTitle = activity.firstMonthButton.getText().toString();
            } else if ("2".equals(index)) {
                monthTitle = activity.secondMonthButton.getText().toString();
            } else if ("3".equals(index)) {
                monthTitle = activity.thirdMonthButton.getText().toString();
            }
            TextView checkInText = activity.checkInText;
            String dayValue = dayText.getText().toString();
            // 拼接成 yyyy-MM-dd 格式
            StringBuilder builder = new StringBuilder();
            // With the title "2024年5月" and the day "9", the year is "2024", the month text between
            // the separator and the last character is "5", padded to "05", and the result is
            // "2024-05-09".
            builder.append(monthTitle.substring(0, 4)).append("-");
            if (monthTitle.substring(5, monthTitle.length() - 1).length() == 2) {
                builder.append(monthTitle.substring(5, monthTitle.length() - 1)).append("-");
            } else {
                builder.append("0" + monthTitle.substring(5, monthTitle.length() - 1)).append("-");
            }
            if (dayValue.length() == 2) {
                builder.append(dayValue);
            } else {
                builder.append("0" + dayValue);
            }
            checkInText.setText(builder.toString());
            activity.dateChanged = true;
        }
    }

    /**
     * Sets the same flag as a day selection, and always returns true.
     */
    static boolean markDateChanged(StageDateChoiseActivity activity) {
        activity.dateChanged = true;
        return true;
    }

    /**
     * DateSelectListener callback. It records the view as the current check-in cell, so the next
     * selectCheckInDay restores that cell when another one is picked.
     */
    @Override
    public void checkInDateChoise(View view) {
        this.checkInView = view;
    }

    public View checkInView;

    // 根据日历控件选择的入住时间计算出离开时间
    private String computeCheckOutDate(String endDay) {
        // endDay is the nights text, such as "3晚". "2024-05-09" with "3晚" gives "2024-05-12". Text
        // that is not a key in nightOffsetMap, such as the placeholder, counts as one night. A
        // check-in text that is not a date, such as its placeholder, gives an empty result.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date nextDate = null;

        try {
            if (nightOffsetMap.containsKey(endDay)) {
                Date checkinValue = simpleDateFormat.parse(checkInText.getText().toString());
                // The offset is computed in int arithmetic. The map holds at most 7, and 7 ×
                // 86,400,000 ms is 604,800,000, which is within int range.
                nextDate = new Date(checkinValue.getTime() + (nightOffsetMap.get(endDay) * 24 * 60 * 60 * 1000));
            } else {
                Date checkinValue = simpleDateFormat.parse(checkInText.getText().toString());
                nextDate = new Date(checkinValue.getTime() + (24 * 60 * 60 * 1000));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        Log.d("转换后日期是：", simpleDateFormat.format(nextDate));
        return simpleDateFormat.format(nextDate);
    }

    /**
     * The incoming dates from the "check.in.time" and "check.out.time" extras, expected as
     * yyyy-MM-dd. Null or empty means none was passed.
     */
    private String checkInTime;
    private String checkOutTime;

    // 创建月历数据
    private List<String> createCalendarData(String index) {

        // 第一设置页面默认日期
        if ("2".equals(index)) {
            // Index "1" resets the fields to today's month, while "2" and "3" each move one month
            // on from the fields' current values. The calls must therefore come in the order 1, 2,
            // 3. With today in December 2024, "2" gives January 2025 and "3" gives February 2025.
            if (currentMonth == 11) {
                currentYear = currentYear + 1;
                currentMonth = 0;
            } else {
                currentMonth = currentMonth + 1;
            }

            displayedMonth = new Date(currentYear - 1900, currentMonth, 1);
            // Each call starts a new list, so the three adapters receive separate lists.
            dayLabels = new ArrayList<String>();

        } else if ("3".equals(index)) {
            if (currentMonth == 11) {
                currentYear = currentYear + 1;
                currentMonth = 0;
            } else {
                currentMonth = currentMonth + 1;
            }

            displayedMonth = new Date(currentYear - 1900, currentMonth, 1);
            dayLabels = new ArrayList<String>();

        } else {
            today = new Date();
            currentYear = today.getYear() + 1900;
            currentMonth = today.getMonth();
            displayedMonth = new Date(currentYear - 1900, currentMonth, 1);
            if (dayLabels != null) {
                dayLabels = new ArrayList<String>();
            }
        }
        // 当月第一天是星期几
        int startIndex = displayedMonth.getDay();

        // 获取当月最大天数
        int maxCurrentMonth = daysInMonth(displayedMonth.getYear(), displayedMonth.getMonth());
        // 当前月的日期从1开始
        int day = 1;
        // 下一个月，日期从1开始
        int nextMonthDay = 1;

        // 为6个星期添加日期
        for (int i = 0; i < weekRows; i++) {

            for (int j = 0; j < 7; j++) {

                // 第一个星期中，空缺星期天的日期，作为上一个月的补充显示
                if (i == 0 && j == 0 && startIndex != 0) {
                    int start = 0;
                    // The month before January is December of the previous year, found by taking
                    // one from the 1900-based year.
                    if (displayedMonth.getMonth() == 0) {
                        start = displayedMonth.getYear() - 1;
                    } else {
                        start = displayedMonth.getYear();
                    }

                    int max = 0;
                    if (displayedMonth.getMonth() == 0) {
                        max = daysInMonth(start, 11);
                    } else {
                        max = daysInMonth(start, displayedMonth.getMonth() - 1);
                    }
                    // The leading cells show the previous month's last startIndex days. A month
                    // starting on Wednesday (startIndex 3) after a 30-day month gets 28, 29, 30.
                    int count = max - startIndex + 1;

                    for (int k = 0; k < startIndex; k++) {

                        if (dayLabels != null && dayLabels.size() == 42) {
                            return dayLabels;
                        }
                        dayLabels.add(Integer.toString(count + k));

                    }
                    // Skips the columns just filled. The loop's j++ then lands on column
                    // startIndex, where day 1 goes.
                    j = startIndex - 1;
                    continue;
                }

                // 如果是当前月的日历
                if (day <= maxCurrentMonth) {
                    if (dayLabels != null && dayLabels.size() == 42) {
                        return dayLabels;
                    }
                    dayLabels.add(Integer.toString(day));
                    if (day == 1) {
                        // Day 1's cell index equals startIndex, for example 3 for a Wednesday
                        // start. It is stored with the month length for setAdapterInitValue.
                        firstDayIndex = dayLabels.size() - 1;
                        daysInMonth = maxCurrentMonth;
                    }
                    day++;

                    continue;
                }

                // 如果是下个月的日历
                if (dayLabels != null && dayLabels.size() == 42) {
                    return dayLabels;
                }
                // Cells after the month's last day count from 1 in the next month until the list
                // holds 42.
                dayLabels.add(Integer.toString(nextMonthDay));

                nextMonthDay++;
            }
        }

        return dayLabels;
    }

    // 初始化所有对象，主要日期日历适配器：adapter
    private void initallControls() {

        // 第1步：设定页面入住日期和住几晚

        // 1.1 设定入住日期默认值
        if (!"".equals(checkInTime) && checkInTime != null) {

            checkInText.setText(checkInTime);
            checkInText.setTextColor(getResources().getColor(android.R.color.black));

        } else {
            // Without an incoming check-in, the please_choise placeholder is shown in grey.
            checkInText.setText(R.string.please_choise);
            checkInText.setTextColor(getResources().getColor(R.color.text_color_g));
        }

        // 1.2 根据离店日期设定住几晚默认值
        if (!"".equals(checkOutTime) && checkOutTime != null) {

            // The nights count is the number of whole days between the two dates, with the sign
            // dropped. "2024-05-09" to "2024-05-12" is 3 days, shown as "3晚". A null or unparsable
            // check-in throws into the catch, leaving the nights text as the layout set it.
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date dateIn = simpleDateFormat.parse(checkInTime);
                Date dateOut = simpleDateFormat.parse(checkOutTime);

                int day = 0;
                if (dateIn != null && dateOut != null) {

                    long diff = dateOut.getTime() - dateIn.getTime();
                    day = (int) (diff / (24 * 60 * 60 * 1000));
                    day = Math.abs(day);

                }
                nightCountText.setText(new StringBuilder().append(String.valueOf(day)).append("晚").toString());
                nightCountText.setTextColor(getResources().getColor(android.R.color.black));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            nightCountText.setText(R.string.please_choise);
            nightCountText.setTextColor(getResources().getColor(R.color.text_color_g));
        }

        // The keys match the nights dialog items "1晚" to "7晚", so computeCheckOutDate finds each
        // choice in the map.
        for (int i = 1; i < 8; i++) {
            nightOffsetMap.put(String.valueOf(i) + "晚", i);
        }

        // 第2步：设定三个月的标题和星期表头、日期列表
        firstMonthButton.setText(getTitle("1"));
        // The three titles are built before createCalendarData("1"), which resets the currentYear
        // and currentMonth values that getTitle changes.
        secondMonthButton.setText(getTitle("2"));
        thirdMonthButton.setText(getTitle("3"));

        // 2.1 星期表头
        initializeWeekdayHeader(firstWeekHeader);
        initializeWeekdayHeader(secondWeekHeader);
        initializeWeekdayHeader(thirdWeekHeader);

        // 2.2 创建日历
        List<String> weekdays1 = createCalendarData("1");

        DateAdapter dateAdapter1 = new DateAdapter(this, weekdays1);
        // Only the first month gets today's day of month as its offset.
        dateAdapter1.setDayOffset(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
        setAdapterInitValue(dateAdapter1, firstMonthButton);
        dateAdapter1.setListener(this);
        currentMonthGrid.setAdapter(dateAdapter1);

        // 第3步：设定第2个月的日期列表
        List<String> weekdays2 = createCalendarData("2");
        DateAdapter dateAdapter2 = new DateAdapter(this, weekdays2);
        setAdapterInitValue(dateAdapter2, secondMonthButton);
        dateAdapter2.setListener(this);
        // GridView第二个月进行显示
        nextMonthGrid.setAdapter(dateAdapter2);

        // third month
        List<String> weekdays3 = createCalendarData("3");
        DateAdapter dateAdapter3 = new DateAdapter(this, weekdays3);
        setAdapterInitValue(dateAdapter3, thirdMonthButton);
        dateAdapter3.setListener(this);
        lastMonthGrid.setAdapter(dateAdapter3);

        // 第4步：绑定日历点击事件
        currentMonthGrid.setOnItemClickListener(new DateChoiseFirstItemListener(this));
        nextMonthGrid.setOnItemClickListener(new DateChoiseSecondItemListener(this));
        lastMonthGrid.setOnItemClickListener(new DateChoiseThirdItemListener(this));

        // 第一个月的日历滚动到指定位置
        new Handler().postDelayed(scrollRunnable, 200L);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        // Home leaves without setting a result, so the caller receives RESULT_CANCELED.
        case R.id.titlebar_btn_home:
            finish();
            afterFinish();
            break;

        case R.id.title_right_button:
            // Both dates are returned only when dateChanged is set. The check-out date is computed
            // from the nights text.
            if (dateChanged) {

                Intent initialIntent = new Intent();
                initialIntent.putExtra("check.in.new.date", checkInText.getText().toString());
                initialIntent.putExtra("check.out.new.date", computeCheckOutDate(nightCountText.getText().toString()));
                // 返回新的入住和离店日期
                setResult(Activity.RESULT_OK, initialIntent);
            }
            finish();
            afterFinish();
            break;

        case R.id.night_count_layout:
            // 选择入住天数

            final String[] items = { "1晚", "2晚", "3晚", "4晚", "5晚", "6晚", "7晚" };
            // The items match the nightOffsetMap keys. NightCountDialogListener handles the
            // choice.
            AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("住几晚").setItems(items, new NightCountDialogListener(this)).show();
            alertDialog.setCanceledOnTouchOutside(true);

            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stage_date_choise);
        // Any failure during setup is printed, and the rest of onCreate is skipped, leaving the
        // screen partly built.
        try {
            checkInText = (TextView) findViewById(R.id.checkin_text);
            nightCountText = (TextView) findViewById(R.id.night_count_text);
            nightCountLayout = (RelativeLayout) findViewById(R.id.night_count_layout);
            nightCountLayout.setOnClickListener(this);
            firstMonthButton = (Button) findViewById(R.id.first_month);
            secondMonthButton = (Button) findViewById(R.id.second_month);
            thirdMonthButton = (Button) findViewById(R.id.third_month);
            firstWeekHeader = (LinearLayout) findViewById(R.id.first_week_header);
            secondWeekHeader = (LinearLayout) findViewById(R.id.second_week_header);
            thirdWeekHeader = (LinearLayout) findViewById(R.id.third_week_header);
            currentMonthGrid = (SuperGridview) findViewById(R.id.first_month_grid);
            nextMonthGrid = (NextSuperGridview) findViewById(R.id.second_month_grid);
            lastMonthGrid = (LastSuperGridview) findViewById(R.id.third_month_grid);
            scrollView = (ScrollView) findViewById(R.id.choise_date_scroll_view);
            TitleBar titleBar = TitleBar.getInstance(this);
            titleBar.init();
            titleBar.setHomeVisible(true);
            titleBar.setRightVisible(true);
            titleBar.rightButton.setOnClickListener(this);
            titleBar.homeButton.setOnClickListener(this);
            titleBar.setTitle("选择日期");

            // Must run before initallControls, since getTitle("2") reads currentMonth for most
            // months.
            today = new Date();
            currentYear = today.getYear() + 1900;
            currentMonth = today.getMonth();
            displayedMonth = new Date(currentYear - 1900, currentMonth, 1);

            // 获取传递过来的时间，然后设定当前时间
            Bundle timeInfo = getIntent().getExtras();
            // Without extras, both dates stay null and the placeholders are shown.
            if (timeInfo != null) {

                checkInTime = timeInfo.getString("check.in.time");
                checkOutTime = timeInfo.getString("check.out.time");
            }
            initallControls();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first event of a back press, using the same result rule as the right
        // title button. Held-key repeats and other keys just reach the final return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            if (dateChanged) {

                Intent initialIntent = new Intent();
                initialIntent.putExtra("check.in.new.date", checkInText.getText().toString());
                initialIntent.putExtra("check.out.new.date", computeCheckOutDate(nightCountText.getText().toString()));
                // 返回新的入住和离店日期
                setResult(Activity.RESULT_OK, initialIntent);
            }

            finish();
            afterFinish();
        }
        return false;
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Resets YddStationApplicaotion.selectableDayCount to 0 whenever this screen stops.
        YddStationApplicaotion.selectableDayCount = 0;
    }

}
