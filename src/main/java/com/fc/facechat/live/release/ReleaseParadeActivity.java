/*
 * Builds a live-forecast form with a title field and pickers for day, hour and minute. Each picker
 * is wired to a listener that receives this activity and writes into its package-visible fields.
 * The fields start at the current time. On submit they become a date string and an HH:mm time,
 * then an upload thread starts and the screen closes.
 */
package com.fc.facechat.live.release;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.core.base.ui.BaseActivity;
import com.fc.facechat.data.model_new.UserInfo;
import com.fc.facechat.ui.view.PickView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 直播预告界面: title, day (today / tomorrow), hour and minute, then the forecast upload.
 */
public class ReleaseParadeActivity extends BaseActivity implements View.OnClickListener {

	// day of month: today and the picked day
	int today, day, dayOffset, hour, minute;
	String liveTitle, date, time, coverImage;
	UserInfo userInfo;
	private EditText titleInput;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_release_parade;
	}

	@Override
	protected String getTitleText() {
		return "直播预告";
	}

	@Override
	protected void initContentViews(View rootView) {
		userInfo = FaceChatApplication.instance.getUserInfo();
		Calendar now = Calendar.getInstance();
		// dayOffset stays 0 here, which matches the day picker's initial index 0 ("今天").
		today = day = now.get(Calendar.DAY_OF_MONTH);
		hour = now.get(Calendar.HOUR_OF_DAY);
		minute = now.get(Calendar.MINUTE);
		titleInput = (EditText) rootView.findViewById(R.id.et_parade_title);
		initPicker(rootView, R.id.pick_day, Arrays.asList("今天", "明天"), 0, new ParadeDayPickListener(this));
		// The current hour serves as the selected index because numbers(24) holds "00" at index 0;
		// at 14:05, index 14 and index 5 are selected.
		initPicker(rootView, R.id.pick_hour, numbers(24), hour, new ParadeHourPickListener(this));
		initPicker(rootView, R.id.pick_minute, numbers(60), minute, new ParadeMinutePickListener(this));
		rootView.findViewById(R.id.btn_parade_submit).setOnClickListener(this);
	}

	private void initPicker(View rootView, int id, List<String> data, int selected, PickView.ValuePickListener listener) {
		PickView pickView = (PickView) rootView.findViewById(id);
		pickView.setData(data);
		pickView.setSelected(selected);
		pickView.setOnValuePickListener(listener);
	}

	/**
	 * Returns count zero-padded strings starting at "00"; Locale.US keeps the digits ASCII.
	 */
	private static List<String> numbers(int count) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			list.add(String.format(Locale.US, "%02d", i));
		}
		return list;
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		liveTitle = titleInput.getText().toString();
		Calendar start = Calendar.getInstance();
		// Calendar.add carries into the month and year, so offset 1 on the last day of a month
		// gives the next month's 1st.
		start.add(Calendar.DAY_OF_MONTH, dayOffset);
		// %tF formats the date as year-month-day joined by dashes.
		date = String.format(Locale.US, "%tF", start);
		// Hour 9 and minute 5 give "09:05".
		time = String.format(Locale.US, "%02d:%02d", hour, minute);
		// All fields are assigned before start(), so the thread can read them even after finish()
		// closes the screen.
		new UploadForecastThread(this).start();
		Toast.makeText(this, "正在发布预告...", Toast.LENGTH_SHORT).show();
		finish();
	}
}
