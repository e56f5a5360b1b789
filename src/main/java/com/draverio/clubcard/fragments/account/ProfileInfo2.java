/*
 * Collects a registrant's name, surname, identity number, birth date and gender, and also city,
 * county and dealer when the user type is Routes.BANK, then writes them into the RegisterModel
 * given to the constructor. The three location spinners form a chain: loading cities resets
 * counties and dealers, choosing a city requests its counties, and choosing a county requests its
 * dealers. Each of these lists gets a placeholder at position 0. On send, isFormValid checks the
 * local rules and the checksum in isValidTckn, then checkTc asks AuthViewModel to verify the
 * identity remotely. Only a successful answer copies the fields into the model and reports
 * onDone(2) to the parent listener. Views are bound in onCreateView, so the setup in onViewCreated
 * depends on it having run first.
 */
package com.draverio.clubcard.fragments.account;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draverio.clubcard.R;
import com.draverio.clubcard.fragments.base.BaseFragment;
import com.draverio.clubcard.interfaces.ConditionListener;
import com.draverio.clubcard.interfaces.HasId;
import com.draverio.clubcard.models.auth.register.RegisterModel;
import com.draverio.clubcard.models.auth.verifyTc.TcVerifyRequest;
import com.draverio.clubcard.models.auth.verifyTc.TcVerifyResponse;
import com.draverio.clubcard.models.error.ErrorBody;
import com.draverio.clubcard.models.list.location.CityModel;
import com.draverio.clubcard.models.list.location.CountyModel;
import com.draverio.clubcard.models.list.location.DealerModel;
import com.draverio.clubcard.tools.helper.DateInputDialog;
import com.draverio.clubcard.tools.helper.ProgressPanel;
import com.draverio.clubcard.tools.helper.Routes;
import com.draverio.clubcard.tools.helper.S;
import com.draverio.clubcard.viewmodels.AuthViewModel;
import com.draverio.clubcard.viewmodels.ListViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class ProfileInfo2 extends BaseFragment {

    @BindView(R.id.send_button) Button send_button;
    @BindView(R.id.city_spinner) Spinner city_spinner;
    @BindView(R.id.gender_spinner) Spinner gender_spinner;
    @BindView(R.id.name) EditText name;
    @BindView(R.id.tc) EditText tc;
    @BindView(R.id.surname) EditText surname;
    @BindView(R.id.date) Button date;
    @BindView(R.id.county_spinner) Spinner county_spinner;
    @BindView(R.id.dealer_spinner) Spinner dealer_spinner;
    @BindView(R.id.back) View back;

    /**
     * The same pattern is used by the date dialog, by parsing birthDate back into a Date, and for
     * the string sent for verification, for example "05-03-1990".
     */
    private String dateFormat = "dd-MM-yyyy";
    /**
     * Created with the fragment and reused for every city, county and dealer request.
     */
    private ListViewModel viewModel = new ListViewModel();

    /**
     * Null until a date is picked, then the dialog's text in dateFormat. Validation, the button
     * label and date parsing all test or read this value.
     */
    private String birthDate;

    private DateInputDialog dateInputManager;
    ProgressPanel progressPanel;

    /**
     * Filled in place by saveChanges; this is the instance the caller passed in, so the caller
     * sees the written fields.
     */
    private RegisterModel registerModel;

    /**
     * The model must not be null, since onViewCreated reads its user type at once.
     */
    public ProfileInfo2(RegisterModel registerModel) {
        this.registerModel = registerModel;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_info2, container, false);
        // Fills the @BindView fields from the inflated layout; every later view access in the
        // class depends on this having run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the bank user type sees the location spinners and must fill them. For other types
        // they are hidden, and isFormValid and saveChanges skip them as well.
        if (registerModel.getUserTypeID() == Routes.BANK) {
            getCities();
            city_spinner.setVisibility(View.VISIBLE);
            county_spinner.setVisibility(View.VISIBLE);
            dealer_spinner.setVisibility(View.VISIBLE);
        } else {
            city_spinner.setVisibility(View.GONE);
            county_spinner.setVisibility(View.GONE);
            dealer_spinner.setVisibility(View.GONE);
        }

        send_button.setOnClickListener(v -> saveChanges());

        initGenders();
        // Gives the dealer spinner a placeholder-only list before any county is chosen, so it has
        // an adapter from the start.
        initDealers(new ArrayList<>());
        // birthDate is still null here, so this sets the placeholder label.
        checkButons();
        date.setOnClickListener(v -> {
            // Opens the picker at the stored date when it parses. With no date, or text that fails
            // to parse, the calendar stays at the current time.
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.forLanguageTag("tr"));
            Calendar calendar = Calendar.getInstance();
            if (birthDate != null) {
                try {
                    calendar.setTime(Objects.requireNonNull(sdf.parse(birthDate)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            dateInputManager = new DateInputDialog(getContext(), calendar.getTime(), dateFormat);
            // The chosen text replaces birthDate and the button label is refreshed to show it.
            dateInputManager.setDateSelectListener(data -> {
                birthDate = data;

                checkButons();
            });
            dateInputManager.show();
        });

        back.setOnClickListener(v -> {
            // Reports code 31 to the parent, if one is listening; no form data is written.
            if (getOnChildEventListener() != null)
                getOnChildEventListener().onDone(31);
        });
    }

    /**
     * Shows the placeholder text while no date is chosen, otherwise the chosen date string.
     */
    private void checkButons() {
        if (birthDate == null) {
            date.setText("Doğum Tarihi");
        } else {
            date.setText(birthDate);
        }
    }

    /**
     * Repeats the visibility choice from onViewCreated for the given model and reloads cities for
     * bank users. The argument only drives this choice; the registerModel field used by validation
     * and saving is not replaced. The views must already be bound.
     */
    public void update(RegisterModel registerModel) {
        if (registerModel.getUserTypeID() == Routes.BANK) {
            getCities();
            city_spinner.setVisibility(View.VISIBLE);
            county_spinner.setVisibility(View.VISIBLE);
            dealer_spinner.setVisibility(View.VISIBLE);
        } else {
            city_spinner.setVisibility(View.GONE);
            county_spinner.setVisibility(View.GONE);
            dealer_spinner.setVisibility(View.GONE);
        }
    }

    /**
     * Runs in two stages: local validation, then asynchronous identity verification. Fields are
     * copied into registerModel only inside the success callback, so a failed or rejected check
     * leaves the model untouched and the user stays on this page.
     */
    private void saveChanges() {
        if (!isFormValid()) return;
        checkTc((response, success) -> {
            if (success) {
                registerModel.setName(name.getText().toString().trim());
                registerModel.setSurname(surname.getText().toString().trim());
                if (registerModel.getUserTypeID() == Routes.BANK) {
                    // getId gives -1 when a spinner has no adapter or when its selected item has
                    // no identity.
                    registerModel.setCityID(getId(city_spinner));
                    registerModel.setCountyID(getId(county_spinner));
                    registerModel.setDealerID(getId(dealer_spinner));
                }
                // Stores the spinner position, 1 or 2 for the two options, because position 0, the
                // placeholder, never passes isFormValid.
                registerModel.setGender(gender_spinner.getSelectedItemPosition());
                registerModel.setIdentityNumber(tc.getText().toString().trim());
                SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.forLanguageTag("tr"));
                try {
                    // birthDate was already checked non-null in isFormValid. On a parse failure
                    // the trace is printed and the date is not set.
                    registerModel.setDateOfBirth(sdf.parse(birthDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Code 2 tells the parent that this step is complete.
                if (getOnChildEventListener() != null)
                    getOnChildEventListener().onDone(2);
            }
        });
    }

    /**
     * A narrower check than isFormValid that guards the remote request. If it fails, the listener
     * is never called and nothing happens on screen.
     */
    private boolean isFormValidForTc() {
        if (name.getText().toString().trim().isEmpty()) return false;
        if (surname.getText().toString().trim().isEmpty()) return false;
        return birthDate != null;
    }

    private void checkTc(ConditionListener<TcVerifyResponse> listener) {
        if (!isFormValidForTc()) return;

        AuthViewModel authViewModel = new AuthViewModel();
        TcVerifyRequest tcVerifyRequest = new TcVerifyRequest();

        tcVerifyRequest.setName(name.getText().toString().trim());
        tcVerifyRequest.setSurname(surname.getText().toString().trim());
        tcVerifyRequest.setIdentityNumber(tc.getText().toString().trim());
        // Sent as the raw string in dateFormat, not as a Date.
        tcVerifyRequest.setDateOfBirth(birthDate);

        // A new panel is created for each request and dismissed in the callback on both outcomes.
        progressPanel = new ProgressPanel(this, "Kimlik Bilgileri Doğrulanıyor");
        authViewModel.verifyTc(tcVerifyRequest, (response, success, errorBody) -> {
            progressPanel.dismiss();
            if (!success) {
                // On failure the error is shown and the listener still receives false, though
                // saveChanges acts only on true.
                showError(errorBody);
                if (listener != null) listener.onDone(response, false);
            } else {
                if (listener != null) listener.onDone(response, true);
            }
        });

    }

    private void showError(ErrorBody errorBody) {
        S.showError(getContext(), errorBody);
    }

    /**
     * Returns the selected item's identity. Returns -1 when the spinner or its adapter is missing,
     * or when the selected item does not implement HasId.
     */
    private int getId(Spinner spinner) {
        if (spinner == null) return -1;
        if (spinner.getAdapter() == null) return -1;
        Object model = spinner.getSelectedItem();
        if (model instanceof HasId) return ((HasId) model).getIdentity();
        return -1;
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, so only one error shows
     * at a time. Position 0 of every spinner is its placeholder and counts as no choice.
     */
    private boolean isFormValid() {
        if (name.getText().toString().trim().isEmpty()) {
            S.setError(this, getResources().getString(R.string.empty_name));
            return false;
        }
        if (surname.getText().toString().trim().isEmpty()) {
            S.setError(this, getResources().getString(R.string.empty_surname));
            return false;
        }
        if (birthDate == null) {
            showFormError(getResources().getString(R.string.empty_birth_date));
            return false;
        }
        if (tc.getText().toString().trim().isEmpty()) {
            S.setError(this, getResources().getString(R.string.empty_tc));
            return false;
        }

        // A non-empty number that fails the checksum reports the same message as an empty one.
        if (!isValidTckn(tc.getText().toString().trim())) {
            S.setError(this, getResources().getString(R.string.empty_tc));
            return false;
        }

        // Location choices are required only for bank users, matching the spinners' visibility.
        if (registerModel.getUserTypeID() == Routes.BANK) {
            if (city_spinner.getSelectedItemPosition() == 0) {
                S.setError(getContext(), getResources().getString(R.string.empty_dealer_city));
                return false;
            }
            if (county_spinner.getSelectedItemPosition() == 0) {
                S.setError(getContext(), getResources().getString(R.string.empty_dealer_county));
                return false;
            }
            if (dealer_spinner.getSelectedItemPosition() == 0) {
                S.setError(getContext(), getResources().getString(R.string.empty_dealer));
                return false;
            }
        }

        if (gender_spinner.getSelectedItemPosition() == 0) {
            S.setError(getContext(), getResources().getString(R.string.empty_gender));
            return false;
        }
        return true;
    }

    private void showFormError(String message) {
        S.setError(getContext(), message);
    }

    // Checksum validation of an 11-digit Turkish identity number
    private static boolean isValidTckn(String tckn) {
        // A null input or any parse failure, such as a non-digit character, throws inside the try
        // and ends in false. Lengths other than 11 fall through to false.
        try {
            if (tckn.length() == 11) {
                int oddTotal = 0;
                int evenTotal = 0;
                // Sums the first nine digits by 0-based index: even indexes (1st, 3rd, 5th, 7th,
                // 9th digits) go into evenTotal and odd indexes into oddTotal. For 123456789 that
                // gives evenTotal 1+3+5+7+9 = 25 and oddTotal 2+4+6+8 = 20.
                for (int i = 0; i < 9; i++) {
                    int digit = Integer.valueOf(tckn.substring(i, i + 1));
                    if (i % 2 == 0) evenTotal += digit;
                    else oddTotal += digit;
                }

                // The last digit must equal the sum of the first ten digits mod 10. With a tenth
                // digit of 5, that is (20 + 25 + 5) % 10 = 0.
                int eleventhDigit = (oddTotal + evenTotal + Integer.valueOf(tckn.substring(9, 10))) % 10;
                if (tckn.substring(10).equals(String.valueOf(eleventhDigit))) {
                    // The tenth digit must equal (7 * evenTotal - oddTotal) mod 10. Adding 10 and
                    // taking mod again turns a negative Java remainder such as -3 into 7. Here
                    // (175 - 20) % 10 = 5, so 12345678950 passes.
                    int tenthDigit = ((((evenTotal * 7) - oddTotal) % 10) + 10) % 10;
                    return tckn.substring(9, 10).equals(String.valueOf(tenthDigit));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Failures, empty responses and answers that come after the page has gone are ignored, and the
     * spinner keeps its current adapter.
     */
    private void getCities() {
        viewModel.getCities((response, success) -> {
            if (success && isAdded()) {
                if (response.getResponse() != null) {
                    if (response.getResponse().getCities() != null) {
                        // initCities also resets counties and dealers to placeholder-only lists.
                        initCities(response.getResponse().getCities());
                    }
                }
            }
        });
    }

    /**
     * The answer is applied only if the city selected now is still the one requested, so a slow
     * reply for an earlier city cannot overwrite the counties of a newer choice.
     */
    private void getCounties(int id) {
        viewModel.getCounties(id, (response, success) -> {
            if (success && isAdded() && id == getId(city_spinner)) {
                if (response.getResponse() != null) {
                    if (response.getResponse().getCounties() != null) {
                        initCounties(response.getResponse().getCounties());
                    }
                }
            }
        });
    }

    /**
     * The same guard against the current county keeps the dealers tied to the county on screen.
     */
    private void getDealers(int id) {
        viewModel.getDealers(id, (response, success) -> {
            if (success && isAdded() && id == getId(county_spinner)) {
                if (response.getResponse() != null) {
                    if (response.getResponse().getDealers() != null) {
                        initDealers(response.getResponse().getDealers());
                    }
                }
            }
        });
    }

    /**
     * Inserts a placeholder with id 0 at position 0 of the given list, which is changed in place.
     * Null becomes a list holding only the placeholder.
     */
    private void initCities(List<CityModel> cityModels) {
        if (cityModels == null) cityModels = new ArrayList<>();
        cityModels.add(0, new CityModel().setId(0).setName(getResources().getString(R.string.select_city)));

        // New cities clear the counties, and through initCounties the dealers too, so no stale
        // child lists remain.
        initCounties(new ArrayList<>());

        ArrayAdapter<CityModel> dataAdapter = new ArrayAdapter<CityModel>(getContext(), R.layout.basic_spinner_item_view, cityModels) {
            // Drop-down rows reuse getView's layout with black text, while the closed spinner
            // shows white text.
            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setTextColor(Color.BLACK);
                return view;
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setTextColor(Color.WHITE);
                return view;
            }
        };
        city_spinner.setAdapter(dataAdapter);
        city_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the placeholder empties both child spinners before the request is made.
                if (city_spinner.getSelectedItemPosition() == 0) {
                    initCounties(new ArrayList<>());
                    initDealers(new ArrayList<>());
                }
                // Requests counties for the selected city's id, which is 0 for the placeholder;
                // getCounties applies the answer only while that city is still selected.
                getCounties(((CityModel) city_spinner.getSelectedItem()).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Like initCities, inserts a placeholder with id 0 at position 0 of the given list, which must
     * not be null, and resets the dealer spinner.
     */
    private void initCounties(List<CountyModel> countyModels) {
        countyModels.add(0, new CountyModel().setId(0).setName(getResources().getString(R.string.select_county)));

        initDealers(new ArrayList<>());

        ArrayAdapter<CountyModel> dataAdapter = new ArrayAdapter<CountyModel>(getContext(), R.layout.basic_spinner_item_view, countyModels) {
            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setTextColor(Color.BLACK);
                return view;
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setTextColor(Color.WHITE);
                return view;
            }
        };
        county_spinner.setAdapter(dataAdapter);
        county_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the placeholder county empties the dealer list; dealers are then
                // requested for the selected county's id.
                if (county_spinner.getSelectedItemPosition() == 0) {
                    initDealers(new ArrayList<>());
                }

                getDealers(((CountyModel) county_spinner.getSelectedItem()).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * A fixed list: the placeholder at 0, then the two options at 1 and 2. This position is what
     * saveChanges stores as gender.
     */
    private void initGenders() {
        List<String> genders = new ArrayList<>();
        genders.add(getResources().getString(R.string.select_gender));
        genders.add(getResources().getString(R.string.man));
        genders.add(getResources().getString(R.string.woman));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), R.layout.basic_spinner_item_view, genders) {
            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setTextColor(Color.BLACK);
                return view;
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setTextColor(Color.WHITE);
                return view;
            }
        };
        gender_spinner.setAdapter(dataAdapter);
    }

    /**
     * Adds a placeholder at position 0 of the given list, which must not be null. No id is set on
     * it, and isFormValid rejects position 0 in any case.
     */
    private void initDealers(List<DealerModel> dealerModels) {
        dealerModels.add(0, new DealerModel().setName(getResources().getString(R.string.select_dealer)));

        ArrayAdapter<DealerModel> dataAdapter = new ArrayAdapter<DealerModel>(getContext(), R.layout.basic_spinner_item_view, dealerModels) {
            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setTextColor(Color.BLACK);
                return view;
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setTextColor(Color.WHITE);
                return view;
            }
        };
        dealer_spinner.setAdapter(dataAdapter);
    }

}
