/*
 * Option list dialog whose rows are bound from ListItem objects, with clicks handled 250 ms later
 * by ClickRunnable. The attached flag tracks window attachment so a delayed click arriving after
 * detach is only logged.
 */
package com.talrario.screen.recorder.main.live.common.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrario.screen.recorder.main.settings.option.OptionListDialog;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

public class ItemView extends OptionListDialog {
   /**
    * Controls only whether a click dismisses the dialog; the item listener is called either way.
    */
   boolean clickable = true;
   boolean attached = false;

   public ItemView(Context context) {
      super(context);
   }

   @Override
   public void onAttachedToWindow() {
      this.attached = true;
      super.onAttachedToWindow();
   }

   @Override
   public void onDetachedFromWindow() {
      this.attached = false;
      super.onDetachedFromWindow();
   }

   public void setClickable(boolean clickable) {
      this.clickable = clickable;
   }

   @Override
   protected void bindItem(View view, Object object) {
      // Casts to ListItem and forwards to the typed overload; any other object type throws
      // ClassCastException.
      this.bindItem(view, (ListItem)object);
   }

   @Override
   public void onClick(View v) {
      // The click is deferred 250 ms rather than handled now; ClickRunnable rechecks attachment
      // when it runs.
      TaskRunner.runDelayed(new ClickRunnable(this, v), 250);
   }

   protected void bindItem(View view, ListItem item) {
      TextView nameView = view.findViewById(R.id.item_name);
      TextView subheadOne = view.findViewById(R.id.item_subhead_one);
      TextView subheadTwo = view.findViewById(R.id.item_subhead_two);
      nameView.setText(item.title);
      // Subheads are only ever switched to visible here, and only when their text is non-empty;
      // otherwise they are left as they are.
      if (!TextUtils.isEmpty(item.subtitle)) {
         subheadOne.setVisibility(View.VISIBLE);
         subheadOne.setText(item.subtitle);
      }

      if (!TextUtils.isEmpty(item.description)) {
         subheadTwo.setVisibility(View.VISIBLE);
         subheadTwo.setText(item.description);
      }

      // A disabled row disables every leaf view and skips setSelected; a null state counts as
      // neither disabled nor selected.
      if (ListItem.isDisabled(item.state)) {
         this.setEnabledRecursive(view, false);
      } else {
         view.setSelected(ListItem.isSelected(item.state));
      }

   }

   /**
    * Only leaf views get setEnabled; ViewGroups are walked but keep their own enabled flag, and
    * null views are skipped.
    */
   private void setEnabledRecursive(View view, boolean enabled) {
      if (view != null) {
         if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup)view;

            for(int x = 0; x < viewGroup.getChildCount(); ++x) {
               this.setEnabledRecursive(viewGroup.getChildAt(x), enabled);
            }
         } else {
            view.setEnabled(enabled);
         }
      }

   }
}
