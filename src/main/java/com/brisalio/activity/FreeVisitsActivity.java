/*
 * A form screen with inquiry inputs and a grid of up to 8 attached images. init creates the shared
 * selImageList and gives it to ImagePickerAdapter with a limit of 8, displayed in a four-column
 * grid. onItemClick treats position -1 as the add cell and opens a camera/album chooser that
 * launches the image picker limited to the remaining slots. Any other position opens the
 * delete-capable preview. onActivityResult appends newly picked images or replaces the list with
 * what the preview returns, then pushes the list back to the adapter. onViewClicked receives the
 * back, type and submit clicks through a switch on the view id.
 */
package com.brisalio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brisalio.R;
import com.brisalio.adapter.ImagePickerAdapter;
import com.brisalio.basis.BaseActivity;
import com.brisalio.utils.SelectDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import java.util.ArrayList;
import java.util.List;

public class FreeVisitsActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {

    @BindView(R.id.rg_activity_free_inquiry)
    RadioGroup rgActivityFreeInquiry;
    @BindView(R.id.et_activity_free_age)
    EditText etActivityFreeAge;
    @BindView(R.id.et_activity_free_title)
    EditText etActivityFreeTitle;
    @BindView(R.id.et_activity_free_note)
    EditText etActivityFreeNote;
    @BindView(R.id.cb_free_and_change_default_of_patient)
    CheckBox cbFreeAndChangeDefaultOfPatient;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ImagePickerAdapter adapter;
    /**
     * The same list instance is handed to the adapter and changed in place; setImages is called
     * after each change so the grid redraws.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_free_visits;
    }

    @Override
    protected void init() {
        selImageList = new ArrayList<>();
        // The 8 here is the maximum image count, and the setSelectLimit calls subtract from the
        // same 8.
        adapter = new ImagePickerAdapter(FreeVisitsActivity.this, selImageList, 8);
        adapter.setOnItemClickListener(this);
        // Four columns, so eight images fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.back, R.id.ll_activity_free_type, R.id.btn_activity_free_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                break;
            case R.id.ll_activity_free_type:
                break;
            case R.id.btn_activity_free_submit:
                break;
        }
    }

    /**
     * onItemClick treats -1 as the add-image cell; any other value is the index of a selected
     * image.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request codes tell onActivityResult whether the picker or the preview returned.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                List<String> names = new ArrayList<>();
                names.add("拍照");
                names.add("相册");
                // The order of names matters: index 0 is the camera and index 1 is the album,
                // matching the cases in the listener.
                showDialog(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0: // 直接调起相机
                                //打开选择,本次允许选择的数量
                                ImagePicker.getInstance().setSelectLimit(8 - selImageList.size());
                                Intent intent = new Intent(FreeVisitsActivity.this, ImageGridActivity.class);
                                intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
                                startActivityForResult(intent, REQUEST_CODE_SELECT);
                                break;
                            case 1:
                                //打开选择,本次允许选择的数量
                                ImagePicker.getInstance().setSelectLimit(8 - selImageList.size());
                                Intent albumIntent = new Intent(FreeVisitsActivity.this, ImageGridActivity.class);
                                startActivityForResult(albumIntent, REQUEST_CODE_SELECT);
                                break;
                        }
                    }
                }, names);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(FreeVisitsActivity.this, ImagePreviewDelActivity.class);
                // Passes the full list plus the tapped position so the preview opens on that image
                // and can return an edited list.
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    /**
     * Holds the list from the most recent result; both result branches reuse it.
     */
    ArrayList<ImageItem> images = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and the request code must match, so a result that pairs the wrong
        // code with the wrong request is ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {  //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // New picks are appended; 3 existing plus 2 returned gives 5.
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    // The preview returns the list after deletions, so it replaces the old one; 5
                    // shown with 2 deleted leaves the returned 3.
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }

    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(FreeVisitsActivity.this, R.style.transparentFrameWindowStyle, listener, names);
        // The dialog is not shown if the activity is already finishing, but it is returned either
        // way.
        if (!FreeVisitsActivity.this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

}
