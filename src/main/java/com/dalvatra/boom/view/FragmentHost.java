/*
 * A ViewHost that can also return the Fragment behind it.
 */
package com.dalvatra.boom.view;

import androidx.fragment.app.Fragment;

public interface FragmentHost extends ViewHost {

    Fragment getFragment();
}
