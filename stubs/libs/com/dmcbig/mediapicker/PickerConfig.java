// Stand-in for the MediaPicker library (com.dmcbig.mediapicker): the extra names, modes and result
// code shared by the picker and its caller.
package com.dmcbig.mediapicker;

public final class PickerConfig {

    public static final String SELECT_MODE = "select_mode";
    public static final String MAX_SELECT_SIZE = "max_select_size";
    public static final String MAX_SELECT_COUNT = "max_select_count";
    public static final String PRE_RAW_LIST = "pre_raw_List";
    public static final String EXTRA_RESULT = "select_result";
    public static final int RESULT_CODE = 19901026;

    /** Pictures only. */
    public static final int PICKER_IMAGE = 100;
    /** Pictures and videos. */
    public static final int PICKER_IMAGE_VIDEO = 101;
    /** Videos only. */
    public static final int PICKER_VIDEO = 102;

    private PickerConfig() {
    }
}
