/*
 * Stand-in: a small working replacement of ModelPagerAdapter (chenupt's multiple-model library),
 * which no package registry serves. Written from the app's calls (StoreHomeActivity) with only the
 * members it uses: a FragmentPagerAdapter over the fragments and titles of a PagerModelManager.
 */
package github.chenupt.multiplemodel.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class ModelPagerAdapter extends FragmentPagerAdapter {

    private final PagerModelManager manager;

    public ModelPagerAdapter(FragmentManager fm, PagerModelManager manager) {
        super(fm);
        this.manager = manager;
    }

    @Override
    public Fragment getItem(int position) {
        return manager.fragments.get(position);
    }

    @Override
    public int getCount() {
        return manager.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return manager.titles.get(position);
    }
}
