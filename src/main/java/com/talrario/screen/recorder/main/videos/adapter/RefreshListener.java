/*
 * Rebinds the row at the reported position by calling notifyItemChanged on the adapter reached
 * through the ConfirmClickListener's holder.
 */
package com.talrario.screen.recorder.main.videos.adapter;

class RefreshListener implements OnPositionSelectedListener {
    final ConfirmClickListener holder;

    RefreshListener(ConfirmClickListener hold) {
        holder = hold;
    }

    @Override
    public void onPositionSelected(int position) {
        holder.holder.adapter.notifyItemChanged(position);
    }
}
