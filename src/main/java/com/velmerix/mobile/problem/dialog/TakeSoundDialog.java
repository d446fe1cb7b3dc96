/*
 * Non-cancelable bottom dialog that records an audio clip to a new .m4a file, plays it back, and
 * reports save or delete to a SoundListener. Recording and playback share one Timer. Its TickTask
 * adds one to recordSeconds each second and posts to timeHandler, which updates the time label,
 * stops recording at five minutes, and ends playback when the count reaches the stored duration.
 * stopSound ends a recording, fixing duration and preparing a player, while stopAudition ends
 * playback. To open on an existing clip, call setmPlayPath and setmHavSod(true) before showing.
 */
package com.velmerix.mobile.problem.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.audioplayer.AudioPlayer;
import com.velmerix.mobile.audiorecorder.AudioRecorder;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseDialog;
import com.velmerix.mobile.dialog.MessageBoxDialog;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class TakeSoundDialog extends BaseDialog implements View.OnClickListener {

	@Bind(R.id.ll_take_sound)
	LinearLayout ll_take_sound;
	@Bind(R.id.cb_sound_add_save)
	CheckBox cb_sound_add_save;// 保存
	@Bind(R.id.cb_sound_add_cancel)
	CheckBox cb_sound_add_cancel;// 删除
	@Bind(R.id.cb_sound_add_play)
	CheckBox cb_sound_add_play;// 预听
	@Bind(R.id.cb_sound_add_record)
	CheckBox cb_sound_add_record;// 录音
	@Bind(R.id.tv_sound_add_time)
	TextView tv_sound_add_time;
	@Bind(R.id.ll_sound_add_btnall)
	LinearLayout ll_sound_add_btnall;// 保存，删除，预听的父
	@Bind(R.id.cb_sound_cancel)
	CheckBox cb_sound_cancel;// 取消
	private Timer timer;
	/**
	 * This is the elapsed-seconds count for both recording and playback. It is incremented on the
	 * Timer thread and read and reset on the handler's thread.
	 */
	private int recordSeconds = 0;
	private Context context;
	private SoundListener soundListener;
	private AudioRecorder recorder = null;
	private AudioPlayer player = null;
	private String filePath = null;
	/**
	 * Holds the clip length as "mm:ss". It is set to "" while a recording is in progress.
	 */
	private String duration;
	// Parameters
	private int amplitudeScale = 1;
	private int micRefreshDelay = 100;
	private boolean hasSound = false;

	/**
	 * Runs on the looper of the thread that constructs the dialog and receives the messages
	 * TickTask posts from the Timer thread. The branches are checked in order: five-minute
	 * recording limit, end of playback, then a plain label update.
	 */
	Handler timeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// When 300 seconds are reached, 300 / 60 = 5 and recording stops automatically. The
			// steps match unchecking the record box, and addSound is called as well.
			if (recordSeconds / 60 >= 5 && cb_sound_add_record != null && cb_sound_add_record.isChecked()) {
				recorder.stop();
				getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				stopSound();
				cb_sound_add_record.setVisibility(View.GONE);
				cb_sound_add_play.setVisibility(View.VISIBLE);
				ll_sound_add_btnall.setVisibility(View.VISIBLE);
				cb_sound_cancel.setVisibility(View.GONE);
				soundListener.addSound(filePath, duration);
			} else if (getTimeBySecond(recordSeconds).equals(duration)) {
				stopAudition();
			} else {
				if (tv_sound_add_time != null) {
					tv_sound_add_time.setText(getTimeBySecond(recordSeconds));
				}
			}
		}
	};

	public static TakeSoundDialog newInstance() {
		TakeSoundDialog takeSoundDialog = new TakeSoundDialog();
		return takeSoundDialog;
	}

	public interface SoundListener {
		public void deleteSound();

		public void addSound(String mPath, String duration);
	}

	public void init(Context context) {
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.sound_add_layout;
	}

	@Override
	protected void initViews() {
		// With the dialog non-cancelable, back presses and outside touches cannot close it. Only
		// the buttons can, and they call Exit before dismissing.
		setCancelable(false);
		cb_sound_add_play.setVisibility(View.GONE);
		cb_sound_add_record.setVisibility(View.VISIBLE);
		cb_sound_add_save.setOnClickListener(this);
		cb_sound_add_cancel.setOnClickListener(this);
		cb_sound_add_play.setOnClickListener(this);
		cb_sound_add_record.setOnClickListener(this);
		tv_sound_add_time.setOnClickListener(this);
		cb_sound_cancel.setOnClickListener(this);

		// hasSound picks the starting state. An existing clip shows its duration with the play,
		// save and delete controls. Otherwise the hint text is shown with record and cancel.
		if (hasSound) {
			tv_sound_add_time.setText(duration);
			cb_sound_add_record.setVisibility(View.GONE);
			cb_sound_add_play.setVisibility(View.VISIBLE);
			ll_sound_add_btnall.setVisibility(View.VISIBLE);
			cb_sound_cancel.setVisibility(View.GONE);
			cb_sound_add_play.setChecked(false);
		} else {
			tv_sound_add_time.setText(R.string.ask_sound_dialog_text_hint);
			cb_sound_cancel.setVisibility(View.VISIBLE);
			ll_sound_add_btnall.setVisibility(View.GONE);
			cb_sound_add_record.setVisibility(View.VISIBLE);
		}

		this.setGravity(Gravity.BOTTOM);
		int winWidth = getResources().getDisplayMetrics().widthPixels;
		ll_take_sound.setMinimumWidth(winWidth);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.cb_sound_add_play:
				// The checkbox has already toggled when onClick runs, so checked means start
				// playback. preparePlayer builds a player only when filePath is set.
				if (cb_sound_add_play.isChecked()) {
					startTimer();
					if (player == null) {
						preparePlayer();
					}
					player.play();
				} else {
					if (player != null) {
						player.stop();
					}
					stopAudition();
				}
				break;
			case R.id.cb_sound_add_record:
				// Checked means start recording. duration is cleared, a fresh file and recorder
				// are made, the screen is kept on, and the timer and microphone polling begin.
				if (cb_sound_add_record.isChecked()) {
					ll_sound_add_btnall.setVisibility(View.GONE);
					cb_sound_cancel.setVisibility(View.VISIBLE);
					getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					duration = "";
					prepareRecorder();
					recorder.start();
					startTimer();
					updateMicStatus();
				} else {
					// Unchecked means stop recording. stopSound turns the elapsed time into
					// duration and prepares a player for the new file, then the controls switch
					// from record to playback.
					recorder.stop();
					getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					stopSound();
					cb_sound_add_record.setVisibility(View.GONE);
					cb_sound_add_play.setVisibility(View.VISIBLE);
					ll_sound_add_btnall.setVisibility(View.VISIBLE);
					cb_sound_cancel.setVisibility(View.GONE);
				}
				break;
			case R.id.cb_sound_cancel:
				Exit();
				dismiss();
				soundListener.deleteSound();
				break;
			case R.id.cb_sound_add_cancel:
				// Deletion goes through a confirmation MessageBoxDialog. Only its OK callback
				// stops playback, tears everything down and reports deleteSound.
				MessageBoxDialog.newInstance("确认删除该录音文件吗?", "取消", "确定", new MessageBoxDialog.OnOkClickListener() {

					@Override
					public void onOkClickOnListener() {
						if (null != player) {
							player.stop();
						}
						stopAudition();
						Exit();
						dismiss();
						soundListener.deleteSound();
					}
				}).show(getFragmentManager(), "messageboxdialog");
				break;
			case R.id.cb_sound_add_save:
				if (player != null) {
					player.stop();
				}
				stopAudition();
				// Save reports the current file and duration but leaves the dialog open.
				soundListener.addSound(filePath, duration);
				break;

			default:
				break;
		}
	}

	public SoundListener getSoundListener() {
		return soundListener;
	}

	public void setSoundListener(SoundListener soundListener) {
		this.soundListener = soundListener;
	}

	private void startTimer() {
		if (null == timer) {
			timer = new Timer();
		}
		// A delay of 0 makes the first tick run at once, so the label reads "00:01" right after
		// starting.
		timer.scheduleAtFixedRate(new TickTask(), 0, 1 * 1000);
	}

	private class TickTask extends TimerTask {
		@Override
		public void run() {
			// Runs on the Timer thread. The view updates are handed to timeHandler, which reads
			// recordSeconds directly rather than arg1.
			Message message = new Message();
			recordSeconds++;
			message.arg1 = recordSeconds;// 录音秒数
			timeHandler.sendMessage(message);
		}
	}

	/**
	 * Formats seconds as zero-padded "mm:ss". For example, 125 gives minute 2 and second 5, so
	 * "02:05". Minutes are not capped, so 6000 gives "100:00".
	 */
	public String getTimeBySecond(int i) {
		StringBuffer buffer = new StringBuffer();

		String m;
		String s;
		int minute = i / 60;
		int second = i % 60;
		if (minute >= 10) {
			m = "" + minute;
		} else {
			m = "0" + minute;
		}

		if (second >= 10) {
			s = "" + second;
		} else {
			s = "0" + second;
		}

		buffer.append(m).append(":").append(s);
		return buffer.toString();
	}

	/**
	 * Ends a recording. It cancels the timer, builds a player for filePath, and stores the elapsed
	 * time as duration unless the count is zero, so 42 ticks gives "00:42". The count is reset one
	 * second later on the calling thread's looper.
	 */
	public void stopSound() {
		if (null != timer) {
			timer.cancel();
			timer = null;
		}

		preparePlayer();

		if (recordSeconds != 0) {
			duration = getTimeBySecond(recordSeconds);
		}
		if (cb_sound_add_record != null) {
			cb_sound_add_record.setChecked(false);
		}

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				recordSeconds = 0;
			}
		}, 1000);

	}

	/**
	 * Ends playback. Unlike stopSound, it resets the count at once and puts the label back to the
	 * clip's duration.
	 */
	public void stopAudition() {
		if (null != timer) {
			timer.cancel();
			timer = null;
		}

		recordSeconds = 0;
		if (cb_sound_add_play != null) {
			cb_sound_add_play.setChecked(false);
		}
		if (tv_sound_add_time != null) {
			tv_sound_add_time.setText(duration);
		}
	}

	private void prepareRecorder() {
		// Each recording gets a random UUID file name under ApiUrls.sdAudioDir, so recording again
		// creates a new file.
		filePath = ApiUrls.sdAudioDir + UUID.randomUUID().toString() + ".m4a";
		recorder = new AudioRecorder(filePath);
	}

	private void preparePlayer() {
		if (filePath != null) {
			player = new AudioPlayer(filePath);
		}
	}

	/**
	 * The duration passed here must be in getTimeBySecond's "mm:ss" form, because the handler
	 * compares the two to detect the end of playback.
	 */
	public void setmPlayPath(String filePath, String duration) {
		this.filePath = filePath;
		this.duration = duration;
	}

	/**
	 * Teardown done before dismissing. It stops both timer paths, then the player and recorder if
	 * they exist.
	 */
	public void Exit() {
		stopSound();
		stopAudition();
		if (player != null) {
			player.stop();
		}
		if (recorder != null) {
			recorder.stop();
		}
	}

	private StringBuffer levelLog = new StringBuffer();

	private final Handler micHandler = new Handler();
	private Runnable micRunnable = new Runnable() {
		public void run() {
			updateMicStatus();
		}
	};

	/**
	 * Polls every micRefreshDelay milliseconds while the maximum amplitude is nonzero, and stops
	 * at the first zero reading. The ratio is converted with 20·log10. An amplitude of 1000 gives
	 * 60 dB and logs "1,", while 5000 gives 73 dB and logs "3,".
	 */
	public void updateMicStatus() {
		if (recorder.getMaxAmplitude() != 0) {
			double ratio = (double) recorder.getMaxAmplitude() / amplitudeScale;
			if (ratio > 1) {
				int db = (int) (20 * Math.log10(ratio));
				if (db <= 60) {
					levelLog.append("1,");
				} else if (db >= 70 || db <= 60) {
					levelLog.append("3,");
				} else {
					levelLog.append("2,");
				}
				String soundLevel;
				// Once levelLog reaches 20 characters (ten entries), soundLevel is taken from the
				// first comma onward.
				if (levelLog.length() >= 20) {
					soundLevel = levelLog.substring(levelLog.indexOf(","), levelLog.length());
				} else {
					soundLevel = levelLog.toString();
				}

			}
			micHandler.postDelayed(micRunnable, micRefreshDelay);
		}
	}

	/**
	 * initViews reads this flag, so it must be set before the dialog's views are built.
	 */
	public void setmHavSod(boolean mHavSod) {
		this.hasSound = mHavSod;
	}

}
