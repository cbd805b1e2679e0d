// Stand-in for lzy imagepicker (stubs/): the ImagePicker singleton (select limit, extra keys, result codes).
package com.lzy.imagepicker;

/**
 * Stores only the select limit; the real picker also stores selection, loader and crop.
 */
public class ImagePicker {

    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    public static final String EXTRA_FROM_ITEMS = "extra_from_items";
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final int RESULT_CODE_BACK = 1005;

    private static final ImagePicker INSTANCE = new ImagePicker();

    private int selectLimit = 9;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }
}
