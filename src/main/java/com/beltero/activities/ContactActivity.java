/*
 * Offers the school's contact groups and people as one multiple-choice list for picking message
 * recipients. onCreate asks ContactServiceProxy for the list. The success callback fills the rows
 * and the parallel mContactArrayList in the same order and ticks the contacts already chosen.
 * onDoneClicked writes the ticked ones back into the shared collection held by DataStorage, and
 * the proxy is finished in onDestroy.
 */
package com.beltero.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.beltero.R;
import com.beltero.app.NeverSkipSchoolPreferences;
import com.beltero.constants.ApiConstants;
import com.beltero.helpers.DataStorage;
import com.beltero.interfaces.ContactResponseListener;
import com.beltero.model.compose.ContactData;
import com.beltero.model.mcontact.ContactRequest;
import com.beltero.model.mcontact.ContactResponse;
import com.beltero.model.mcontact.ContactServiceProxy;
import com.beltero.model.mcontact.GroupContactData;
import com.beltero.model.mcontact.SpecificContactData;
import com.beltero.utils.Utils;

import java.util.ArrayList;

/**
 * The recipient picker of ComposeActivity: the school's contact groups, then its people. The
 * contacts already in DataStorage's contact collection start ticked; Done puts the ticked ones
 * there and returns RESULT_OK.
 */
public class ContactActivity extends AppCompatActivity implements ContactResponseListener {

    private ListView mContactListView;
    private TextView mEmptyTextView;
    /**
     * Entry i is the contact behind row i; groups come first, then people.
     */
    private ArrayList<ContactData> mContactArrayList = new ArrayList<>();
    private ContactServiceProxy mContactServiceProxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker);
        mContactListView = findViewById(R.id.act_picker_ListView);
        mEmptyTextView = findViewById(R.id.act_picker_Empty_TextView);
        mEmptyTextView.setText(R.string.no_contacts);
        mContactListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        ((TextView) findViewById(R.id.titleLayout_main_TextView)).setText(R.string.select_contacts);
        findViewById(R.id.titleLayout_left_TextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.act_picker_Done_Button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDoneClicked();
            }
        });
        requestContactList();
    }

    private void requestContactList() {
        // When offline, an alert is shown and no list loads, so Done leaves the earlier choice
        // untouched.
        if (!Utils.isNetworkAvailable(this)) {
            Utils.showAlertDialog(this, "", getString(R.string.network_error_message));
            return;
        }
        ContactRequest contactRequest = new ContactRequest();
        contactRequest.setApi_name(ApiConstants.GET_POSTCONTACTLIST);
        contactRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        contactRequest.setApp_key("ANTA001");
        // The school id comes from the "schoolId" extra.
        contactRequest.setSch_id(getIntent().getStringExtra("schoolId"));
        Utils.showProgressDialog(this, false, getString(R.string.loading_message));
        // The activity is both the context and the listener, so results arrive in
        // contactresponseSuccess or contactResponseFailure.
        mContactServiceProxy = new ContactServiceProxy(this, this);
        mContactServiceProxy.getContactList(contactRequest);
    }

    @Override
    public void contactresponseSuccess(ContactResponse contactResponse) {
        Utils.dismissProgressDialog(this);
        ArrayList<String> names = new ArrayList<>();
        // A null response, or a status other than "S", leaves an empty list with the empty message
        // shown.
        if (contactResponse != null && "S".equals(contactResponse.getResStat())) {
            for (GroupContactData group : contactResponse.getResData().getConGroup()) {
                // Each row shows the name with its subtitle in brackets, while the stored contact
                // keeps only the id and name.
                names.add(group.getCname() + " (" + group.getSubtitle() + ")");
                mContactArrayList.add(newContact(group.getConId(), group.getCname()));
            }
            for (SpecificContactData person : contactResponse.getResData().getPerson()) {
                names.add(person.getCname() + " (" + person.getSubtitle() + ")");
                mContactArrayList.add(newContact(person.getConId(), person.getCname()));
            }
        }
        mEmptyTextView.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
        mContactListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        ArrayList<ContactData> selected = DataStorage.getInstance().getmContactCollection();
        for (int i = 0; i < mContactArrayList.size(); i++) {
            // Rows are ticked through contains, so a contact counts as chosen when ContactData's
            // equals matches an entry of the stored collection.
            mContactListView.setItemChecked(i, selected.contains(mContactArrayList.get(i)));
        }
    }

    @Override
    public void contactResponseFailure(String errorMessage) {
        Utils.dismissProgressDialog(this);
        // On failure the progress dialog closes and the server's message is shown, and the list
        // stays empty.
        Utils.showAlertDialog(this, getString(R.string.error), errorMessage);
    }

    private ContactData newContact(String conId, String cname) {
        ContactData contactData = new ContactData();
        contactData.setConId(conId);
        contactData.setCname(cname);
        return contactData;
    }

    private void onDoneClicked() {
        // The shared collection is edited in place, so the caller reads the new choice from
        // DataStorage rather than from the result intent.
        ArrayList<ContactData> selected = DataStorage.getInstance().getmContactCollection();
        // Before the list has loaded, the earlier choice stays as it was.
        if (mContactListView.getAdapter() != null) {
            // Clearing before refilling means an unticked row drops out of the choice.
            selected.clear();
        }
        for (int i = 0; i < mContactArrayList.size(); i++) {
            if (mContactListView.isItemChecked(i)) {
                selected.add(mContactArrayList.get(i));
            }
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mContactServiceProxy != null) {
            // The proxy is told to finish when the screen goes away.
            mContactServiceProxy.finish();
        }
    }
}
