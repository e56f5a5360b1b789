/*
 * Collects the last registration details (address text, optional postal code, city, county and how
 * the user heard of the service) into the RegisterModel given to the constructor. It reports to
 * the parent through the child event listener. When the view is created it asks ListViewModel for
 * the cities and for the heard-from options; choosing a city then asks for that city's counties.
 * Each list gets a placeholder row at index 0 with id 0, and the form check refuses any spinner
 * still at position 0. Values reach the model only after every check passes, followed by
 * onDone(3).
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draverio.clubcard.R;
import com.draverio.clubcard.fragments.base.BaseFragment;
import com.draverio.clubcard.interfaces.HasId;
import com.draverio.clubcard.models.auth.register.RegisterModel;
import com.draverio.clubcard.models.list.location.CityModel;
import com.draverio.clubcard.models.list.location.CountyModel;
import com.draverio.clubcard.models.list.user.WhereHearUssRe;
import com.draverio.clubcard.tools.helper.Routes;
import com.draverio.clubcard.tools.helper.S;
import com.draverio.clubcard.viewmodels.ListViewModel;

import java.util.ArrayList;
import java.util.List;

public class ProfileInfo4 extends BaseFragment {

    /**
     * The model is kept by reference, so what saveChanges writes is seen by whoever built this
     * fragment with it.
     */
    public ProfileInfo4(RegisterModel registerModel) {
        this.registerModel = registerModel;
    }

    @BindView(R.id.send_button)
    Button send_button;
    @BindView(R.id.city_spinner)
    Spinner city_spinner;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.surname)
    EditText surname;
    @BindView(R.id.county_spinner)
    Spinner county_spinner;
    @BindView(R.id.heardUsFrom_spinner)
    Spinner heardUsFrom_spinner;
    @BindView(R.id.back)
    View back;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both requests start at once and fill their spinners whenever they answer; counties are
        // not asked for here but only after a city is chosen.
        getCities();
        getWhereYouHeardUs();
        send_button.setOnClickListener(v -> {
            saveChanges();
        });
        // The parent tells the two exits apart by the number it receives: back sends 31
        // and a successful save sends 3.
        back.setOnClickListener(v -> {
            if (getOnChildEventListener() != null)
                getOnChildEventListener().onDone(31);
        });
    }

    /**
     * Nothing is written to the model unless every check passes, so a failed check leaves it
     * untouched. The postal code is set only when surname has text, keeping any earlier value
     * otherwise. City and county ids are written only for the Routes.MASTER user type, although
     * every type must still pick both to pass validation.
     */
    private void saveChanges() {

        if (!isFormValid())
            return;

        registerModel.setWhereHearUs(getId(heardUsFrom_spinner));
        registerModel.setAddress(name.getText().toString().trim());

        if (surname.getText() != null && surname.getText().toString().length() > 0)
            registerModel.setPostalCode(surname.getText().toString().trim());

        if (registerModel.getUserTypeID() == Routes.MASTER) {

            registerModel.setCityID(getId(city_spinner));
            registerModel.setCountyID(getId(county_spinner));
        }

        if (getOnChildEventListener() != null)
            getOnChildEventListener().onDone(3);
    }

    /**
     * Returns the identity of the selected row when that row is a HasId, else -1, for instance
     * when no adapter was set because the list request failed.
     */
    private int getId(Spinner spinner) {
        if (spinner != null && spinner.getAdapter() != null && spinner.getSelectedItem() instanceof HasId) {
            return ((HasId) spinner.getSelectedItem()).getIdentity();
        } else
            return -1;
    }

    /**
     * Checks run in order and stop at the first failure, so one error shows at a time. Position 0
     * is the placeholder each init method inserts: with three cities loaded the spinner holds four
     * rows and only positions 1 to 3 pass.
     */
    private boolean isFormValid() {
        if (name.getText().toString().trim().isEmpty()) {
            S.setError(this, getResources().getString(R.string.type_adress));
            return false;
        }
        if (city_spinner.getSelectedItemPosition() == 0) {
            showFormError(getResources().getString(R.string.empty_contact_city));
            return false;
        }
        if (county_spinner.getSelectedItemPosition() == 0) {
            showFormError(getResources().getString(R.string.empty_contact_county));
            return false;
        }
        if (heardUsFrom_spinner.getSelectedItemPosition() == 0) {
            showFormError(getResources().getString(R.string.whereYouHeardUsError));
            return false;
        }
        return true;
    }

    private void showFormError(String message) {
        S.setError(getContext(), message);
    }

    private ListViewModel viewModel = new ListViewModel();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_info4, container, false);
        // Binding here, before onViewCreated runs, is what makes the @BindView fields usable
        // there.
        ButterKnife.bind(this, view);
        return view;
    }

    private void getCities() {

        // On failure, a null list or a page that has gone, no adapter is set and the spinner stays
        // empty.
        viewModel.getCities((cityResponse, isSuccess) -> {

            // isAdded keeps the callback from touching resources or views once the fragment has
            // left its activity while the request was running.
            if (isSuccess && isAdded() && cityResponse.getResponse() != null && cityResponse.getResponse().getCities() != null) {
                initCities(cityResponse.getResponse().getCities());
            }
        });
    }

    private void getWhereYouHeardUs() {

        viewModel.getWhereYouHeardUs((whereYouHeardUs, isSuccess) -> {

            if (isSuccess && isAdded() && whereYouHeardUs.getResponse() != null && whereYouHeardUs.getResponse().getWhereHearUssRes() != null) {

                initWhereYouHeardUs(whereYouHeardUs.getResponse().getWhereHearUssRes());
            }
        });
    }

    /**
     * Called from the city listener with the chosen city's id; each answer replaces the county
     * adapter, so whichever reply arrives last decides the list.
     */
    private void getCounties(int cityID) {

        viewModel.getCounties(cityID, (countyResponse, isSuccess) -> {

            if (isSuccess && isAdded() && countyResponse.getResponse() != null && countyResponse.getResponse().getCounties() != null) {
                initCounties(countyResponse.getResponse().getCounties());
            }
        });
    }

    private void initWhereYouHeardUs(List<WhereHearUssRe> whereHearUssRes) {

        // The placeholder is inserted into the received list itself, shifting the real entries to
        // index 1 and up, which is why validation treats position 0 as nothing chosen.
        whereHearUssRes.add(0, new WhereHearUssRe().setName(getResources().getString(R.string.selectWhereYouHeardUs)).setId(0));
        ArrayAdapter<WhereHearUssRe> adapter = new ArrayAdapter<WhereHearUssRe>(getContext(), R.layout.basic_spinner_item_view, whereHearUssRes) {

            // The closed spinner shows its text in white and the open list in black, the same pair
            // the city and county adapters use.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setTextColor(Color.WHITE);
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView label = view.findViewById(android.R.id.text1);
                label.setTextColor(Color.BLACK);
                return view;
            }
        };

        heardUsFrom_spinner.setAdapter(adapter);
    }

    private void initCities(List<CityModel> cities) {

        cities.add(0, new CityModel().setName(getResources().getString(R.string.select_city)).setId(0));
        ArrayAdapter<CityModel> adapter = new ArrayAdapter<CityModel>(getContext(), R.layout.basic_spinner_item_view, cities) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView label = view.findViewById(android.R.id.text1);
                label.setTextColor(Color.BLACK);
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setTextColor(Color.WHITE);
                return view;
            }
        };

        city_spinner.setAdapter(adapter);

        // Attached after the adapter, so each selection, the placeholder included, either clears
        // or reloads the counties.
        city_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the placeholder first empties the county list down to its own
                // placeholder, so a county of the earlier city cannot stay selected.
                if (city_spinner.getSelectedItemPosition() == 0)
                    initCounties(new ArrayList<>());
                // The cast holds because initCities fills this adapter only with CityModel rows.
                getCounties(((CityModel) city_spinner.getSelectedItem()).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Called with an empty list it leaves a spinner holding only the select-county row.
     */
    private void initCounties(List<CountyModel> counties) {
        counties.add(0, new CountyModel().setName(getResources().getString(R.string.select_county)).setId(0));
        ArrayAdapter<CountyModel> adapter = new ArrayAdapter<CountyModel>(getContext(), R.layout.basic_spinner_item_view, counties) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView label = view.findViewById(android.R.id.text1);
                label.setTextColor(Color.BLACK);
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setTextColor(Color.WHITE);
                return view;
            }
        };

        county_spinner.setAdapter(adapter);
    }

    private RegisterModel registerModel;
}
