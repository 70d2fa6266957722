/*
 * Holds one region and its child regions in regionInfoList, so the same class nests as a tree; a
 * node with no children has a null list unless one was set.
 */
package info;

import java.util.List;

/** 地区（省市区三级同一个类） */
public class RegionInfo {
    private String region_id;
    private String region_name;
    private List<RegionInfo> regionInfoList;

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public List<RegionInfo> getRegionInfoList() {
        return regionInfoList;
    }

    public void setRegionInfoList(List<RegionInfo> regionInfoList) {
        this.regionInfoList = regionInfoList;
    }
}
