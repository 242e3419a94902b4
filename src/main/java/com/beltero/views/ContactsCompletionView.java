package com.beltero.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.beltero.R;
import com.beltero.model.compose.ContactData;
import com.tokenautocomplete.TokenCompleteTextView;

/**
 * The recipients field of ComposeActivity: each chosen contact shows as a token with its name.
 * Recipients are only picked in ContactActivity, so typed text makes no token.
 */
public class ContactsCompletionView extends TokenCompleteTextView<ContactData> {

    public ContactsCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getViewForObject(ContactData contact) {
        TextView token = new TextView(getContext());
        token.setText(contact.getCname());
        token.setPadding(12, 4, 12, 4);
        token.setBackgroundColor(getResources().getColor(R.color.bg_list_gray, null));
        return token;
    }

    @Override
    protected ContactData defaultObject(String completionText) {
        return null;
    }
}
