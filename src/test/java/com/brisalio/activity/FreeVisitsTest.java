/*
 * Checks the photo grid of FreeVisitsActivity, reached from MainActivity2's visits tab. The test
 * plays both sides of each round trip: it taps the grid's trailing add cell, chooses a row in the
 * 拍照/相册 dialog, and captures the picker Intent the form starts. It then hands a fabricated result
 * back with receiveResult. Shared fields hold the form, its RecyclerView and a counter that makes
 * each fabricated photo path unique within a test. The add cell stays while fewer than eight
 * photos are held, and a delete made in the preview shrinks the list on return.
 */
package com.brisalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisalio.R;
import com.brisalio.TestSupport;
import com.brisalio.adapter.ImagePickerAdapter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Issue 10: the 问诊 tab opens the free visits form, whose photo grid is filled by the picker and the preview. */
@RunWith(RobolectricTestRunner.class)
public class FreeVisitsTest {

    private FreeVisitsActivity form;
    private RecyclerView grid;
    /**
     * Counts fabricated photos across pickerReturns calls, so paths end in 1, 2, 3 and so on in
     * pick order. JUnit creates a new instance for every test, so each test starts from 0.
     */
    private int photoSeq;

    /**
     * Navigates as a user would: first the visits tab, then that tab's button. Idling the main
     * looper runs the work posted by the tab switch before the button is looked up. The form is
     * built from the captured Intent, so it receives whatever extras MainActivity2 put on it.
     */
    private void openForm() {
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        main.findViewById(R.id.main_tab_visits).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.fg_visits_bt).performClick();
        Intent intent = TestSupport.nextStarted(main);
        assertEquals(FreeVisitsActivity.class.getName(), intent.getComponent().getClassName());
        form = Robolectric.buildActivity(FreeVisitsActivity.class, intent).setup().get();
        grid = (RecyclerView) form.findViewById(R.id.recyclerView);
    }

    /**
     * Idles 50 ms first so pending layout passes run. Without a layout pass,
     * findViewHolderForAdapterPosition returns null for a position whose view has not been bound
     * yet.
     */
    private View cell(int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A cell counts as the add cell only when its add label is visible; photo cells keep that
     * label hidden.
     */
    private boolean isAddCell(int position) {
        return cell(position).findViewById(R.id.item_image_picker_add_tv).getVisibility() == View.VISIBLE;
    }

    /** Taps the add cell, then the dialog's row; returns the picker's Intent. */
    private Intent addPhotos(int row) {
        // The add cell is expected last, at itemCount minus one. For example, with 3 photos the
        // grid has 4 items and the add cell is at position 3.
        int last = grid.getAdapter().getItemCount() - 1;
        assertTrue(isAddCell(last));
        cell(last).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView rows = (ListView) dialog.findViewById(R.id.select_dialog_list);
        assertEquals("拍照", rows.getAdapter().getItem(0));
        assertEquals("相册", rows.getAdapter().getItem(1));
        // Clicks through the ListView with a real row view so the dialog's item listener runs as
        // it would on a device. Row 0 is 拍照 and row 1 is 相册, as asserted just above.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        // The dialog must dismiss itself once a row is chosen, before the picker Intent is looked
        // for.
        assertFalse(dialog.isShowing());
        Intent picker = TestSupport.nextStarted(form);
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        return picker;
    }

    /** The result ImageGridActivity gives back: the chosen items under EXTRA_RESULT_ITEMS, RESULT_CODE_ITEMS. */
    private void pickerReturns(Intent picker, int count) {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ImageItem item = new ImageItem();
            // Pre-increment makes the first photo of a test end in 1. For example, returning 7
            // photos and then 1 photo yields paths ending 1 to 7 and then 8.
            item.path = "content://media/external/images/media/" + (++photoSeq);
            items.add(item);
        }
        // Delivered as if ImageGridActivity had finished with RESULT_CODE_ITEMS and the list under
        // EXTRA_RESULT_ITEMS.
        shadowOf(form).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
    }

    @Test
    public void visitsTabOpensTheFormWithOnlyTheAddCell() {
        openForm();
        assertEquals(1, grid.getAdapter().getItemCount());
        assertTrue(isAddCell(0));
    }

    @Test
    public void albumAndCameraFillTheGridAndTheAddCellGoesAtEightPhotos() {
        openForm();
        Intent album = addPhotos(1);
        assertFalse(album.getBooleanExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, false));
        // The album may fill all 8 places while no photo is held. After the 7 photos returned
        // below, the camera request sees a limit of 1, that is, 8 minus 7.
        assertEquals(8, ImagePicker.getInstance().getSelectLimit());
        pickerReturns(album, 7);
        // 7 photos plus the trailing add cell make 8 items, so position 6 is the last photo.
        assertEquals(8, grid.getAdapter().getItemCount());
        assertFalse(isAddCell(6));

        Intent camera = addPhotos(0);
        assertTrue(camera.getBooleanExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, false));
        assertEquals(1, ImagePicker.getInstance().getSelectLimit());
        pickerReturns(camera, 1);
        // The eighth photo leaves the count at 8 because the add cell is dropped, so position 7
        // now holds a photo.
        assertEquals(8, grid.getAdapter().getItemCount());
        assertFalse(isAddCell(7));
    }

    @Test
    public void photoDeletedInThePreviewIsGoneOnReturn() {
        openForm();
        pickerReturns(addPhotos(1), 3);
        // Taps the middle one of three photos; the preview receives position 1 and the whole list
        // of 3.
        cell(1).performClick();
        Intent preview = TestSupport.nextStarted(form);
        assertEquals(ImagePreviewDelActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, -1));
        assertEquals(3, ((ArrayList<?>) preview.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS)).size());

        // the preview stand-in itself: 删除 the shown photo, then 返回
        ImagePreviewDelActivity shown = Robolectric.buildActivity(ImagePreviewDelActivity.class, preview).setup().get();
        // The preview's views are reached by child index rather than by id. The content root's
        // first child holds the top bar as its own first child. In that bar, index 2 is the delete
        // button and index 0 is the back button.
        ViewGroup root = (ViewGroup) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup bar = (ViewGroup) root.getChildAt(0);
        Button delete = (Button) bar.getChildAt(2);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        ((Button) bar.getChildAt(0)).performClick();
        // Passes the preview's recorded result code and Intent back to the form, which completes
        // the round trip the form started.
        shadowOf(form).receiveResult(preview, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());

        // Two photos remain plus the add cell, which gives 3 items with the add cell at position
        // 2.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertFalse(isAddCell(1));
        assertTrue(isAddCell(2));
        ArrayList<String> paths = new ArrayList<>();
        for (ImageItem item : ((ImagePickerAdapter) grid.getAdapter()).getImages()) {
            paths.add(item.path);
        }
        // The photo at position 1, path 2, is gone, while paths 1 and 3 keep their order.
        assertEquals("[content://media/external/images/media/1, content://media/external/images/media/3]", paths.toString());
    }
}
