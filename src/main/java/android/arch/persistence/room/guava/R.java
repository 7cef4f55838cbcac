package android.arch.persistence.room.guava;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int font = 0x7f0300c2;
    public static final int fontProviderAuthority = 0x7f0300c4;
    public static final int fontProviderCerts = 0x7f0300c5;
    public static final int fontProviderFetchStrategy = 0x7f0300c6;
    public static final int fontProviderFetchTimeout = 0x7f0300c7;
    public static final int fontProviderPackage = 0x7f0300c8;
    public static final int fontProviderQuery = 0x7f0300c9;
    public static final int fontStyle = 0x7f0300ca;
    public static final int fontWeight = 0x7f0300cb;
  }

  public static final class bool {
    private bool() {}

    public static final int abc_action_bar_embed_tabs = 0x7f040000;
  }

  public static final class color {
    private color() {}

    public static final int notification_action_color_filter = 0x7f050060;
    public static final int notification_icon_bg_color = 0x7f050061;
    public static final int ripple_material_light = 0x7f05006c;
    public static final int secondary_text_default_material_light = 0x7f05006e;
  }

  public static final class dimen {
    private dimen() {}

    public static final int compat_button_inset_horizontal_material = 0x7f06004e;
    public static final int compat_button_inset_vertical_material = 0x7f06004f;
    public static final int compat_button_padding_horizontal_material = 0x7f060050;
    public static final int compat_button_padding_vertical_material = 0x7f060051;
    public static final int compat_control_corner_material = 0x7f060052;
    public static final int notification_action_icon_size = 0x7f060091;
    public static final int notification_action_text_size = 0x7f060092;
    public static final int notification_big_circle_margin = 0x7f060093;
    public static final int notification_content_margin_start = 0x7f060094;
    public static final int notification_large_icon_height = 0x7f060095;
    public static final int notification_large_icon_width = 0x7f060096;
    public static final int notification_main_column_padding_top = 0x7f060097;
    public static final int notification_media_narrow_margin = 0x7f060098;
    public static final int notification_right_icon_size = 0x7f060099;
    public static final int notification_right_side_padding_top = 0x7f06009a;
    public static final int notification_small_icon_background_padding = 0x7f06009b;
    public static final int notification_small_icon_size_as_large = 0x7f06009c;
    public static final int notification_subtext_size = 0x7f06009d;
    public static final int notification_top_pad = 0x7f06009e;
    public static final int notification_top_pad_large_text = 0x7f06009f;
  }

  public static final class drawable {
    private drawable() {}

    public static final int notification_action_background = 0x7f070177;
    public static final int notification_bg = 0x7f070178;
    public static final int notification_bg_low = 0x7f070179;
    public static final int notification_bg_low_normal = 0x7f07017a;
    public static final int notification_bg_low_pressed = 0x7f07017b;
    public static final int notification_bg_normal = 0x7f07017c;
    public static final int notification_bg_normal_pressed = 0x7f07017d;
    public static final int notification_icon_background = 0x7f07017e;
    public static final int notification_template_icon_bg = 0x7f07017f;
    public static final int notification_template_icon_low_bg = 0x7f070180;
    public static final int notification_tile_bg = 0x7f070181;
    public static final int notify_panel_notification_icon_bg = 0x7f070182;
  }

  public static final class id {
    private id() {}

    public static final int action_container = 0x7f08001e;
    public static final int action_divider = 0x7f080020;
    public static final int action_image = 0x7f080021;
    public static final int action_text = 0x7f080027;
    public static final int actions = 0x7f080028;
    public static final int async = 0x7f080035;
    public static final int blocking = 0x7f080039;
    public static final int chronometer = 0x7f08004c;
    public static final int forever = 0x7f08007d;
    public static final int icon = 0x7f080083;
    public static final int icon_group = 0x7f080084;
    public static final int info = 0x7f08008b;
    public static final int italic = 0x7f08008f;
    public static final int line1 = 0x7f080098;
    public static final int line3 = 0x7f080099;
    public static final int normal = 0x7f0800ac;
    public static final int notification_background = 0x7f0800ad;
    public static final int notification_main_column = 0x7f0800ae;
    public static final int notification_main_column_container = 0x7f0800af;
    public static final int right_icon = 0x7f0800c0;
    public static final int right_side = 0x7f0800c1;
    public static final int text = 0x7f0800f4;
    public static final int text2 = 0x7f0800f5;
    public static final int time = 0x7f080100;
    public static final int title = 0x7f080101;
  }

  public static final class integer {
    private integer() {}

    public static final int status_bar_notification_info_maxnum = 0x7f09000a;
  }

  public static final class layout {
    private layout() {}

    public static final int notification_action = 0x7f0a003a;
    public static final int notification_action_tombstone = 0x7f0a003b;
    public static final int notification_template_custom_big = 0x7f0a0042;
    public static final int notification_template_icon_group = 0x7f0a0043;
    public static final int notification_template_part_chronometer = 0x7f0a0047;
    public static final int notification_template_part_time = 0x7f0a0048;
  }

  public static final class string {
    private string() {}

    public static final int status_bar_notification_info_overflow = 0x7f0e0073;
  }

  public static final class style {
    private style() {}

    public static final int TextAppearance_Compat_Notification = 0x7f0f00f2;
    public static final int TextAppearance_Compat_Notification_Info = 0x7f0f00f3;
    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0f00f5;
    public static final int TextAppearance_Compat_Notification_Time = 0x7f0f00f8;
    public static final int TextAppearance_Compat_Notification_Title = 0x7f0f00fa;
    public static final int Widget_Compat_NotificationActionContainer = 0x7f0f0170;
    public static final int Widget_Compat_NotificationActionText = 0x7f0f0171;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] FontFamily = { 0x7f0300c4, 0x7f0300c5, 0x7f0300c6, 0x7f0300c7, 0x7f0300c8, 0x7f0300c9 };
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_font = 3;
    public static final int FontFamilyFont_fontStyle = 4;
    public static final int FontFamilyFont_fontWeight = 5;
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
    public static final int[] FontFamilyFont = { 0x01010532, 0x01010533, 0x0101053f, 0x7f0300c2, 0x7f0300ca, 0x7f0300cb };
  }
}
