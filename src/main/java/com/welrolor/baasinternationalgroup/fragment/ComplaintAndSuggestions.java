/*
 * A form that collects a name, email, phone number and comments and posts them with Volley to a
 * mail-sending endpoint. initUI wires the fields, the send button and a country picker, whose
 * current region and calling code are kept for checking and prefixing the phone number. setupUI
 * walks the view tree so that touching anything but a text field hides the keyboard. On send,
 * errors are cleared and each field is checked; only when all four pass does sendMail show a
 * progress dialog and queue the request. A response clears the form and shows the server's text in
 * a Snackbar, and a failure shows a generic message.
 */
package com.welrolor.baasinternationalgroup.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.hbb20.CountryCodePicker;
import com.welrolor.baasinternationalgroup.R;
import com.welrolor.baasinternationalgroup.activity.MainActivity;
import com.welrolor.baasinternationalgroup.app.AppController;
import com.welrolor.baasinternationalgroup.utils.Validation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Also takes its Context through a constructor, which is why the ValidFragment lint check is
 * suppressed; the no-argument one lets the framework re-create it.
 */
@SuppressLint("ValidFragment")
public class ComplaintAndSuggestions extends Fragment implements View.OnClickListener {

    /**
     * Replaced by the host activity in onCreateView, so a context passed to the constructor only
     * matters until the view exists; sendMail's dialog and error text use this value.
     */
    private Context mContext;
    private View view;
    private EditText et_comments, et_email, et_name, et_phone_number;
    private CountryCodePicker ccp;
    /**
     * Region code used to parse the typed number; it starts at the picker's default and follows
     * each selection.
     */
    private String countryNameCode;
    /**
     * Calling code that is placed in front of the typed number in the value that gets sent.
     */
    private String countryCode;

    public ComplaintAndSuggestions() {
    }

    @SuppressLint("ValidFragment")
    public ComplaintAndSuggestions(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        view = inflater.inflate(R.layout.fragment_complaint_and_suggestions, container, false);
        initUI(view);
        return view;
    }

    private void initUI(View view) {
        et_comments = view.findViewById(R.id.et_comments);
        et_email = view.findViewById(R.id.et_email);
        et_name = view.findViewById(R.id.et_name);
        et_phone_number = view.findViewById(R.id.et_phone_number);
        view.findViewById(R.id.bt_send).setOnClickListener(this);

        // Starts from the root layout, so every view in the form gets the keyboard-hiding touch
        // handling.
        setupUI(view.findViewById(R.id.rl_parent));

        ccp = view.findViewById(R.id.ccp);
        countryNameCode = ccp.getDefaultCountryNameCode();
        countryCode = ccp.getDefaultCountryCode();
        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {

                countryNameCode = ccp.getSelectedCountryNameCode();
                countryCode = ccp.getSelectedCountryCode();
            }
        });

    }


    public void setupUI(View view) {

        // EditTexts are skipped so that tapping a field does not close the keyboard it just
        // opened.
        if (!(view instanceof EditText)) {

            view.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(getActivity());
                    // Returning false leaves the touch unconsumed, so buttons and other views
                    // still get their normal click handling.
                    return false;
                }

            });
        }

        // Recursion reaches every descendant of nested layouts, not only the root's direct
        // children.
        if (view instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);

                setupUI(innerView);
            }
        }
    }

    /** method for hide soft keyboard */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        // getCurrentFocus is null when nothing has focus, and then there is no window token, so
        // nothing is hidden.
        if(activity.getCurrentFocus()!=null){
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onResume() {
        // The next line casts the host to MainActivity, so this fragment may only be hosted by
        // that activity.
        super.onResume();
        ((MainActivity) getActivity()).showBackNavigation(getString(R.string.complaints_and_suggestions), R.drawable.bg1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_send:
                setError();
                // Every field is checked even after a failure, so all errors appear at once, and
                // the mail is sent only when all four pass.
                int validFields = 0;

                // Each value stays null unless its field passes, but only a fully valid set of
                // values reaches sendMail.
                String email = null, comments = null, phoneNumber = null, name = null;

                if (Validation.validateFields(et_name.getText().toString())) {
                    validFields++;
                    name = et_name.getText().toString();
                } else
                    et_name.setError(getString(R.string.you_cant_leave_this_empty));


                if (Validation.validateFields(et_email.getText().toString()) && Validation.emailFields(et_email.getText().toString())) {
                    validFields++;
                    email = et_email.getText().toString();
                } else
                    et_email.setError(getString(R.string.enter_valid_mail_id));

                // An empty number makes parse throw, so it already fails here before the emptiness
                // check runs.
                if (validationPhoneNumber(et_phone_number.getText().toString(), countryNameCode) && Validation.validateFields(et_phone_number.getText().toString())) {
                    validFields++;
                    // The calling code and the typed digits are joined with no separator, so code
                    // 91 with 9876543210 becomes 919876543210.
                    phoneNumber = countryCode + et_phone_number.getText().toString();
                } else
                    et_phone_number.setError(getString(R.string.enter_valid_phone_number));

                if (Validation.validateFields(et_comments.getText().toString())) {
                    validFields++;
                    comments = et_comments.getText().toString();
                } else
                    et_comments.setError(getString(R.string.you_cant_leave_this_empty));

                if (validFields == 4)
                    sendMail(name, phoneNumber, email, comments);

                break;
        }
    }


    public boolean validationPhoneNumber(String phoneNo, String countryNameCode) {

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        boolean isValid = false;
        try {
            // The region decides how a number without an international prefix is read, and
            // isValidNumber checks it against that country's numbering rules.
            Phonenumber.PhoneNumber numberProto = phoneUtil.parse(phoneNo, countryNameCode);
            isValid = phoneUtil.isValidNumber(numberProto);
        } catch (NumberParseException e) {
            // Text that cannot be parsed at all, such as letters or an empty string, is logged
            // here and leaves isValid false.
            System.err.println("NumberParseException was thrown: " + e.toString());
        }
        return isValid;
    }

    private void sendMail(final String name, final String phoneNumber, final String mail, final String comments) {

        // The dialog is dismissed in both the success and the error callback, so it never outlives
        // the request.
        final ProgressDialog pDialog = new ProgressDialog(mContext);
        pDialog.setMessage("Please wait...");
        pDialog.show();
        String url = "https://mail-service.example/send_mail/send_mail.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                System.out.println("Response: " + response);
                pDialog.dismiss();
                clearFields();
                // The response body is shown as the server sent it, and an empty body falls back
                // to the generic text in popupMessage.
                popupMessage(response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Complaint", "Error: " + error.getMessage());
                popupMessage(mContext.getString(R.string.oops_something_went_wrong));
                pDialog.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("name", name);
                params.put("email", mail);
                params.put("phone_number", phoneNumber);
                params.put("comments", comments);
                return params;
            }

        };

        // Goes onto the app-wide Volley queue, and Volley runs both callbacks on the main thread,
        // where they can touch views.
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }


    private String urlEndcode(String comments) {
        try {
            // Percent-encodes the text as UTF-8; if that throws, the input is returned unchanged.
            comments = URLEncoder.encode(comments, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return comments;
    }

    /**
     * A null or empty message falls back to a generic text. Nothing is shown before the view
     * exists, or once the user has left the screen.
     */
    private void popupMessage(String error) {
        if (view != null && isAdded()) {
            if (error != null && !error.equals("")) {
                Snackbar.make(view.findViewById(R.id.rl_parent), error, Snackbar.LENGTH_LONG).show();
            } else {
                Snackbar.make(view.findViewById(R.id.rl_parent), R.string.something_went_wrong, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    private void setError() {
        // Passing null removes the error icon and message left over from an earlier attempt.
        et_name.setError(null);
        et_email.setError(null);
        et_phone_number.setError(null);
        et_comments.setError(null);
    }

    private void clearFields() {
        et_email.setText("");
        et_phone_number.setText("");
        et_comments.setText("");
        et_name.setText("");
        // Focus goes back to the first field so that another message can be typed straight away.
        et_name.requestFocus();
        setError();
    }
}
