/*
 * Runs the player's settings menu: a brightness slider, three preset buttons and a sleep toggle.
 * The four-argument constructor stores the data and binds views and listeners, then init restores
 * sleep state, preset and brightness from AppPrefs. Button clicks come through onClick, and slider
 * moves come through BrightnessSeekListener, which calls back via applyBrightness. Picking a
 * preset different from the stored one saves its size with AppPrefs.setReadFont and tells the
 * ModeListener, which MenuModeCallback turns into a content refresh.
 */
package com.torvivia.qms.fm.activity.player;

import android.app.Activity;
import android.content.res.Resources;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.torvivia.qms.fm.App;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.BaiduBridge;
import com.torvivia.qms.fm.util.ResUtil;
import com.torvivia.qms.fm.util.ScreenUtil;
import com.torvivia.qms.fm.util.StatisticsUtil;
import com.torvivia.qms.fm.util.ToastUtil;
import com.torvivia.qms.fm.util.ViewMusicDataInfo;

public class SettingsPanel
  implements View.OnClickListener
{
  Button presetButton3;
  Button presetButton2;
  Button presetButton1;
  Button sleepButton;
  SeekBar brightnessBar;
  /**
   * These preset fields hold sizes read from the read_font dimension resources in init, not
   * brightness levels.
   */
  private int presetBrightness3;
  private int presetBrightness2;
  private int presetBrightness1;
  /**
   * True only when the latest selectPreset picked an index different from the stored one.
   */
  boolean modeChanged = false;
  ViewMusicDataInfo musicInfo;
  Activity activity;
  ModeListener listener;

  /**
   * Static entry point so that BrightnessSeekListener can reach the private setBrightness.
   */
  static void applyBrightness(SettingsPanel panel, Integer brightness)
  {
    panel.setBrightness(brightness);
  }

  /**
   * Does nothing; the four-argument constructor sets all fields.
   */
  public SettingsPanel(ViewGroup root)
  {
  }

  private void bindViews(ViewGroup root)
  {
    this.presetButton1 = ((Button)root.findViewById(R.id.preset_1_btn));
    this.presetButton2 = ((Button)root.findViewById(R.id.preset_2_btn));
    this.presetButton3 = ((Button)root.findViewById(R.id.preset_3_btn));
    this.sleepButton = ((Button)root.findViewById(R.id.menu_sleep_button));
    this.brightnessBar = ((SeekBar)root.findViewById(R.id.menu_brightness_bar));
    // 0..255 matches the scale of the system screen_brightness setting read in loadBrightness.
    this.brightnessBar.setMax(255);
    this.brightnessBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));

    this.presetButton3.setOnClickListener(this);
    this.presetButton2.setOnClickListener(this);
    this.presetButton1.setOnClickListener(this);
    this.sleepButton.setOnClickListener(this);
  }

  /**
   * With autoNext off, a saved level such as 80 is applied, saved again and shown on the bar. With
   * autoNext on, or with no saved level, the system value (for example 120) is only shown. If that
   * setting is missing, the bar goes to 0.
   */
  private void loadBrightness()
  {
    int brightness = 0;
    if (!PlaybackCore.getInstance().autoNext) {
      brightness = AppPrefs.getBrightness();
    }
    // Without a saved value fall back to the system brightness
    if (brightness == 0)
      try {
        brightness = Settings.System.getInt(this.activity.getContentResolver(), "screen_brightness");
      } catch (Settings.SettingNotFoundException e) {
        e.printStackTrace();
      }
    else
      setBrightness(Integer.valueOf(brightness));
    // Setting the progress can fire BrightnessSeekListener, which applies the level (at least 1)
    // and stores it.
    this.brightnessBar.setProgress(brightness);
  }

  /**
   * Saves the level first, then applies it to the activity's window through ScreenUtil.
   */
  private void setBrightness(Integer brightness)
  {
    AppPrefs.setBrightness(brightness.intValue());
    ScreenUtil.setBrightness(brightness, this.activity);
  }

  public SettingsPanel(LinearLayout root, ViewMusicDataInfo musicInfo, Activity activity, ModeListener listener)
  {
    this(root);
    this.musicInfo = musicInfo;
    this.activity = activity;
    this.listener = listener;
    // bindViews must run before init, because init reads the buttons and the brightness bar that
    // it looks up. The listener is assigned first so that any preset change during init can reach
    // it.
    bindViews(root);
    init();
  }

  public void onClick(View view)
  {
    int id = view.getId();
    // Runs for every click, the sleep toggle included, before the dispatch by view id.
    AppPrefs.setShareStoryState(true);
    switch (id) {
    case R.id.menu_sleep_button:
      toggleSleep();
      break;
    case R.id.preset_2_btn:
      selectPreset(2);
      break;
    case R.id.preset_1_btn:
      selectPreset(1);
      break;
    case R.id.preset_3_btn:
      selectPreset(3);
    }
  }

  /**
   * The button's selected state is the on/off flag. Turning sleep on stores 10 with
   * AppPrefs.setSleeping, and turning it off stores 0. Each change is recorded through
   * StatisticsUtil and BaiduBridge under "more_sleep_on" or "more_sleep_off".
   */
  private void toggleSleep()
  {
    if (this.sleepButton.isSelected()) {
      this.sleepButton.setSelected(false);
      AppPrefs.setSleeping(0);
      ToastUtil.showToastRes(this.activity, R.string.sleep_mode_toast);
      StatisticsUtil.endEvent(ResUtil.getAppContext(), "more_sleep_off");
      BaiduBridge.startSdkWithUrl(ResUtil.getAppContext(), "more_sleep_off");
    } else {
      this.sleepButton.setSelected(true);
      AppPrefs.setSleeping(10);
      ToastUtil.showToastRes(this.activity, R.string.wake_mode_toast);
      StatisticsUtil.endEvent(ResUtil.getAppContext(), "more_sleep_on");
      BaiduBridge.startSdkWithUrl(ResUtil.getAppContext(), "more_sleep_on");
    }
  }

  private void init() {
    this.sleepButton.setSelected(AppPrefs.isSleeping());
    Resources res = App.getInstance().getResources();
    // getDimension returns pixels as a float, and the cast drops the fraction, so 16.5 becomes 16.
    this.presetBrightness1 = ((int)res.getDimension(R.dimen.read_font_16));
    this.presetBrightness2 = ((int)res.getDimension(R.dimen.read_font_18));
    this.presetBrightness3 = ((int)res.getDimension(R.dimen.read_font_20));
    // The index comes from the stored value. As long as it reads the same in selectPreset,
    // modeChanged stays false and no mode change is reported while the panel is built.
    selectPreset(AppPrefs.getReadFontIndex());
    loadBrightness();
  }

  public void clearPresetSelection()
  {
    this.presetButton3.setSelected(false);
    this.presetButton2.setSelected(false);
    this.presetButton1.setSelected(false);
  }

  /**
   * Example: with index 2 stored and preset 3 tapped, all buttons are cleared, button 3 is
   * selected, presetBrightness3 is saved and the listener gets 3. An index outside 1..3 leaves
   * every button cleared and saves nothing.
   */
  private void selectPreset(int index) {
    clearPresetSelection();
    if (AppPrefs.getReadFontIndex() != index)
      this.modeChanged = true;
    else {
      this.modeChanged = false;
    }
    if (index == 1) {
      this.presetButton1.setSelected(true);
      AppPrefs.setReadFont(this.presetBrightness1);
    } else if (index == 2) {
      this.presetButton2.setSelected(true);
      AppPrefs.setReadFont(this.presetBrightness2);
    } else if (index == 3) {
      this.presetButton3.setSelected(true);
      AppPrefs.setReadFont(this.presetBrightness3);
    }
    if (this.modeChanged)
      notifyModeChanged(index);
  }

  private void notifyModeChanged(int index)
  {
    // With no listener, a preset change is only saved.
    if (this.listener != null)
      this.listener.onModeChanged(index);
  }
}
