/*
 * Horizontal strip of intro or outro choices, backed by a RecyclerView and a list of PartItem
 * entries that the adapter, view holders and click listener all read and change directly. Once
 * templates are set, slot 0 holds the add-picture button and downloaded templates follow; a local
 * picture, when present, sits right after the button. setTemplateInfoList fills the list and then
 * restores one selection on the main thread, from a saved name, a pending picture or, by default,
 * the entry after the button. Each selection and each picked picture is reported to the
 * TemplateViewListener.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.inoutro;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.talrario.screen.recorder.main.videos.edit.activities.inoutro.model.InoutroTemplate;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

import java.util.ArrayList;
import java.util.List;

public class IntroOutroView extends FrameLayout {
  RecyclerView recyclerView;
  TemplateAdapter adapter;

  /**
   * Shared backing list: the adapter binds from it by position and ItemClickListener indexes into
   * it, so any change must be followed by an adapter notify call.
   */
  ArrayList<PartItem> items = new ArrayList<PartItem>();
  TemplateViewListener listener;

  /**
   * Template name to select once templates exist; it is checked both here and by
   * RestoreSelectionTask.
   */
  private String selectedName;

  /**
   * Picture waiting to be shown as the local entry; pendingName is matched against PartItem.path,
   * not against template names.
   */
  private String pendingName;
  private Bitmap pendingBitmap;

  /**
   * Set by markReady; allows the default selection of the entry at index 1.
   */
  private boolean ready = false;
  /**
   * Chooses which template image URL each entry shows, and is passed inverted to
   * PartPictureDialog.showPart.
   */
  private boolean horizontal = true;
  PartItem selectedItem;
  /**
   * Zero means intro and any other value means outro; it picks the logged label, the dialog tip
   * text and the picker request code.
   */
  int mode;

  private Context context;

  public IntroOutroView(Context context) {
    this(context, null);
  }

  public IntroOutroView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public IntroOutroView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    setupRecycler();
  }

  private void setupRecycler() {
    recyclerView = new RecyclerView(context);
    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    recyclerView.setLayoutManager(layoutManager);

    addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
  }

  /**
   * Appends one type-1 entry per template, then puts a type-0 add button at the front, so three
   * templates give [button, t1, t2, t3]; a null list still gets the button.
   */
  private void addItems(List<InoutroTemplate> list) {
    if (list != null) {
      for (InoutroTemplate info : list) {
        PartItem item = new PartItem();
        item.type = 1;
        item.url = horizontal ? info.vImageUrl : info.hImageUrl;
        item.name = info.templateName;
        items.add(item);
      }
    }
    PartItem item = new PartItem();
    item.type = 0;
    items.add(0, item);
  }

  /**
   * Creates and attaches the adapter on the first call; later calls redraw every row. Until this
   * first call, the methods that notify only when an adapter exists change the list silently.
   */
  final void refreshAdapter() {
    if (adapter == null) {
      adapter = new TemplateAdapter(this);
      recyclerView.setAdapter(adapter);
    } else {
      adapter.notifyDataSetChanged();
    }
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public void setOrientation(boolean horizontal) {
    this.horizontal = horizontal;
  }

  public void setTemplateInfoList(List<InoutroTemplate> list) {
    addItems(list);
    // Restoring in a posted task means it runs on the main thread after this call returns.
    TaskRunner.runOnMainThread(new RestoreSelectionTask(this));
  }

  /**
   * The dialog's PictureCallback feeds the chosen bitmap into applyPicture; fixedWidth and
   * fixedHeight go on to the dialog's background task.
   */
  public void showPartDialog(String path, int fixedWidth, int fixedHeight) {
    PartPictureDialog pictureDialog = new PartPictureDialog(context);
    pictureDialog.showPart(path, !horizontal, mode == 0, fixedWidth,
        fixedHeight);
    pictureDialog.setCallback(new PictureCallback(this, path));
    pictureDialog.show();
  }

  /**
   * Reuses the first type-2 entry or, if there is none, inserts one, so each new picture replaces
   * the earlier one. The entry is marked selected without clearing the others; PictureCallback
   * clears first.
   */
  void applyPicture(String path, Bitmap bitmap, boolean shouldSave) {
    PartItem localItem = null;
    for (PartItem item : items) {
      if (item.type == 2) {
        localItem = item;
        break;
      }
    }

    // With the button at slot 0 the new entry goes to slot 1, so [button, t1, t2] becomes [button,
    // local, t1, t2]; an empty list puts it at slot 0.
    int index = items.size() > 0 ? 1 : 0;
    boolean inserted = localItem == null;
    if (localItem == null) {
      localItem = new PartItem();
      items.add(index, localItem);
    }
    localItem.type = 2;
    localItem.selected = true;
    localItem.bitmap = bitmap;
    localItem.path = path;

    if (adapter != null) {
      if (inserted) {
        adapter.notifyItemInserted(index);
      } else {
        adapter.notifyItemChanged(items.indexOf(localItem));
      }
    }

    selectedItem = localItem;
    // shouldSave is false when a pending picture is restored and true when the user confirms a new
    // one.
    if (listener != null) {
      listener.saveTemplate(path, bitmap, shouldSave);
    }
  }

  /**
   * Does nothing until the adapter exists. Passing false lets a caller that redraws afterwards
   * skip a second full refresh.
   */
  public void clearSelection(boolean shouldRefresh) {
    if (items != null && adapter != null) {
      for (PartItem item : items) {
        item.selected = false;
      }
      selectedItem = null;
      if (shouldRefresh) {
        adapter.notifyDataSetChanged();
      }
    }
  }

  public void setSelectedName(String name) {
    this.selectedName = name;
    if (canSelectByName()) {
      selectByName();
      refreshAdapter();
    }
  }

  /**
   * More than one entry means at least one entry besides the add button.
   */
  final boolean canSelectByName() {
    return items.size() > 1 && !TextUtils.isEmpty(selectedName);
  }

  /**
   * Marks only the first entry whose name matches, without clearing other selections, and reports
   * it with false, while ItemClickListener passes true for taps.
   */
  final void selectByName() {
    for (PartItem item : items) {
      if (TextUtils.equals(item.name, selectedName)) {
        item.selected = true;
        if (listener != null) {
          listener.selectTemplate(item.name, false);
        }
        selectedItem = item;
        break;
      }
    }
  }

  public void setPendingPicture(String name, Bitmap bitmap) {
    pendingName = name;
    pendingBitmap = bitmap;
    if (hasPendingPicture()) {
      selectPendingPicture();
    }
  }

  /**
   * Unlike the other checks, one entry is enough, so a list holding only the add button qualifies.
   */
  final boolean hasPendingPicture() {
    return items.size() >= 1 && !TextUtils.isEmpty(pendingName) && pendingBitmap != null;
  }

  /**
   * If some entry already has pendingName as its path, the picture is already shown and nothing
   * changes; otherwise it is applied with shouldSave false.
   */
  final void selectPendingPicture() {
    boolean hasPicture = false;
    for (PartItem item : items) {
      if (TextUtils.equals(item.path, pendingName)) {
        hasPicture = true;
        break;
      }
    }
    if (!hasPicture) {
      applyPicture(pendingName, pendingBitmap, false);
    }
  }

  public void markReady() {
    this.ready = true;
    if (canSelectSecond()) {
      selectSecond();
    }
  }

  final boolean canSelectSecond() {
    return items.size() > 1 && ready;
  }

  /**
   * Index 1 is the entry right after the add button: the first template, or the local picture if
   * one was inserted.
   */
  final void selectSecond() {
    selectedItem = items.get(1);
    selectedItem.selected = true;
    refreshAdapter();
    if (listener != null) {
      listener.selectTemplate(selectedItem.name, false);
    }
  }

  public void setOnSelectedListener(TemplateViewListener listener) {
    this.listener = listener;
  }
}
