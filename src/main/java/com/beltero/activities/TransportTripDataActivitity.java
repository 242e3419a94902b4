/*
 * Shows one route's trip for today. onCreate takes the date once, formatted by Utils, and asks the
 * helper for the route list, which fills vehicleRouteDataBeans. Picking a route from the action
 * bar icon stores its name and refid and calls getTripData for that route on the same date.
 * setupTripData then fills the vehicle number and stop list, while loadSchoolData clears them when
 * there is no trip. Back goes to the daily notices through Navigator rather than the previous
 * screen.
 */
package com.beltero.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.beltero.R;
import com.beltero.helpers.TransportTripDataActivitityHelper;
import com.beltero.model.tripdata.TripData;
import com.beltero.model.tripdata.TripStopData;
import com.beltero.model.tripdata.VehicleRouteListData;
import com.beltero.utils.Navigator;
import com.beltero.utils.Utils;

import java.util.ArrayList;

/**
 * Today's trips of the school's vehicles: the selected route's stops and times. The icon beside
 * the route name picks another route.
 */
public class TransportTripDataActivitity extends AppCompatActivity {
    public String schoolId;
    public TextView selected_vech_route;
    public String selected_vech_route_id;
    public ArrayList<VehicleRouteListData> vehicleRouteDataBeans;
    public ImageView actionBarIV;
    private TextView vehicleNoTV;
    private ListView tripLV;
    private TransportTripDataActivitityHelper helper;
    private String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport_trip_data);
        // getExtras() must not be null here: the screen expects school_id and school_name in its
        // intent.
        schoolId = getIntent().getExtras().getString("school_id");
        TextView schoolNameTV = findViewById(R.id.school_name_BarTitle);
        schoolNameTV.setText(getIntent().getExtras().getString("school_name"));
        selected_vech_route = findViewById(R.id.selected_vech_route);
        actionBarIV = findViewById(R.id.actionBarIV);
        vehicleNoTV = findViewById(R.id.vehicleNoTV);
        tripLV = findViewById(R.id.tripLV);
        actionBarIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRoutePicker();
            }
        });
        helper = new TransportTripDataActivitityHelper(this);
        // The date is fixed in onCreate; staying on the screen past midnight keeps asking for the
        // earlier day.
        date = Utils.getDateStringFromLongDate(System.currentTimeMillis());
        Utils.showProgressDialog(this, false, getString(R.string.loading_message));
        helper.getRouteListData(date);
    }

    /** Back opens the school's home, which the drawer closed on the way here. */
    @Override
    public void onBackPressed() {
        Navigator.backToDailyNotices(this);
    }

    private void showRoutePicker() {
        // vehicleRouteDataBeans must be filled by the route list request before the icon is
        // tapped.
        String[] routeNames = new String[vehicleRouteDataBeans.size()];
        for (int i = 0; i < routeNames.length; i++) {
            routeNames[i] = vehicleRouteDataBeans.get(i).getRv_name();
        }
        new AlertDialog.Builder(this).setItems(routeNames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selected_vech_route.setText(vehicleRouteDataBeans.get(which).getRv_name());
                // refid is the id the trip request sends, kept apart from the name shown in the
                // label.
                selected_vech_route_id = vehicleRouteDataBeans.get(which).getRefid();
                getTripData();
            }
        }).show();
    }

    /**
     * Fetches the selected route's trip for the screen's date.
     */
    public void getTripData() {
        Utils.showProgressDialog(this, false, getString(R.string.loading_message));
        helper.getSelectedTripData(date, selected_vech_route_id);
    }

    /**
     * Without vehicle information there is no trip: the stops are emptied and the route label
     * shows the server's message.
     */
    public void loadSchoolData() {
        // Both the vehicle number and the stop list are cleared, so a previous route's trip never
        // stays on screen.
        vehicleNoTV.setText("");
        tripLV.setAdapter(null);
    }

    public void setupTripData(TripData tripData) {
        vehicleNoTV.setText(tripData.getRes_data().getVeh_no());
        ArrayList<String> stops = new ArrayList<>();
        for (TripStopData stop : tripData.getRes_data().getStop_list()) {
            // Each row reads time, two spaces, then stop name, in the order the server lists the
            // stops.
            stops.add(stop.getStop_time() + "  " + stop.getStop_name());
        }
        tripLV.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, stops));
    }
}
