/*
 * A sortable intro or outro template with a name, a type, image URLs and horizontal and vertical
 * element lists, ordered by its order field.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.inoutro.model;

import java.util.List;

public class InoutroTemplate implements Comparable{

    public int order;
    public int templateType = 0;
    public String templateName = null;

    public String hImageUrl = null;
    public String vImageUrl = null;

    public List<TemplateElement> hElements = null;
    public List<TemplateElement> vElements = null;

    /**
     * Casts to InoutroTemplate, so comparing with any other type throws ClassCastException;
     * sorting a list of templates therefore puts lower order first.
     */
    @Override
    public int compareTo(Object obj) {
        return compareOrder((InoutroTemplate)obj);
    }

    @Override
    public String toString() {
        StringBuffer hBuffer = null;
        StringBuffer vBuffer = null;
        if (hElements != null) {
            hBuffer = new StringBuffer();
            for (TemplateElement element : hElements) {
                hBuffer.append(element.toString());
                hBuffer.append("\n");
            }
        }
        if (vElements != null) {
            vBuffer = new StringBuffer();
            for (TemplateElement element : vElements) {
                vBuffer.append(element.toString());
                vBuffer.append("\n");
            }
        }
        return "templateType:" + templateType + " " + "templateName:" + templateName + " " +
                "order:" + order + " " + "hImageUrl:" + hImageUrl + " " + "vImageUrl:" + vImageUrl + " " +
                "hElements:" + (hBuffer == null ? "" : hBuffer) + " " + "vElementStr:" + (vBuffer == null ? "" : vBuffer);
    }

    /**
     * Returns -1, 0 or 1 so that order 2 sorts before order 5 and equal orders tie.
     */
    public int compareOrder(InoutroTemplate object) {
        return this.order == object.order ? 0 : this.order > object.order ? 1 : -1;
    }
}
