/*
 * Base fragment that makes every subclass drop its cached views each time the fragment's view is
 * destroyed.
 */
package app.fragments;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

 public abstract void clearViewCache();

 @Override
 public void onDestroyView() {
 super.onDestroyView();
 clearViewCache();
}
}
