/*
 * Holds two groups of named integer constants, one per nested class, with no methods and no shared
 * mutable state. Each name maps to a fixed number, and within a group the numbers rise by one in
 * the same order as the names sort. Every field is a static final int set from a literal, so Java
 * treats it as a compile-time constant and copies its value into any class compiled against it.
 */
package com.dalritix;

/**
 * Declared final so it cannot be subclassed; callers read its constants through the nested
 * classes, e.g. R2.anim.fade_in.
 */
public final class R2 {
  /**
   * Group of 24 constants numbered 0x1 through 0x18 with no gaps. Names are in ascending
   * alphabetical order and each value is one more than the previous, so a new name placed in
   * sorted order shifts every later value up by one.
   */
  public static final class anim {
    /**
     * Numbering in this group starts at 0x1, not 0x0.
     */
    public static final int abc_fade_in = 0x1;
    public static final int abc_fade_out = 0x2;
    public static final int abc_grow_fade_in_from_bottom = 0x3;
    public static final int abc_popup_enter = 0x4;
    public static final int abc_popup_exit = 0x5;
    public static final int abc_shrink_fade_out_from_bottom = 0x6;
    public static final int abc_slide_in_bottom = 0x7;
    public static final int abc_slide_in_top = 0x8;
    public static final int abc_slide_out_bottom = 0x9;
    public static final int abc_slide_out_top = 0xa;
    public static final int abc_tooltip_enter = 0xb;
    public static final int abc_tooltip_exit = 0xc;
    /**
     * Follows the abc_ entries because 'b' sorts after "abc", which keeps the value sequence
     * matching the name order.
     */
    public static final int bottom_to_top = 0xd;
    public static final int design_bottom_sheet_slide_in = 0xe;
    public static final int design_bottom_sheet_slide_out = 0xf;
    public static final int design_snackbar_in = 0x10;
    public static final int design_snackbar_out = 0x11;
    public static final int fade_in = 0x12;
    public static final int fade_out = 0x13;
    public static final int slide_in_left = 0x14;
    public static final int slide_in_right = 0x15;
    public static final int slide_out_left = 0x16;
    public static final int slide_out_right = 0x17;
    /**
     * Last and highest value in this group: 0x18 is 24 decimal, equal to the entry count, because
     * numbering began at 1.
     */
    public static final int top_to_bottom = 0x18;
  }

  /**
   * Group of 72 constants running from 0x20f to 0x256 without gaps. Worked count: 0x256 minus
   * 0x20f is 0x47, or 71, plus one gives 72 entries. Ordering is case-sensitive, so uppercase
   * letters sort before lowercase.
   */
  public static final class attr {
    /**
     * Numbering in this group starts at 0x20f (527 decimal), not at zero.
     */
    public static final int textAllCaps = 0x20f;
    public static final int textAppearanceBody1 = 0x210;
    public static final int textAppearanceBody2 = 0x211;
    public static final int textAppearanceButton = 0x212;
    public static final int textAppearanceCaption = 0x213;
    public static final int textAppearanceHeadline1 = 0x214;
    public static final int textAppearanceHeadline2 = 0x215;
    public static final int textAppearanceHeadline3 = 0x216;
    public static final int textAppearanceHeadline4 = 0x217;
    public static final int textAppearanceHeadline5 = 0x218;
    public static final int textAppearanceHeadline6 = 0x219;
    public static final int textAppearanceLargePopupMenu = 0x21a;
    public static final int textAppearanceListItem = 0x21b;
    public static final int textAppearanceListItemSecondary = 0x21c;
    public static final int textAppearanceListItemSmall = 0x21d;
    public static final int textAppearanceOverline = 0x21e;
    public static final int textAppearancePopupMenuHeader = 0x21f;
    public static final int textAppearanceSearchResultSubtitle = 0x220;
    public static final int textAppearanceSearchResultTitle = 0x221;
    public static final int textAppearanceSmallPopupMenu = 0x222;
    public static final int textAppearanceSubtitle1 = 0x223;
    public static final int textAppearanceSubtitle2 = 0x224;
    public static final int textColorAlertDialogListItem = 0x225;
    public static final int textColorSearchUrl = 0x226;
    public static final int textEndPadding = 0x227;
    public static final int textInputStyle = 0x228;
    public static final int textStartPadding = 0x229;
    public static final int theme = 0x22a;
    public static final int thickness = 0x22b;
    public static final int thumbTextPadding = 0x22c;
    public static final int thumbTint = 0x22d;
    public static final int thumbTintMode = 0x22e;
    public static final int tickMark = 0x22f;
    public static final int tickMarkTint = 0x230;
    public static final int tickMarkTintMode = 0x231;
    /**
     * "tint" sorts before "tintMode" and before "title", because 'n' comes before 't' at the
     * fourth letter.
     */
    public static final int tint = 0x232;
    public static final int tintMode = 0x233;
    public static final int title = 0x234;
    public static final int titleEnabled = 0x235;
    public static final int titleMargin = 0x236;
    public static final int titleMarginBottom = 0x237;
    public static final int titleMarginEnd = 0x238;
    public static final int titleMarginStart = 0x239;
    public static final int titleMarginTop = 0x23a;
    /**
     * Sits after titleMarginTop because the lowercase 's' sorts after the uppercase B, E, S and T
     * of the suffixes before it.
     */
    public static final int titleMargins = 0x23b;
    public static final int titleTextAppearance = 0x23c;
    public static final int titleTextColor = 0x23d;
    public static final int titleTextStyle = 0x23e;
    public static final int toolbarId = 0x23f;
    public static final int toolbarNavigationButtonStyle = 0x240;
    public static final int toolbarStyle = 0x241;
    public static final int tooltipForegroundColor = 0x242;
    public static final int tooltipFrameBackground = 0x243;
    public static final int tooltipText = 0x244;
    public static final int track = 0x245;
    public static final int trackTint = 0x246;
    public static final int trackTintMode = 0x247;
    public static final int ttcIndex = 0x248;
    public static final int useCompatPadding = 0x249;
    public static final int viewAspectRatio = 0x24a;
    public static final int viewInflaterClass = 0x24b;
    public static final int voiceIcon = 0x24c;
    public static final int windowActionBar = 0x24d;
    public static final int windowActionBarOverlay = 0x24e;
    public static final int windowActionModeOverlay = 0x24f;
    public static final int windowFixedHeightMajor = 0x250;
    public static final int windowFixedHeightMinor = 0x251;
    public static final int windowFixedWidthMajor = 0x252;
    public static final int windowFixedWidthMinor = 0x253;
    public static final int windowMinWidthMajor = 0x254;
    public static final int windowMinWidthMinor = 0x255;
    /**
     * Highest value in this group, 0x256 (598 decimal). Because these values are inlined at
     * compile time, changing any of them means recompiling every class that reads them.
     */
    public static final int windowNoTitle = 0x256;
  }
}
