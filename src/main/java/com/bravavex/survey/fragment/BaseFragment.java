/*
 * Empty support Fragment; the main tab hosts it as its page.
 */
package com.bravavex.survey.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment{
}
