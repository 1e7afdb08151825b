/*
 * Fragment with no view, returned by MyGifsFragment's pager for unhandled positions.
 */
package garvira.com.gifquotes.fragments;

import android.support.v4.app.Fragment;

public class EmptyFragment extends Fragment {
    public EmptyFragment() {
    }
}
