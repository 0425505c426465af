/*
 * Holds a label, an order and a rank. Natural ordering uses only order, so smaller order values
 * sort first.
 */
package com.talrario.screen.recorder.main.videos.live.data;

public class SortableItem implements Comparable {
    private String label;
    private int order;
    private int rank;

    public int compareTo(Object obj) {
        // An argument that is not a SortableItem fails the cast with ClassCastException.
        return compareByOrder((SortableItem) obj);
    }

    public int getRank() {
        return this.rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getOrder() {
        return this.order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int compareByOrder(SortableItem sortableItem) {
        // The sign of the difference decides the result. Orders 3 and 5 give -2, so this item
        // sorts first; equal orders give 0.
        return this.order - sortableItem.getOrder();
    }
}
