package com.app.bfb.fragment.newFragment;

import com.app.bfb.base.BaseFragment;

/**
 * A page of a ViewPager that loads its data only once the user sees it. The pager tells it
 * through setUserVisibleHint; subclasses call lazyLoad themselves once their view exists, and
 * check isVisibleToUser there.
 */
public abstract class LazyFragment extends BaseFragment {
    protected boolean isVisibleToUser;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
