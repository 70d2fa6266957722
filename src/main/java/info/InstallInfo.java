/*
 * Pairs the entries of an article list page with a list of HomeAdInfo ads; both lists are stored
 * and returned by reference, and read back as null until set.
 */
package info;

import java.util.List;

/** 文章列表页：文章和广告 */
public class InstallInfo {
    private List<InstallData> installDatas;
    private List<HomeAdInfo> homeAdInfos;

    public List<InstallData> getInstallDatas() {
        return installDatas;
    }

    public void setInstallDatas(List<InstallData> installDatas) {
        this.installDatas = installDatas;
    }

    public List<HomeAdInfo> getHomeAdInfos() {
        return homeAdInfos;
    }

    public void setHomeAdInfos(List<HomeAdInfo> homeAdInfos) {
        this.homeAdInfos = homeAdInfos;
    }
}
