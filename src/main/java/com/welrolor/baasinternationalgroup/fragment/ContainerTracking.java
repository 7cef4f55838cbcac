/*
 * Looks up a shipping container by the number typed into a text field and shows a summary card of
 * the result. setAPIValue loads the host and Basic-auth credentials from the stored settings row,
 * and initUI wires the search button, the clear button and the keyboard search action.
 * performSearch checks the network and the input, then searchContainer sends an authenticated
 * Volley GET. The XML reply is converted to JSON in onResponseValue, which maps the raw
 * transaction state to a readable status and fills the text views from the first row. Parse
 * failures go to setErrorMessage and request errors go to the error listener, and both paths hide
 * the card; setAPIValue has to run before any search because the URL and headers read its fields.
 */
package com.welrolor.baasinternationalgroup.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.InputFilter;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.welrolor.baasinternationalgroup.R;
import com.welrolor.baasinternationalgroup.activity.MainActivity;
import com.welrolor.baasinternationalgroup.app.AppController;
import com.welrolor.baasinternationalgroup.utils.Validation;
import com.welrolor.baasinternationalgroup.utils.room.AppDatabase;
import com.welrolor.baasinternationalgroup.utils.room.Entity.SettingsEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

@SuppressLint("ValidFragment")
public class ContainerTracking extends Fragment implements View.OnClickListener {

    private Context mContext;
    private ProgressDialog progressBar;
    private TextInputLayout tLContainerNumber;
    private EditText containerNumber;
    private LinearLayout ll_response;
    private TextView tv_container_number, tv_container_type, tv_current_status,
            tv_current_location, tv_category, tv_freight_kind, tv_weight_kg, tv_line_operator;
    private CardView container_card_view;
    private String apiBasePoint;
    /**
     * Joined as user:password and Base64-encoded into the Authorization header each time a request
     * asks for its headers.
     */
    private String apiUserName, apiPassword;

    public ContainerTracking() {
    }

    /**
     * Only stores a context; onCreateView replaces mContext with the host activity, so this value
     * matters only until the view is created.
     */
    public ContainerTracking(Context context) {
        this.mContext = context;
    }

    @Override
    public void onResume() {
        // Assumes the host is MainActivity, since the cast throws otherwise; shows back navigation
        // with the search title and background whenever the fragment comes to the front.
        super.onResume();
        ((MainActivity) getActivity()).showBackNavigation(getString(R.string.search), R.drawable.bg3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(R.layout.fragment_container_tracking, container, false);
        // Settings are read before the listeners are wired, so the API fields are filled before
        // any search can start.
        setAPIValue();
        setupUI(view.findViewById(R.id.rl_parent));
        initUI(view);
        return view;
    }

    private void setAPIValue() {

        // When no settings row exists, the three fields keep their previous values, which are null
        // on first creation.
        SettingsEntity settingsEntity = AppDatabase.getAppDatabase(getActivity()).getSettingsDao().getCurrentSettings();

        if (settingsEntity != null) {
            apiBasePoint = settingsEntity.getApiBasePoint();
            apiUserName = settingsEntity.getApiUserName();
            apiPassword = settingsEntity.getApiPassword();
        }
    }

    private void initUI(View view) {

        // Not cancelable, so the user waits until one of the two Volley listeners in
        // searchContainer dismisses it.
        progressBar = new ProgressDialog(mContext);
        progressBar.setMessage(getString(R.string.please_wait));
        progressBar.setCancelable(false);

        tv_container_number = view.findViewById(R.id.tv_container_number);
        tv_container_type = view.findViewById(R.id.tv_container_type);
        tv_current_status = view.findViewById(R.id.tv_current_status);
        tv_current_location = view.findViewById(R.id.tv_current_location);
        tv_category = view.findViewById(R.id.tv_category);
        tv_freight_kind = view.findViewById(R.id.tv_freight_kind);
        tv_weight_kg = view.findViewById(R.id.tv_weight_kg);
        tv_line_operator = view.findViewById(R.id.tv_line_operator);

        ll_response = view.findViewById(R.id.ll_response);
        container_card_view = view.findViewById(R.id.container_card_view);
        containerNumber = view.findViewById(R.id.et_container_number);
        tLContainerNumber = view.findViewById(R.id.tl_edit);
        // The AllCaps filter upper-cases entered text, so the value sent as PARM_CONTAINER reaches
        // the query in upper case.
        containerNumber.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        view.findViewById(R.id.bt_search).setOnClickListener(this);
        view.findViewById(R.id.bt_clear).setOnClickListener(this);

        containerNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Here view is the fragment root, so performSearch hides the keyboard using
                    // the root's window token.
                    performSearch(view);
                    return true;
                }
                return false;
            }
        });
        // Starts with no error shown on the field and the keyboard hidden.
        setError(view);
    }

    /**
     * The network check comes first: offline, MainActivity.showSnack runs and the field is not
     * validated. Online, input that Validation.validateFields rejects gets an error on the
     * TextInputLayout; otherwise the error is cleared, the keyboard hidden and the request sent.
     */
    private void performSearch(View view) {

        if (((MainActivity) Objects.requireNonNull(getActivity())).isNetworkAvailable()) {
            if (!Validation.validateFields(containerNumber.getText().toString())) {
                tLContainerNumber.setError(getString(R.string.you_cant_leave_this_empty));
            } else {
                setError(view);
                searchContainer();
            }
        } else {
            ((MainActivity) getActivity()).showSnack();
        }
    }

    /**
     * Walks the view tree recursively. Every view that is not an EditText gets a listener that
     * hides the keyboard and returns false, so the touch still reaches the view's normal handling,
     * while tapping an EditText keeps the keyboard up.
     */
    public void setupUI(final View view) {

        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(getActivity());
                    return false;
                }

            });
        }

        // If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);

                setupUI(innerView);
            }
        }
    }

    /**
     * Does nothing when no view in the activity has focus, because hiding the keyboard needs a
     * focused window token.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard using the given view's window token and clears the TextInputLayout error;
     * it never sets an error.
     */
    private void setError(View view) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        tLContainerNumber.setError(null);
    }

    @Override
    public void onClick(View view) {

        // The search and clear buttons share this handler, and the view id picks the action.
        switch (view.getId()) {

            case R.id.bt_search:
                performSearch(view);
                break;

            // Clears the input, both error slots (EditText and TextInputLayout) and every result
            // field, returning the screen to its state before a search.
            case R.id.bt_clear:
                containerNumber.setText("");
                containerNumber.setError(null);
                tLContainerNumber.setError(null);
                // INVISIBLE keeps the card's layout space while GONE collapses the result list,
                // the same pairing used in setErrorMessage and the error listener.
                container_card_view.setVisibility(View.INVISIBLE);
                ll_response.setVisibility(View.GONE);
                tv_container_number.setText("");
                tv_container_type.setText("");
                tv_current_status.setText("");
                tv_current_location.setText("");
                tv_category.setText("");
                tv_freight_kind.setText("");
                tv_weight_kg.setText("");
                tv_line_operator.setText("");
                break;
        }
    }

    private void searchContainer() {

        progressBar.show();

        String searchURL = "http://" + apiBasePoint + ":9080/apex/api/query?filtername=NEWUNITSUMM" +
                "&PARM_CONTAINER=" + Uri.encode(containerNumber.getText().toString()) + "&operatorId=BIG" +
                "&complexId=KSA&facilityId=RIY&yardId=RRT";

        final StringRequest stringRequest = new StringRequest(Request.Method.GET, searchURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers this on the main thread. The dialog is dismissed before
                        // parsing so that a parse failure still leaves the screen usable, and a
                        // JSONException from an unexpected reply is shown as the invalid-number
                        // message.
                        Log.d(VolleyLog.TAG, response);
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                        try {
                            onResponseValue(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setErrorMessage();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On any request failure a generic toast appears, the card is hidden and
                        // the input cleared, so the user has to retype the number.
                        VolleyLog.d(VolleyLog.TAG, "Error: " + error.getMessage());
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                        Toast.makeText(mContext, R.string.oops_something_went_wrong, Toast.LENGTH_SHORT).show();
                        container_card_view.setVisibility(View.INVISIBLE);
                        ll_response.setVisibility(View.GONE);
                        containerNumber.setText("");
                        tLContainerNumber.setError(null);

                        NetworkResponse networkResponse = error.networkResponse;
                        // Failures that carry no server response stop here; otherwise a response
                        // body is also toasted and logged as text decoded with the platform
                        // default charset.
                        if (networkResponse == null) {
                            return;
                        }
                        if (networkResponse.data != null) {
                            Toast.makeText(mContext, new String(networkResponse.data), Toast.LENGTH_SHORT).show();
                            Log.e(VolleyLog.TAG, new String(networkResponse.data));
                        }
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // Rebuilt on every call from the current field values. NO_WRAP keeps the encoded
                // value on one line so it stays a single header; for example, user u and password
                // p give "Basic dTpw".
                String credentials = apiUserName + ":" + apiPassword;
                String auth = "Basic "
                        + Base64.encodeToString(credentials.getBytes(),
                        Base64.NO_WRAP);

                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", auth);
                return headers;
            }
        };
        // The request and the tag string_req are handed to AppController's shared queue helper,
        // which performs the request asynchronously.
        AppController.getInstance().addToRequestQueue(stringRequest, "string_req");
    }

    /**
     * XML.toJSONObject turns the reply into nested objects, where query-response holds data-table,
     * and data-table holds count and rows. Any missing key throws JSONException, which the caller
     * shows as the invalid-number message.
     */
    private void onResponseValue(String response) throws JSONException {

        if (response != null) {

            JSONObject jsonObject = XML.toJSONObject(response);

            JSONObject jsonObjectParent = jsonObject.getJSONObject("query-response");

            JSONObject jsonObjectChild = jsonObjectParent.getJSONObject("data-table");

            int count = jsonObjectChild.getInt("count");

            // A count of 0 means no match, so the else branch shows the invalid-number error.
            if (count != 0)  {

                container_card_view.setVisibility(View.VISIBLE);
                ll_response.setVisibility(View.VISIBLE);

                JSONObject jsonObjectRows = jsonObjectChild.getJSONObject("rows");

                JSONArray jsonArray;

                // With several row elements, the XML conversion produces a JSON array under row
                // and only the first row is used; a single row becomes one object, so each case
                // needs its own path.
                if (count > 1) {

                    jsonArray = jsonObjectRows.getJSONArray("row").getJSONObject(0).getJSONArray("field");

                } else {

                    jsonArray = jsonObjectRows.getJSONObject("row").getJSONArray("field");
                }

                // Fields are read by position, so the reply's field order gives them their
                // meaning; a row with fewer than 17 fields makes get throw JSONException.
                String container_tracking_value = jsonArray.get(0).toString();
                String size_type_value = jsonArray.get(1).toString();
                String move_category_value = jsonArray.get(2).toString();
                String freight_kind_value = jsonArray.get(3).toString();
                String carrier_value = jsonArray.get(4).toString();
                String gross_kg_value = jsonArray.get(5).toString();
                String line_operator_value = jsonArray.get(6).toString();
                String transaction_time_value = jsonArray.get(7).toString();
                String commodity_value = jsonArray.get(8).toString();
                String in_date_time_value = jsonArray.get(9).toString();
                String manifest_date_value = jsonArray.get(10).toString();
                String health_value = jsonArray.get(11).toString();
                String health_text_code_value = jsonArray.get(12).toString();
                String transaction_state_value = jsonArray.get(13).toString();
                String facility_slot_value = jsonArray.get(14).toString();
                String lastfacility_value = jsonArray.get(15).toString();
                String lastvisit_value = jsonArray.get(16).toString();

                // The loops run in order with no break, and each match overwrites the label, so
                // the last matching group wins. Matching is by substring: slot WH3-01 first
                // matches H (Inspection Area), then WH3 (Auction Yard), and ends as Auction Yard.
                // A slot that matches no code keeps the label Yard.
                if (transaction_state_value.equals("Yard")) {

                    String storage_area_code[] = {"A", "B", "S", "C", "CX", "D", "AX", "BX"};
                    String inspection_area_code[] = {"W0", "WH0", "WH1", "WH2", "WH4", "WH5", "BS1",
                            "BS2", "BS5", "BS6", "BS7", "H", "HX", "N", "FX", "E"};
                    String delivery_area_code[] = {"G1", "G2", "G3", "GX", "F"};
                    String auction_area_code[] = {"WH3"};
                    String empty_yard_code[] = {"M"};

                    for (int i = 0; i < storage_area_code.length; i++) {

                        if (facility_slot_value.contains(storage_area_code[i])) {

                            transaction_state_value = "Storage Area";
                        }
                    }

                    for (int i = 0; i < inspection_area_code.length; i++) {

                        if (facility_slot_value.contains(inspection_area_code[i])) {

                            transaction_state_value = "Inspection Area";
                        }
                    }

                    for (int i = 0; i < delivery_area_code.length; i++) {

                        // The FX check keeps a slot such as FX12 from matching F here; FX12 stays
                        // Inspection Area from the loop above.
                        if (facility_slot_value.contains(delivery_area_code[i]) && !facility_slot_value.contains("FX")) {

                            transaction_state_value = "Delivery Area";
                        }
                    }

                    for (int i = 0; i < auction_area_code.length; i++) {

                        if (facility_slot_value.contains(auction_area_code[i])) {

                            transaction_state_value = "Auction Yard";
                        }
                    }

                    for (int i = 0; i < empty_yard_code.length; i++) {

                        if (facility_slot_value.contains(empty_yard_code[i])) {

                            transaction_state_value = "Container on Empty Yard";
                        }
                    }

                } else if (transaction_state_value.equals("Inbound")) {

                    // A first character of R or V, in either case, picks rail or vessel. Any other
                    // slot, including an empty one where getCharAtIndex returns "", keeps the
                    // label Inbound.
                    if (getCharAtIndex(0, facility_slot_value).equalsIgnoreCase("R")) {

                        transaction_state_value = "Loaded on Rail";

                    } else if (getCharAtIndex(0, facility_slot_value).equalsIgnoreCase("V")) {

                        transaction_state_value = "Onboard Vessel";
                    }

                } else if (transaction_state_value.equals("Loaded")) {

                    // Only these category and freight combinations are relabelled; for example,
                    // Storage with a freight kind other than Empty stays Loaded.
                    if (move_category_value.equals("Import")) {

                        transaction_state_value = "Container on Delivery Truck";

                    } else if (move_category_value.equals("Storage") && freight_kind_value.equals("Empty")) {

                        transaction_state_value = "Loaded on Truck";

                    } else if (move_category_value.equals("Export") && freight_kind_value.equals("Empty")) {

                        transaction_state_value = "Loaded on Train";
                    }

                } else if (transaction_state_value.equals("Departed")) {

                    // The consignee label is the default, and the two Empty cases below replace
                    // it.
                    transaction_state_value = "Delivered to Consignee";

                    if (move_category_value.equals("Storage") && freight_kind_value.equals("Empty")) {

                        transaction_state_value = "Delivered to Shipper";

                    } else if (move_category_value.equals("Export") && freight_kind_value.equals("Empty")) {

                        transaction_state_value = "Backloaded to Dammam";
                    }

                } else if (transaction_state_value.equals("EC/Out")) {

                    transaction_state_value = "Truck in to Collect Delivery";

                } else if (transaction_state_value.equals("EC/In")) {

                    transaction_state_value = "Empty Container on Truck";
                }

                // Status shows the mapped label, or the raw state when no rule matched, while
                // location shows the raw slot value.
                tv_container_number.setText(container_tracking_value);
                tv_container_type.setText(size_type_value);
                tv_current_status.setText(transaction_state_value);
                tv_current_location.setText(facility_slot_value);
                tv_category.setText(move_category_value);
                tv_freight_kind.setText(freight_kind_value);
                tv_weight_kg.setText(gross_kg_value);
                tv_line_operator.setText(line_operator_value);

            } else {

                setErrorMessage();
            }

        } else {

            setErrorMessage();
        }
    }

    /**
     * Hides the results the way Clear does, but unlike the request-error path it keeps the typed
     * number and puts the error on the EditText itself.
     */
    private void setErrorMessage() {

        container_card_view.setVisibility(View.INVISIBLE);
        ll_response.setVisibility(View.GONE);
        containerNumber.setError(getString(R.string.please_enter_valid_container_number));
        Toast.makeText(mContext, R.string.please_enter_valid_container_number, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the character at position as a one-character string, or "" when position is at or
     * past the end, so an empty slot does not throw.
     */
    private String getCharAtIndex(int position, String string) {
        return position < string.length() ? Character.toString(string.charAt(position)) : "";
    }
}
