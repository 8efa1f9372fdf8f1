/*
 * Branch record with id and name strings plus a mutable check flag, which stays false until
 * setCheck changes it.
 */
package com.belbera.bean;

public class BranchData {
    private String Id;
    private String Name;
    private boolean check;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
