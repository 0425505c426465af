/*
 * Builds the row holders of the live-target tree. Items are sorted by type: a PrimaryTarget row
 * becomes a PrimaryTargetItemHolder wired to the owner's adapterListener. A SubTarget row becomes
 * an FbTargetItemHolder marked with the owner's current target and wired to its stateListener.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.dialog;

import com.talrario.screen.recorder.ui.tree.holder.BaseItemHolder;
import com.talrario.screen.recorder.ui.listener.TargetListAdapter;
import com.talrario.screen.recorder.ui.target.FbTargetItemHolder;
import com.talrario.screen.recorder.ui.target.PrimaryTarget;
import com.talrario.screen.recorder.ui.target.PrimaryTargetItemHolder;
import com.talrario.screen.recorder.ui.target.SubTarget;

import java.util.List;

class SectionAdapter extends TargetListAdapter {
    final LiveTargetDialog owner;

    protected SectionAdapter(LiveTargetDialog owner, List items) {
        super(items);
        this.owner = owner;
    }

    @Override
    public BaseItemHolder createHolder(Object itemType) {
        BaseItemHolder holder = null;
        // The unboxing expects the Integer produced by getItemType; type -1 or any other value
        // matches no case, and null is returned.
        switch((Integer)itemType) {
            case 1:
                PrimaryTargetItemHolder primaryHolder = new PrimaryTargetItemHolder();
                holder = primaryHolder;
                primaryHolder.setClickListener(this.owner.adapterListener);
                break;
            case 2:
                FbTargetItemHolder targetHolder = new FbTargetItemHolder();
                holder = targetHolder;
                targetHolder.setSelectedValue(this.owner.target);
                targetHolder.setClickListener(this.owner.stateListener);
                break;
        }

        return holder;
    }

    @Override
    public Object getItemType(Object item) {
        // For example, a page SubTarget built by GroupDataCallback maps to 2, a section
        // PrimaryTarget maps to 1, and anything else maps to -1.
        return item instanceof PrimaryTarget ? 1 : (item instanceof SubTarget ? 2 : -1);
    }
}
