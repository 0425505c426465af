/*
 * Holds one scene-guide entry: a group key plus a package name or a class name. Both names default
 * to the empty string, so an unset one is never null. The group stays null until it is set.
 */
package com.talrario.screen.recorder.main.scene.guide;

public class SceneGuideItem {
    private int rowId;
    private String pkgName = "";
    private String clsName = "";
    private String group;

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getClsName() {
        return clsName;
    }

    public void setClsName(String clsName) {
        this.clsName = clsName;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
