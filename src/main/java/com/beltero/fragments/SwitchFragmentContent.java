package com.beltero.fragments;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog that switches the shown content. Only the type is named (AssignmentStudentListActivity's
 * dialog field); nothing shows it.
 */
public class SwitchFragmentContent extends DialogFragment {
}
