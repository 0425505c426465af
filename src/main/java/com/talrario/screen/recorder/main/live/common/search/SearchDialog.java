/*
 * Base for search dialogs: subclasses supply the search itself and the text and icon resources,
 * while this class builds the dialog, wires the input and shows one of three panes. The
 * constructor calls initialize, then show inflates the layout, binds views, builds a CustomDialog
 * and applies any resource ids above zero. A search from the button or the keyboard's search
 * action calls onBeforeSearch, then for non-empty text switches to the loading pane and hands the
 * text to onSearch.
 */
package com.talrario.screen.recorder.main.live.common.search;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

public abstract class SearchDialog implements View.OnClickListener {
   public CustomDialog dialog;
   public Context context;
   public RecyclerView resultList;
   protected int hintRes;
   protected int promptRes;
   protected int titleRes;
   protected int iconRes;
   public SelectionCallback callback;
   protected EditText searchInput;
   protected View searchButton;
   protected ProgressBar loadingView;
   protected View emptyView;
   protected TextView emptyPrompt;
   private ImageView emptyIcon;

   public SearchDialog(Context context) {
      this.context = context;
      // initialize runs from the base constructor, before the subclass's own field initializers
      // and constructor body, so it must not rely on them.
      this.initialize(context);
   }

   /**
    * Each call inflates a fresh layout and a new CustomDialog, replacing the view fields; until
    * the first call they are null, so setViewState and hideKeyboard need show to have run.
    */
   public void show() {
      View contentView = LayoutInflater.from(this.context).inflate(R.layout.durec_live_add_group_dialog, null);
      this.bindViews(contentView);
      this.dialog = new CustomDialog(this.context);
      int titleId;
      // A resource id of 0, the int default, means not set: the title falls back to
      // durec_add_group, and prompt, hint and icon keep what the inflated layout has.
      if (this.titleRes > 0) {
         titleId = this.titleRes;
      } else {
         titleId = R.string.durec_add_group;
      }

      this.dialog.setTitle(titleId);
      this.dialog.addContent(contentView);
      this.dialog.setContentPadding(0, 0, 0, 0);
      this.dialog.setCloseButtonVisible(true);
      this.dialog.setCanceledOnTouchOutside(true);
      this.dialog.setCancelable(true);
      // Routes dismissal to onDismiss so subclasses can react by overriding it.
      this.dialog.setOnDismissListener(new DismissListener(this));
      if (this.promptRes > 0) {
         this.emptyPrompt.setText(this.promptRes);
      }

      if (this.hintRes > 0) {
         this.searchInput.setHint(this.hintRes);
      }

      if (this.iconRes > 0) {
         this.emptyIcon.setImageResource(this.iconRes);
      }

      this.dialog.show();
   }

   protected abstract void onSearch(String keyword);

   protected abstract void onBeforeSearch();

   protected abstract void initialize(Context context);

   protected void onDismiss(DialogInterface dialog) {
      Logger.info("lisedialog", "LiveSearchDialog dismiss...");
   }

   private void bindViews(View contentView) {
      this.searchInput = contentView.findViewById(R.id.add_group_edit_text);
      this.searchButton = contentView.findViewById(R.id.add_group_search);
      this.searchButton.setOnClickListener(this);
      this.loadingView = contentView.findViewById(R.id.add_group_loading);
      this.resultList = contentView.findViewById(R.id.add_group_recycler_view);
      this.resultList.setLayoutManager(new LinearLayoutManager(this.context));
      this.emptyView = contentView.findViewById(R.id.add_group_empty_view);
      this.emptyPrompt = contentView.findViewById(R.id.search_empty_prompt_text);
      this.emptyIcon = contentView.findViewById(R.id.live_search_empty_icon);
      // All three input listeners receive this dialog: focus adjusts the keyboard, text changes
      // are watched, and the keyboard's search action runs search.
      this.searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
      this.searchInput.addTextChangedListener(new SearchTextWatcher(this));
      this.searchInput.setOnEditorActionListener(new SearchEditorListener(this));
   }

   /**
    * Logs only; a hook subclasses can override.
    */
   protected void onSearchContentChanged() {
      Logger.info("lisedialog", "onSearchContentChanged");
   }

   void search() {
      // onBeforeSearch runs on every attempt, even when the input is empty and no search follows.
      this.onBeforeSearch();
      String content = this.searchInput.getEditableText().toString();
      if (!TextUtils.isEmpty(content)) {
         // Empty text stops here; otherwise the loading pane shows and the list scrolls to the top
         // before onSearch gets the text, and the loading pane stays until setViewState is called
         // again.
         this.setViewState(ViewState.LOADING);
         this.resultList.scrollToPosition(0);
         this.onSearch(content);
      }

   }

   @Override
   public void onClick(View v) {
      if (v == this.searchButton) {
         this.search();
      }

   }

   /**
    * Exactly one of list, spinner and empty view is visible and the rest are GONE, e.g. EMPTY
    * hides the list and spinner and shows the empty view.
    */
   public void setViewState(ViewState state) {
      this.resultList.setVisibility(state == ViewState.NORMAL ? View.VISIBLE : View.GONE);
      this.loadingView.setVisibility(state == ViewState.LOADING ? View.VISIBLE : View.GONE);
      this.emptyView.setVisibility(state == ViewState.EMPTY ? View.VISIBLE : View.GONE);
   }

   public void hideKeyboard() {
      InputMethodManager imm = (InputMethodManager)this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(this.searchInput.getWindowToken(), 0);
   }

   public void setCallback(SelectionCallback callback) {
      this.callback = callback;
   }
}
