/*
 * Stand-in: a small working replacement of PagerModelManager (chenupt's multiple-model library),
 * which no package registry serves. Written from the app's calls (StoreHomeActivity) with only the
 * members it uses: it holds the pages and their titles for ModelPagerAdapter.
 */
package github.chenupt.multiplemodel.viewpager;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PagerModelManager {

    final List<Fragment> fragments = new ArrayList<Fragment>();
    final List<String> titles = new ArrayList<String>();

    public void addCommonFragment(List<? extends Fragment> fragments, List<String> titles) {
        this.fragments.addAll(fragments);
        this.titles.addAll(titles);
    }
}
