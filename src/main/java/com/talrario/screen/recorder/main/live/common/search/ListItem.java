/*
 * Plain data for one result row; the static helpers compare the state by identity, so a null state
 * is neither selected nor disabled.
 */
package com.talrario.screen.recorder.main.live.common.search;

public class ListItem {
   public String title;
   public String subtitle;
   public String description;
   public ItemState state;

   public static boolean isSelected(ItemState state) {
      return state == ItemState.STATE_SELECTED;
   }

   public static boolean isDisabled(ItemState state) {
      return state == ItemState.STATE_DISABLED;
   }
}
