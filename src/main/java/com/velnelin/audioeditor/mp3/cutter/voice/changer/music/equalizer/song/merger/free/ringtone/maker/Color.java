/*
 * Holds integer color resource identifiers as static fields for code in this package. Within the
 * package the simple name Color means this class, so code that needs the platform color class must
 * qualify it in full, as AudioFormatFragment does with android.graphics.Color.TRANSPARENT.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

/**
 * Fields are public static but not final, so any code can reassign an identifier at run time;
 * White and white are separate fields because Java names are case-sensitive.
 */
public final class Color {
  public static int White = 0x7f050000;

  public static int aaa = 0x7f050001;

  public static int app_color = 0x7f05001f;

  public static int app_transparent = 0x7f050020;

  public static int audio_icon_background = 0x7f050021;

  public static int back_color = 0x7f050022;

  public static int black = 0x7f050027;

  public static int blurViewOverlayColorFlash = 0x7f050029;

  public static int button_bg = 0x7f050034;

  public static int colorAccent = 0x7f05003d;

  public static int colorPrimary = 0x7f05003e;

  public static int colorPrimaryDark = 0x7f05003f;

  public static int colorTransparent = 0x7f050040;

  public static int color_bg = 0x7f050041;

  public static int gray = 0x7f05007c;

  public static int grey_40 = 0x7f05007e;

  public static int mainbottom = 0x7f050235;

  public static int music_bg = 0x7f050317;

  public static int my_app_color = 0x7f050318;

  public static int seek_bar_background = 0x7f05032b;

  public static int seek_bar_progress = 0x7f05032c;

  public static int seek_bar_secondary_progress = 0x7f05032d;

  public static int selected_tab_color = 0x7f05032e;

  public static int seletedcolor = 0x7f05032f;

  public static int song_color_1 = 0x7f050331;

  public static int song_color_2 = 0x7f050332;

  public static int song_color_3 = 0x7f050333;

  public static int song_color_4 = 0x7f050334;

  public static int song_color_5 = 0x7f050335;

  public static int t = 0x7f05033c;

  public static int tab_text = 0x7f05033d;

  public static int teal_200 = 0x7f05033e;

  public static int teal_700 = 0x7f05033f;

  public static int tealcolorprimary = 0x7f050340;

  public static int tealcolorprimarydark = 0x7f050341;

  public static int test_color = 0x7f050342;

  public static int top_bar_color = 0x7f050345;

  public static int touch_color_bg = 0x7f050346;

  public static int transparent = 0x7f050347;

  public static int unselected_tab_color = 0x7f050348;

  public static int volume_color = 0x7f050349;

  public static int white = 0x7f05034a;

  public static int yellow = 0x7f05034b;

  /**
   * The private constructor keeps this holder of static fields from being instantiated.
   */
  private Color() {}
}
