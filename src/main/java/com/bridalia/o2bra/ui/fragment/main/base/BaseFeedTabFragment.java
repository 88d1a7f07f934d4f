/*
 * BaseFragment subclass that adds nothing of its own.
 */
package com.bridalia.o2bra.ui.fragment.main.base;

import com.bridalia.o2bra.ui.fragment.base.BaseFragment;

public class BaseFeedTabFragment extends BaseFragment {
}
