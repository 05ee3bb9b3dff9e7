// Stand-in for the AndroidPicker area entity (cn.addapp.pickers): a county, by name.
package cn.addapp.pickers.entity;

public class County {
    private String areaName;

    public County() {
    }

    public County(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }
}
