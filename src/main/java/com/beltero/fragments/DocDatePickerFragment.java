package com.beltero.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Date picker dialog that opens at the date handed to setdate (month 1-12) and hands the picked
 * date to its DateSetListener.
 */
public class DocDatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private DateSetListener listener;
    private int year, month, day;

    public interface DateSetListener {
        void setDate(Calendar calendar);
    }

    public void setListener(DateSetListener listener) {
        this.listener = listener;
    }

    public void setdate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // DatePickerDialog counts months from 0.
        return new DatePickerDialog(getActivity(), this, year, month - 1, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth);
        listener.setDate(calendar);
    }
}
