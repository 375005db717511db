/*
 * Holds integer identifiers for the app's XML resources, which code passes to Android resource
 * lookups instead of file names; all thirteen values share the same upper half and rise by one in
 * declaration order.
 */
package com.zalmetix.slopes;

public final class R$xml {
  public static final int backup_rules = 0x7f170000;

  public static final int com_android_billingclient_phenotype = 0x7f170001;

  public static final int filepaths = 0x7f170002;

  public static final int hs_beacon_file_paths = 0x7f170003;

  public static final int image_share_filepaths = 0x7f170004;

  public static final int m3_button_group_child_size_change = 0x7f170005;

  public static final int m3_list_item_shape_state_list = 0x7f170006;

  public static final int m3_split_button_inner_corner_size_state_list = 0x7f170007;

  public static final int m3expressive_button_shape_state_list = 0x7f170008;

  public static final int m3expressive_connected_buttons_inner_corner_size_state_list = 0x7f170009;

  public static final int network_security_config = 0x7f17000a;

  public static final int remote_config_defaults = 0x7f17000b;

  public static final int standalone_chip = 0x7f17000c;

  /**
   * The private constructor blocks instantiation, so the class serves only as a holder of static
   * constants.
   */
  private R$xml() {}
}
