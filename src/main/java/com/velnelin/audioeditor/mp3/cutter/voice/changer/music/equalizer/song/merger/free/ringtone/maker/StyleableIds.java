/*
 * Pairs three int arrays with sets of index constants. Each group's constants give the position of
 * a named entry inside the array of the same name, so a lookup reads, for example,
 * SignSeekBar[SignSeekBar_ssb_max]. The index constants and the array order must stay in step:
 * moving, adding or removing an array element shifts the meaning of every later index. The class
 * holds only static data and cannot be instantiated.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

/**
 * Nothing here is final, so array elements and index fields can be reassigned and are not
 * compile-time constants.
 */
public final class StyleableIds {
  /**
   * Indices in a group start at zero and follow the alphabetical order of the name suffix, from
   * clearRatingEnabled through stepSize. A new entry would take its sorted slot and push every
   * later index and array element up by one.
   */
  public static int BaseRatingBar_srb_clearRatingEnabled = 0;
  public static int BaseRatingBar_srb_clickable          = 1;
  public static int BaseRatingBar_srb_drawableEmpty      = 2;
  public static int BaseRatingBar_srb_drawableFilled     = 3;
  public static int BaseRatingBar_srb_isIndicator        = 4;
  public static int BaseRatingBar_srb_minimumStars       = 5;
  public static int BaseRatingBar_srb_numStars           = 6;
  public static int BaseRatingBar_srb_rating             = 7;
  public static int BaseRatingBar_srb_scrollable         = 8;
  public static int BaseRatingBar_srb_starHeight         = 9;
  public static int BaseRatingBar_srb_starPadding        = 10;
  public static int BaseRatingBar_srb_starWidth          = 11;
  /**
   * stepSize, at index 12, is the last of the 13 BaseRatingBar slots.
   */
  public static int BaseRatingBar_srb_stepSize           = 12;

  /**
   * This set restarts at zero because its indices refer only to the RatingBarAttributes array.
   * Sharing a name with BaseRatingBar does not make the positions match: drawableEmpty is 2 there
   * but 1 here.
   */
  public static int RatingBarAttributes_clearRatingEnabled = 0;
  public static int RatingBarAttributes_drawableEmpty      = 1;
  public static int RatingBarAttributes_drawableFilled     = 2;
  public static int RatingBarAttributes_numStars           = 3;
  public static int RatingBarAttributes_rating             = 4;
  public static int RatingBarAttributes_starHeight         = 5;
  public static int RatingBarAttributes_starPadding        = 6;
  public static int RatingBarAttributes_starWidth          = 7;
  public static int RatingBarAttributes_touchable          = 8;

  /**
   * SignSeekBar indices run from 0 to 44, matching the 45 elements of the SignSeekBar array.
   */
  public static int SignSeekBar_ssb_anim_duration          = 0;
  public static int SignSeekBar_ssb_auto_adjust_section_mark = 1;
  public static int SignSeekBar_ssb_is_float_type          = 2;
  public static int SignSeekBar_ssb_max                    = 3;
  public static int SignSeekBar_ssb_min                    = 4;
  public static int SignSeekBar_ssb_progress               = 5;
  public static int SignSeekBar_ssb_second_track_color     = 6;
  public static int SignSeekBar_ssb_second_track_size      = 7;
  public static int SignSeekBar_ssb_section_count          = 8;
  public static int SignSeekBar_ssb_section_text_color     = 9;
  public static int SignSeekBar_ssb_section_text_interval  = 10;
  public static int SignSeekBar_ssb_section_text_position  = 11;
  public static int SignSeekBar_ssb_section_text_size      = 12;
  public static int SignSeekBar_ssb_seek_by_section        = 13;
  public static int SignSeekBar_ssb_show_progress_in_float = 14;
  public static int SignSeekBar_ssb_show_section_mark      = 15;
  public static int SignSeekBar_ssb_show_section_text      = 16;
  public static int SignSeekBar_ssb_show_sign              = 17;
  public static int SignSeekBar_ssb_show_thumb_shadow      = 18;
  public static int SignSeekBar_ssb_show_thumb_text        = 19;
  /**
   * sides_labels sits between show_thumb_text and sign_arrow_autofloat because the order is by
   * character: h sorts before i, and d before g.
   */
  public static int SignSeekBar_ssb_sides_labels           = 20;
  public static int SignSeekBar_ssb_sign_arrow_autofloat   = 21;
  public static int SignSeekBar_ssb_sign_arrow_height      = 22;
  public static int SignSeekBar_ssb_sign_arrow_width       = 23;
  public static int SignSeekBar_ssb_sign_border_color      = 24;
  public static int SignSeekBar_ssb_sign_border_size       = 25;
  public static int SignSeekBar_ssb_sign_color             = 26;
  public static int SignSeekBar_ssb_sign_height            = 27;
  public static int SignSeekBar_ssb_sign_round             = 28;
  public static int SignSeekBar_ssb_sign_show_border       = 29;
  public static int SignSeekBar_ssb_sign_text_color        = 30;
  public static int SignSeekBar_ssb_sign_text_size         = 31;
  public static int SignSeekBar_ssb_sign_width             = 32;
  public static int SignSeekBar_ssb_text_space             = 33;
  public static int SignSeekBar_ssb_thumb_bg_alpha         = 34;
  public static int SignSeekBar_ssb_thumb_color            = 35;
  public static int SignSeekBar_ssb_thumb_radius           = 36;
  public static int SignSeekBar_ssb_thumb_radius_on_dragging = 37;
  public static int SignSeekBar_ssb_thumb_ratio            = 38;
  public static int SignSeekBar_ssb_thumb_text_color       = 39;
  public static int SignSeekBar_ssb_thumb_text_size        = 40;
  public static int SignSeekBar_ssb_touch_to_seek          = 41;
  public static int SignSeekBar_ssb_track_color            = 42;
  public static int SignSeekBar_ssb_track_size             = 43;
  public static int SignSeekBar_ssb_unusable_color         = 44;

  /**
   * The elements are consecutive, each equal to 0x7f030430 plus its index, so srb_stepSize at 12
   * reads 0x7f03043c.
   */
  public static int[] BaseRatingBar = {
    0x7f030430, 0x7f030431, 0x7f030432, 0x7f030433, 0x7f030434, 0x7f030435, 0x7f030436,
    0x7f030437, 0x7f030438, 0x7f030439, 0x7f03043a, 0x7f03043b, 0x7f03043c
  };

  /**
   * These elements rise but are not consecutive, so an index must be looked up in the array rather
   * than added to the first element.
   */
  public static int[] RatingBarAttributes = {
    0x7f0300e6, 0x7f03019e, 0x7f0301a0, 0x7f030392, 0x7f0303de, 0x7f03046d,
    0x7f03046e, 0x7f03046f, 0x7f030535
  };

  /**
   * The elements are consecutive from 0x7f03043e, so ssb_unusable_color at index 44 reads
   * 0x7f03043e plus 0x2c, which is 0x7f03046a, the last element.
   */
  public static int[] SignSeekBar = {
    0x7f03043e, 0x7f03043f, 0x7f030440, 0x7f030441, 0x7f030442, 0x7f030443, 0x7f030444,
    0x7f030445, 0x7f030446, 0x7f030447, 0x7f030448, 0x7f030449, 0x7f03044a, 0x7f03044b,
    0x7f03044c, 0x7f03044d, 0x7f03044e, 0x7f03044f, 0x7f030450, 0x7f030451, 0x7f030452,
    0x7f030453, 0x7f030454, 0x7f030455, 0x7f030456, 0x7f030457, 0x7f030458, 0x7f030459,
    0x7f03045a, 0x7f03045b, 0x7f03045c, 0x7f03045d, 0x7f03045e, 0x7f03045f, 0x7f030460,
    0x7f030461, 0x7f030462, 0x7f030463, 0x7f030464, 0x7f030465, 0x7f030466, 0x7f030467,
    0x7f030468, 0x7f030469, 0x7f03046a
  };

  /**
   * The private constructor keeps the holder from being instantiated.
   */
  private StyleableIds() {}
}
