/*
 * Lets the user enter a delivery address for a chosen city or country, resolves it through remote
 * lookup tasks, and returns the updated Session2 to the caller. Most countries use a free-text
 * "street number" entry, which goes to an address-lookup or geocode task. Brazil instead takes a
 * CEP and a house number: the CEP is looked up, the country's cities are loaded, and the address
 * is then geocoded, with a manual state, city and neighborhood dialog as a fallback. Each task
 * reports to a ResultCallback field, which finishes with RESULT_OK, opens a picker for several
 * matches, or shows a message dialog. The fields auxCity, selectedCity and selectedCountry are
 * shared by all of these steps, and auxCity mostly takes precedence over selectedCity.
 */
package com.renretix;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.facebook.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.renretix.adapters.AddressListAdapter;
import com.renretix.adapters.AddressListItem;
import com.renretix.adapters.SelectionListener;
import com.renretix.analytics.Analytics;
import com.renretix.api.ResultCallback;
import com.renretix.api.address.AddressLookupTask;
import com.renretix.api.address.AddressResponse;
import com.renretix.api.brazil.CepLookupResponse;
import com.renretix.api.brazil.CepLookupTask;
import com.renretix.api.brazil.PrefixesResponse;
import com.renretix.api.brazil.PrefixesTask;
import com.renretix.api.cities.CitiesResponse;
import com.renretix.api.cities.CitiesTask;
import com.renretix.api.geocoding.GeocodeResult;
import com.renretix.api.geocoding.GeocodeTask;
import com.renretix.api.geocoding.GoogleLocationResponse;
import com.renretix.api.lookup.CityLookupResponse;
import com.renretix.api.lookup.CityLookupTask;
import com.renretix.api.requests.GetSavedAddressResult;
import com.renretix.api.requests.GetSavedAddressTask;
import com.renretix.model.Address;
import com.renretix.model.Address2;
import com.renretix.model.CepAddress;
import com.renretix.model.City;
import com.renretix.model.Country;
import com.renretix.model.DeliveryAddress;
import com.renretix.model.Session2;
import com.renretix.utils.AddressPickerDialog;
import com.renretix.utils.AddressSuggester;
import com.renretix.utils.AppUtils;
import com.renretix.utils.CepPickerDialog;
import com.renretix.utils.LocationMatcher;
import com.renretix.utils.ScreenNames;
import com.renretix.utils.ViewUtils;
import com.tracking.session.SessionTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity watches its own address, CEP and number inputs as a TextWatcher, so that any edit
 * re-evaluates whether the search button is enabled. It also passes itself as the
 * SelectionListener.OnMenuActionListener to every AddressListAdapter it builds for the state, city
 * and neighborhood lists.
 */
@SuppressWarnings("deprecation")
public class SearchByAddressActivity extends ActionBarActivity implements TextWatcher, SelectionListener.OnMenuActionListener {

    /**
     * Resource ids found at runtime by name, from the country short name plus a fixed suffix. For
     * "uy", the hint name is "uy_home_enter_location_where_are_you". A name that does not exist
     * yields 0 from getIdentifier. Both ids are used to fill the location hint dialog.
     */
    int hintResId, departmentResId;
    private RelativeLayout inputContainer;

    /**
     * The session is received from the intent or the saved state, changed here (city, address,
     * saved addresses, countries), and returned to the caller as the "extra_session" extra on
     * every exit path.
     */
    Session2 session;
    /**
     * Candidate addresses from the latest lookup or geocode result. The address picker dialog (id
     * 58) is filled from this list, both when it is created and each time it is prepared.
     */
    private ArrayList<Address> addresses;
    /**
     * Candidate CEPs passed to the CEP picker dialog (id 90) in onCreateDialog and
     * onPrepareDialog. Nothing in this class assigns it.
     */
    private ArrayList<CepAddress> cepAddresses;
    /**
     * State for the Brazil flow. It holds the city, prefix, street, state and CEP returned by the
     * CEP lookup, plus the cities, states and prefixes lists that feed the manual address dialog
     * and its three option lists. The CEP lookup callback replaces it with a new instance.
     */
    DeliveryAddress deliveryAddress;
    /**
     * When non-null, the screen is in country mode, which is entered when the city picker returns
     * a Brazil choice. In that mode selectedCity and auxCity are null, and the address city comes
     * from deliveryAddress instead.
     */
    Country selectedCountry;

    /**
     * Only the latest instance of each task is kept, so that onDestroy can dismiss its progress
     * indicator and cancel it.
     */
    private AddressLookupTask addressLookupTask;
    private GeocodeTask geocodeTask;
    private GetSavedAddressTask savedAddressTask;
    private CityLookupTask cityLookupTask;
    private CepLookupTask cepLookupTask;
    private PrefixesTask prefixesTask;
    private CitiesTask citiesTask;

    /**
     * Loaded once from bundled assets in onCreate and applied to the views and dialogs as they are
     * created.
     */
    Typeface mediumFont, regularFont, lightFont;

    //views
    private ScrollView scrollView;
    private TextView titleView, subtitleView;
    private AutoCompleteTextView addressInput;
    private Button searchButton;
    private ActionBar actionBar;
    /**
     * These Brazil-only views are shown instead of the free-text address input when
     * applyCountryLayout gets a country with short name "br".
     */
    LinearLayout brazilFields;
    EditText cepInput, numberInput;
    TextView brazilLabel;
    private TextView cityNameView;
    TextView infoView;
    Tracker tracker;

    //dialog views
    EditText dialogStreetInput, dialogNumberInput;
    /**
     * These labels live inside the Brazil address dialog (id 86) and show the current state, city
     * and neighborhood. The option-list dialogs read them to filter cities and to seed the first
     * selection, so they must exist before dialogs 87, 88 and 89 are set up.
     */
    TextView cityText, stateText, neighborhoodText;

    //for state
    private boolean searchEnabled = false, deletingChar, finishAfterLookup = false;
    /**
     * cityPickerOpen blocks a second city picker launch until onResume resets it. dontKnowCep
     * tells citiesCallback whether to load prefixes for the manual dialog or to geocode directly.
     * searchClicked is set by the search button and cleared by the dialog confirm, and the geocode
     * callback uses it to decide whether to attach the typed CEP as the postal code.
     */
    boolean cityPickerOpen = false, dontKnowCep, searchClicked = false;
    /**
     * hintSuffix is a newline plus the country's hint text, appended to the "enter street and
     * number" message. street and number hold the two regex groups parsed by searchAddress.
     */
    String hintSuffix = "", street = "",number= "", clientId = "";
    /**
     * selectedCity comes from the launching intent. auxCity is the city picked on this screen
     * through the city picker, and it overrides selectedCity wherever both are checked.
     */
    City selectedCity = null, auxCity = null;
    Dialog errorDialog, messageDialog, addressDialog, cityDialog, stateDialog, neighborhoodDialog, locationDialog;
    AddressListAdapter cityAdapter, stateAdapter, neighborhoodAdapter;
    /**
     * The selection fields record the last clicked position in each option list, or -1 after a
     * cancel.
     */
    int stateSelection=-1,citySelection=-1,neighborhoodSelection=-1,lastSelection=-1,scrollPosition=0;
    /**
     * This is the first visible row of each option list, saved when its dialog is dismissed and
     * restored when the list is rebuilt. Reopening a dialog therefore returns to the same scroll
     * position.
     */
    int stateScroll=0,cityScroll=0,neighborhoodScroll=0;

    /**
     * Short name of the country whose saved addresses are currently in the session. A newly picked
     * city from the same country keeps those addresses; a city from a different country clears
     * them and reloads them.
     */
    private String lastCountryCode = "";
    /**
     * Text that dialog 60 displays. It must be assigned before showDialog(60), because
     * onPrepareDialog copies it into the reused dialog each time it opens.
     */
    String dialogMessage = "";

    AddressPickerDialog addressPickerDialog;
    CepPickerDialog cepPickerDialog;

    /**
     * True while the one-time location hint dialog is pending. It stops applyCountryLayout from
     * forcing the soft keyboard up over that dialog. Only the hint's neutral button clears it.
     */
    boolean locationDialogPending = false;

    /**
     * Restores the session and the city or country, from the saved state on recreation or from the
     * launching intent otherwise. It then wires the views and listeners, prefills the last
     * address, and applies the country layout. The layout is applied last, after
     * locationDialogPending may have been set, so the keyboard is not forced open under the hint
     * dialog. If selectedCountry is null, the code dereferences selectedCity, so one of the two
     * must be supplied.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

		setContentView(AppResources.LayoutRes.activity_search_by_address);

        AppUtils.applyLocale(getBaseContext(), getApplicationContext(), AppUtils.getLocale(getApplicationContext()));

		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setHomeButtonEnabled(true);
		mediumFont = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
		lightFont = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
		regularFont = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");

		setActionBarTitle(getString(AppResources.StringRes.search_by_address_title), false);

		Intent intent = getIntent();

        // auxCity is restored only from saved state. On a fresh start only the intent's city and
        // country exist.
        if (savedInstanceState != null) {
            session = (Session2) savedInstanceState.getSerializable("extra_session");
            selectedCity = (City) savedInstanceState.getSerializable("extra_city");
            auxCity = (City) savedInstanceState.getSerializable("extra_city_aux");
            selectedCountry = (Country) savedInstanceState.getSerializable("extra_country");
        } else {
            session = (Session2) intent.getSerializableExtra("extra_session");
            selectedCity = (City) intent.getSerializableExtra("extra_city");
            selectedCountry = (Country) intent.getSerializableExtra("extra_country");
        }

        //the auxiliary city takes precedence
        if(auxCity != null) {
            selectedCity = auxCity;
        }

        // Country mode (Brazil) has no city, so the resource names are built from selectedCountry.
        // Otherwise they come from the city's country.
        if (selectedCountry != null) {

            hintResId = getResources().getIdentifier(selectedCountry.getShortName()
                            + "_home_enter_location_where_are_you", "string",
                    getPackageName());
            departmentResId = getResources().getIdentifier(selectedCountry.getShortName()
                            + "_home_enter_location_departament", "string",
                    getPackageName());

        } else {

            hintResId = getResources().getIdentifier(selectedCity.getCountry().getShortName()
                            + "_home_enter_location_where_are_you", "string",
                    getPackageName());
            departmentResId = getResources().getIdentifier(selectedCity.getCountry().getShortName()
                            + "_home_enter_location_departament", "string",
                    getPackageName());
        }


        //titles
        scrollView = (ScrollView) findViewById(AppResources.IdRes.scroll_view);
		titleView = (TextView) findViewById(AppResources.IdRes.title_text);
		titleView.setTypeface(regularFont);
		
        subtitleView = (TextView) findViewById(AppResources.IdRes.subtitle_text);
        subtitleView.setTypeface(lightFont);

        inputContainer = (RelativeLayout) findViewById(AppResources.IdRes.address_container);

        //address input
        addressInput = (AutoCompleteTextView) findViewById(AppResources.IdRes.address_input);

        // With a threshold of 1, the saved-address dropdown appears after the first typed
        // character. The suggestion click handler later raises the threshold.
        addressInput.setThreshold(1);
		addressInput.setTypeface(regularFont);

        cityNameView = (TextView) findViewById(AppResources.IdRes.city_name_text);
        cityNameView.setTypeface(regularFont);

        //search button
		searchButton = (Button) findViewById(AppResources.IdRes.search_button);
		searchButton.setTypeface(mediumFont);

        //brazil fields
        brazilFields = (LinearLayout) findViewById(AppResources.IdRes.brazil_fields);

        infoView = (TextView) findViewById(AppResources.IdRes.info_text);
        infoView.setTypeface(regularFont);

        cepInput = (EditText) findViewById(AppResources.IdRes.cep_input);
        cepInput.setTypeface(regularFont);
        numberInput = (EditText) findViewById(AppResources.IdRes.number_input);
        numberInput.setTypeface(regularFont);

        brazilLabel = (TextView) findViewById(AppResources.IdRes.brazil_label);
        brazilLabel.setTypeface(lightFont);

        //listeners
        addressInput.addTextChangedListener(this);
        addressInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				        boolean handled = false;
				        // Pressing the IME "next" action on the address field only hides the
				        // keyboard and reports the action as handled, so focus does not move to
				        // another field.
				        if (actionId == EditorInfo.IME_ACTION_NEXT) {

                            InputMethodManager imm = (InputMethodManager)
                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(
                                    addressInput.getWindowToken(), 0);

					        handled = true;
				        }
				        return handled;
			        }
		        });

		//fill fields
		if (selectedCountry != null) {

            //load the saved addresses when the session has none yet
            if(session.getAddresses().size() == 0 && session.getUser() != null)
                loadSavedAddresses(selectedCountry);

            fillCountryFields(selectedCountry);
            // This records which country's saved addresses the session now holds, for the
            // country-change check in onActivityResult.
            lastCountryCode = selectedCountry.getShortName();

        } else {

			cityNameView.setText(selectedCity.getDisplayName());

            //load the saved addresses when the session has none yet
			if (session.getAddresses().size() == 0 && session.getUser() != null) {
				loadSavedAddresses(selectedCity);
			}

			fillCityFields(selectedCity);

            lastCountryCode = selectedCity.getCountry().getShortName();
		}

		//addresses
		refreshAddressSuggestions();

        //listen to change on brazil fields
        cepInput.addTextChangedListener(this);
        numberInput.addTextChangedListener(this);

        //listens to cep input for formating
        cepInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // This detects a single character deleted from the end of the text: one character
                // replaced by none at the last index. For "12345-", that means count=1, after=0
                // and start=5. Moving the cursor back one place keeps it at the end after the
                // deletion. Programmatic edits (append, setText) have count other than 1, so they
                // reset the flag.
                if (count == 1 && after == 0 && start == s.length() - 1) {

                    if (s.length() >= 2) {
                        cepInput.setSelection(s.length() - 1);
                    }

                    deletingChar = true;

                } else {

                    deletingChar = false;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //if it's CEP
                Country countrySelected;

                // The country for the format check follows the same precedence as elsewhere: the
                // picked city, then the country-mode country, then the launching city, then the
                // session city.
                if (auxCity != null) {
                    countrySelected = auxCity.getCountry();
                } else if (selectedCountry != null) {
                    countrySelected = selectedCountry;
                } else if (selectedCity != null) {
                    countrySelected = selectedCity.getCountry();
                } else {
                    countrySelected = session.getCity().getCountry();
                }

                if(countrySelected.getShortName().equals("br")) {

                    String cepString = cepInput.getText().toString();
                    // This acts only when exactly five characters remain. Typing "12345" appends
                    // "-" to give "12345-". Backspacing "12345-" leaves "12345" with deletingChar
                    // set, which is cut to "1234", so one backspace removes both the hyphen and
                    // the last digit. The append and setText calls re-enter this watcher, but the
                    // text is then length 6 or 4 and nothing more happens.
                    if (cepString != null && cepString.length() == 5) {

                        Pattern p = Pattern.compile("^([0-9]{5})"); // the pattern to search for
                        Matcher m = p.matcher(cepString);

                        if (m.find()) {

                            if (!deletingChar) {

                                cepInput.append("-");

                                //Set at the end of input
                                cepInput.setSelection(cepInput.getText().length());

                            } else if (cepString.length() == 5) {

                                // The branch condition makes this length check always true; the
                                // substring keeps the first four digits.
                                cepInput.setText(cepString.substring(0, 4));

                                //Set at the end of input
                                cepInput.setSelection(cepInput.getText().length());
                            }
                        }
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The location hint is shown at most once per install, and only if it was never skipped.
        // The "shown" flag is saved before the dialog opens, so recreating the activity does not
        // show it again.
        if (!AppUtils
                .wasLocationHintShown(SearchByAddressActivity.this)) {
            if(!AppUtils
                    .isLocationHintSkipped(getApplicationContext())) {

                AppUtils.setLocationHintShown(SearchByAddressActivity.this, true);
                showDialog(76);
                locationDialogPending = true;
            }
        }

        if (auxCity != null) {
            applyCountryLayout(auxCity.getCountry());
        } else {
            if (selectedCountry != null) {
                applyCountryLayout(selectedCountry);
            } else {
                applyCountryLayout(selectedCity.getCountry());
            }

        }
    }

	/**
	 * Resumes the tracking SDKs, which are paired with the calls in onPause, logs the screen view,
	 * and re-allows the city picker. cityPickerOpen is reset here because this screen resumes when
	 * the picker activity closes.
	 */
	@Override
	protected void onResume() {

        super.onResume();

        if (getResources().getBoolean(AppResources.BoolRes.appsflyer_enabled)) {
            AppsFlyerLib.onActivityResume(this);
        }
		SessionTracker.startSession();
        AppEventsLogger.activateApp(this);
		cityPickerOpen = false;
		Analytics.trackScreen("SearchByAddressActivity", session, null, AppUtils.getDeviceId(getApplicationContext()));

	}

    /**
     * The new intent only replaces the one getIntent returns. Its extras are read in onCreate, so
     * the current screen state does not change.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
    }

    @Override
    protected void onPause() {

        super.onPause();
        if (getResources().getBoolean(AppResources.BoolRes.appsflyer_enabled)) {
            AppsFlyerLib.onActivityPause(this);
        }
        SessionTracker.endSession();
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    public void onStop() {

        super.onStop();
    }

    /**
     * Switches between the Brazil CEP and number layout and the free-text address layout. The
     * scroll view's bottom margin is converted from dp to pixels: at density 2.0, the 60 dp Brazil
     * margin is 120 px and the default 10 dp margin is 20 px. In the Brazil layout the CEP field
     * takes focus, and the keyboard is forced open unless the location hint is pending.
     */
    private void applyCountryLayout(Country selectedCountry) {

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        //apply layout for brazil
        if(selectedCountry.getShortName().equals("br")) {

            //modify scrollview layout to leave room for the search button at the bottom
            RelativeLayout.LayoutParams scrollParams = new
                    RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // 60 is the space left by the search button
            scrollParams.setMargins(0, 0, 0, (int) (60 * metrics.density));
            scrollView.setLayoutParams(scrollParams);

            //set visibility of views
            addressInput.setVisibility(View.GONE);
            inputContainer.setVisibility(View.GONE);
            subtitleView.setVisibility(View.GONE);

            brazilFields.setVisibility(View.VISIBLE);
            brazilLabel.setVisibility(View.VISIBLE);

            //Fields selection
            cepInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        cepInput.setSelection(cepInput.getText().length());
                    }
                }
            });

            numberInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        numberInput.setSelection(numberInput.getText().length());
                    }
                }
            });

            cepInput.requestFocus();
            
            if (!locationDialogPending) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			}

        //default way
        } else {

            RelativeLayout.LayoutParams scrollParams = new
                    RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            scrollParams.setMargins(0, 0, 0, (int) (10 * metrics.density));
            scrollView.setLayoutParams(scrollParams);

            addressInput.setVisibility(View.VISIBLE);
            subtitleView.setVisibility(View.VISIBLE);
            inputContainer.setVisibility(View.VISIBLE);

            brazilFields.setVisibility(View.GONE);
            brazilLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Prefills the inputs with the last address saved for the city's country, then refreshes the
     * button state and the address hint. Cities in mx, ve, pa and ec return at once, so their
     * fields, hint and button are left as they were. For Brazil, the saved value has the form "CEP
     * number" (as written by onSearchByAddressClick) and is split on a space. "12345-678 100"
     * gives CEP "12345-678" and number "100".
     */
    private void fillCityFields(City selectedCity) {

        if(selectedCity.getCountry().getShortName().equals("mx")
                || selectedCity.getCountry().getShortName().equals("ve")
                || selectedCity.getCountry().getShortName().equals("pa")
                || selectedCity.getCountry().getShortName().equals("ec"))
            return;

        System.out.println("Country Code: " + selectedCity.getCountry().getShortName());

        String address = AppUtils.getLastAddress(this, selectedCity.getCountry().getShortName());

        if(selectedCity.getCountry().getShortName().equals("br")) {

            if(!address.equals("")) {
                try {

                    String split[] = address.split(" ");

                    // Setting the CEP text triggers both CEP watchers. A full nine-character CEP
                    // is not reformatted, because the formatter only acts at length 5.
                    cepInput.setText(split[0]);
                    int pos = cepInput.getText().length();
                    cepInput.setSelection(pos);

                    // If the saved text has no space, split[1] throws. The catch leaves the number
                    // field as it was, after the CEP has already been set.
                    numberInput.setText(split[1]);

                } catch (Exception e) {
                    System.out.println(e);
                }

            } else {

                cepInput.setText("");
                numberInput.setText("");
            }

        } else {

            //set last address
            if(!address.equals("")) {

                addressInput.setText(address);

                int pos = addressInput.getText().length();
                addressInput.setSelection(pos);

            } else {

                addressInput.setText("");
            }
        }

        // The button state is refreshed after the prefill, because setText on the address input
        // fires the TextWatcher before all fields are set.
        updateSearchState();
        hintResId = getResources().getIdentifier(selectedCity.getCountry().getShortName()
                        + "_home_enter_location_where_are_you", "string",
                getPackageName());
        hintSuffix = "\n" + getString(hintResId);

        addressInput.setHint(hintResId);
    }

    /**
     * Does the same as fillCityFields, keyed by a country, for country mode after a Brazil pick.
     * It skips the same four countries, reads the last address saved under the country's short
     * name, and splits the Brazil form "CEP number" on a space.
     */
    private void fillCountryFields(Country selectedCountry) {

        if(selectedCountry.getShortName().equals("mx")
                || selectedCountry.getShortName().equals("ve")
                || selectedCountry.getShortName().equals("pa")
                || selectedCountry.getShortName().equals("ec"))
            return;

        System.out.println("Country Code: " + selectedCountry.getShortName());

        String address = AppUtils.getLastAddress(this, selectedCountry.getShortName());

        if(selectedCountry.getShortName().equals("br")) {

            if(!address.equals("")) {

                try {

                    String split[] = address.split(" ");
                    cepInput.setText(split[0]);
                    int pos = cepInput.getText().length();
                    cepInput.setSelection(pos);

                    numberInput.setText(split[1]);

                } catch (Exception e) {
                    System.out.println(e);
                }

            } else {

                cepInput.setText("");
                numberInput.setText("");
            }

        } else {

            //set last address
            if (!address.equals("")) {

                addressInput.setText(address);

                int pos = addressInput.getText().length();
                addressInput.setSelection(pos);

            } else {

                addressInput.setText("");
            }
        }


        updateSearchState();
        hintResId = getResources().getIdentifier(selectedCountry.getShortName()
                        + "_home_enter_location_where_are_you", "string",
                getPackageName());
        hintSuffix = "\n" + getString(hintResId);

        addressInput.setHint(hintResId);
    }
    
    /**
     * Builds the autocomplete list from the session's saved addresses. Each entry is "street
     * number" plus " - complement" when a complement is present, so the list matches
     * session.getAddresses() index by index. It is rebuilt whenever the session addresses may have
     * changed, such as after a load or a city change.
     */
    private void refreshAddressSuggestions() {
    	
    	//adapter for autocomplete addresses
    	String addressSuggestions[] = new String[session.getAddresses().size()];
    	
    	for(int i=0;i < session.getAddresses().size();i++){
    		
    		if(session.getAddresses().get(i).getComplement() != null && !session.getAddresses().get(i).getComplement().equals("")) {
    			addressSuggestions[i] = session.getAddresses().get(i).getStreet() + " " + session.getAddresses().get(i).getNumber() + " - " + session.getAddresses().get(i).getComplement();
    		} else {
    			addressSuggestions[i] = session.getAddresses().get(i).getStreet() + " " + session.getAddresses().get(i).getNumber();
    		}    		
    	}
    	
    	ArrayAdapter<String> adapter = new ArrayAdapter<String> (this, AppResources.LayoutRes.item_address_suggestion, addressSuggestions);

		addressInput.setAdapter(adapter);
		addressInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					
					// The clicked entry is matched back to a saved address by comparing only the
					// part before the first "-", with all spaces removed. "Rivera 1500 - Apto 2"
					// becomes "Rivera1500", which matches street "Rivera" and number "1500". The
					// field then receives street and number, without the complement and with
					// "bis", "BIS" or "Bis" stripped from the number.
					for(int i=0; i < session.getAddresses().size(); i++) {
						
						String str = parent.getItemAtPosition(position).toString().replace(" ", "");
                        String[] split = str.split("-");

						str = session.getAddresses().get(i).getStreet() + " " + session.getAddresses().get(i).getNumber();
						str = str.replace(" ", "");
						
						if(split[0].equals(str)) {
							
							addressInput.setText(session.getAddresses().get(i).getStreet() + " " + session.getAddresses().get(i).getNumber().replace("bis", "").replace("BIS", "").replace("Bis", ""));
							
							System.out.println("address del sistema: " + session.getAddresses().get(i).getStreet() + " " + session.getAddresses().get(i).getNumber());
							System.out.println("address del autocomplete: " + parent.getItemAtPosition(position));
						}
					}
					
					//Set at the end of input
                    int pos = addressInput.getText().length();
					addressInput.setSelection(pos);
					addressInput.dismissDropDown();
					// After a pick the dropdown is closed, and the threshold is raised to one more
					// than the current length. An 11-character text gives a threshold of 12, so
					// the list stays hidden until the user types more.
					addressInput.setThreshold(pos + 1);
				}
			});
    }
    
    /**
     * Starts the lookup that fits the resolved country. A picked auxCity also becomes selectedCity
     * here, and later callbacks read it. Outside Brazil, the text must fully match "anything,
     * whitespace, digits". The greedy first group takes everything before the last space-separated
     * number: "Calle 10 200" gives street "Calle 10" and number "200", while "Av 12B" fails and
     * opens the message dialog. Brazil reads the manual dialog's inputs and deliveryAddress, so it
     * depends on dialog 86 having been created.
     */
    @SuppressLint("DefaultLocale")
	private void searchAddress() {

        String text = ViewUtils.getText(addressInput);

        Country selectedCountry;

        if(auxCity != null) {
            selectedCity = auxCity;
            selectedCountry = selectedCity.getCountry();
        } else if(selectedCity != null) {
            selectedCountry = selectedCity.getCountry();
        } else {
            selectedCountry =  this.selectedCountry;
        }

        //Reset
        street = "";
		number = "";

        //Regular expression to extract street and number from text string
		Pattern p = Pattern.compile("(.*)\\s(\\d+)");

        if(!selectedCountry.getShortName().equals("br")) { //brazil uses the CEP fields instead

            Matcher m = p.matcher(text);

            if (!m.matches()) {

                dialogMessage = getString(AppResources.StringRes.enter_street_and_number) + hintSuffix;
                showDialog(60);
                return;
            }

            street = m.group(1);
            number = m.group(2);
        }

        Map<String, Object> addressMap = new HashMap<String, Object>();
        addressMap.put("CountryName", selectedCountry.getName());
        addressMap.put("Value", text);

        // Uruguay and Colombia go to the address lookup service, with country id, city id and the
        // parsed street and number. This needs a non-null selectedCity. Every other country goes
        // to the geocode task with different argument lists.
        if(selectedCountry.getShortName().equals("uy")
                || selectedCountry.getShortName().equals("co")) {

			//call async task
            Address2 address2 = new Address2();
            address2.setStreet(street);
            address2.setNumber(number);
			addressLookupTask = new AddressLookupTask(this, true);
			addressLookupTask.setCallback(addressLookupCallback);
            addressLookupTask.execute(selectedCountry.getId(), selectedCity.getId(), address2);

		} else if(selectedCountry.getShortName().equals("pe")) {

            //call async task
            geocodeTask = new GeocodeTask(this, true);
            geocodeTask.setCallback(geocodeCallback);
            // For Peru, "lima" is passed in the slot other countries use for the neighborhood, and
            // the city display name follows it.
            geocodeTask.execute(number, street, "lima",
                    selectedCity.getDisplayName(), selectedCountry.getName());

        } else if(selectedCountry.getShortName().equals("br")) {

            geocodeTask = new GeocodeTask(this, true);
            geocodeTask.setCallback(geocodeCallback);
            // The street sent for Brazil is the chosen prefix (neighborhood list value), a space,
            // and the typed street. City and state come from deliveryAddress, which the dialog's
            // confirm button fills before calling this method.
            geocodeTask.execute(dialogNumberInput.getText().toString(),
                    deliveryAddress.getPrefix() + " " + dialogStreetInput.getText().toString(),
                    deliveryAddress.getCity(), selectedCountry.getName(),
                    null, deliveryAddress.getState(), null);

        } else {
            //call async task
            geocodeTask = new GeocodeTask(this, true);
            geocodeTask.setCallback(geocodeCallback);

            // The city display name is passed in the neighborhood slot. For "pr" it is replaced
            // with null.
            String neighborhood = selectedCity.getDisplayName();

            if(selectedCountry.getShortName().equals("pr"))
                neighborhood = null; //Puerto rico does not use neigborhoods

            geocodeTask.execute(number, street, neighborhood,
                    selectedCountry.getName());

        }

    }

    /**
     * Click handler from the layout. It hides the keyboard through the currently focused view's
     * window token. When no view has focus, the call fails and the catch just prints the error.
     */
    public void onEditStreetType(View v) {
        showDialog(84);

        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getWindow().getCurrentFocus().getWindowToken(),	0);
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Managed dialogs are created once and reused, so this runs before every showDialog and copies
     * in data that may have changed since creation. That data is the message text, the candidate
     * address or CEP lists, and the rebuilt state, city and neighborhood lists. It also stores the
     * dialog in the matching field, so click handlers that dismiss through the field act on the
     * dialog being shown.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {

        super.onPrepareDialog(id, dialog);

        if(60 == id) {

            messageDialog = dialog;

            TextView messageText = (TextView) messageDialog.findViewById(AppResources.IdRes.message_text);
            messageText.setText(dialogMessage);

        } else if(58 == id) {

            addressPickerDialog = ((AddressPickerDialog) dialog);
            addressPickerDialog.setAddresses(addresses);

        } else if(90 == id) {

            cepPickerDialog = ((CepPickerDialog) dialog);
            cepPickerDialog.setCeps(cepAddresses);

        } else if (86 == id) {

            addressDialog = dialog;

        } else if (87 == id) {

            stateDialog = dialog;
            setupStateDialog(dialog);


        } else if (88 == id) {

            cityDialog = dialog;
            setupCityDialog(dialog);

        } else if(89 == id) {

            neighborhoodDialog = dialog;
            setupNeighborhoodDialog(dialog);
        }
    }

    /**
     * Builds each managed dialog the first time its id is shown. The ids are: 60 message, 59
     * error, 76 location hint, 58 address picker, 90 CEP picker, 86 manual Brazil address, and 87,
     * 88 and 89 for the state, city and neighborhood lists. Other ids go to the superclass.
     */
    @Override
	protected Dialog onCreateDialog(int id) {
        Dialog dialog;

    	if (86 == id) {
    	
	      	addressDialog = new Dialog(this);
            addressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    		addressDialog.setCancelable(true);
    		addressDialog.setContentView(AppResources.LayoutRes.dialog_brazil_address);

    		TextView title = (TextView) addressDialog.findViewById(AppResources.IdRes.dialog_title);
    		title.setTypeface(mediumFont);
    		
    		TextView stateLabel = (TextView) addressDialog.findViewById(AppResources.IdRes.state_label);
    		stateLabel.setTypeface(lightFont);
    		
    		TextView cityLabel = (TextView) addressDialog.findViewById(AppResources.IdRes.city_label);
    		cityLabel.setTypeface(lightFont);
    		
    		TextView neighborhoodLabel = (TextView) addressDialog.findViewById(AppResources.IdRes.neighborhood_label);
    		neighborhoodLabel.setTypeface(lightFont);
    		
    		TextView streetLabel = (TextView) addressDialog.findViewById(AppResources.IdRes.street_label);
    		streetLabel.setTypeface(lightFont);
    		
    		TextView numberLabel = (TextView) addressDialog.findViewById(AppResources.IdRes.number_label);
    		numberLabel.setTypeface(lightFont);
    		
    		// The dialog starts with the state and city of the delivery-address city whose display
    		// name equals the session city's. If none matches, both labels show the placeholder,
    		// which the confirm button treats as "not chosen".
    		String state = "";
			String city = "";
    		for(int i=0;i<deliveryAddress.getCities().size();i++) {
    			
    			if(session.getCity() != null && deliveryAddress.getCities().get(i).getDisplayName().equals(session.getCity().getDisplayName())) {
    				city = deliveryAddress.getCities().get(i).getDisplayName();
    				state = deliveryAddress.getCities().get(i).getState();
    			}
    		}
    		
    		cityText = (TextView) addressDialog.findViewById(AppResources.IdRes.city_text);
    		cityText.setTypeface(lightFont);
    		cityText.setTextColor(getResources().getColor(AppResources.ColorRes.selected_text));
    		
    		if(city.equals("")) {
    			cityText.setText(getResources().getString(AppResources.StringRes.select_placeholder));
    		} else {
    			cityText.setText(city);
    		}    		
    		
    		RelativeLayout cityLayout = (RelativeLayout) addressDialog.findViewById(AppResources.IdRes.city_layout);
    		cityLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {					
					showDialog(88);					
				}
			});
    		
    		stateText = (TextView) addressDialog.findViewById(AppResources.IdRes.state_text);
    		stateText.setTypeface(lightFont);
    		stateText.setTextColor(getResources().getColor(AppResources.ColorRes.selected_text));
    		
    		if(state.equals("")) {
    			stateText.setText(getResources().getString(AppResources.StringRes.select_placeholder));
    		} else {
    			stateText.setText(state);
    		}
    		
    		RelativeLayout stateLayout = (RelativeLayout) addressDialog.findViewById(AppResources.IdRes.state_layout);
    		stateLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showDialog(87);
				}
			});
    		
    		neighborhoodText = (TextView) addressDialog.findViewById(AppResources.IdRes.neighborhood_text);
    		neighborhoodText.setTypeface(lightFont);
    		neighborhoodText.setTextColor(getResources().getColor(AppResources.ColorRes.selected_text));
    		
    		// The neighborhood label starts with the first prefix. This needs
    		// deliveryAddress.getPrefixes() to be non-empty, which prefixesCallback supplies
    		// before it shows this dialog.
    		neighborhoodText.setText(deliveryAddress.getPrefixes().get(0));
    		
    		RelativeLayout neighborLayout = (RelativeLayout) addressDialog.findViewById(AppResources.IdRes.neighborhood_layout);
    		neighborLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showDialog(89);					
				}
			});
    		
    		dialogStreetInput = (EditText) addressDialog.findViewById(AppResources.IdRes.dialog_street_input);
    		dialogStreetInput.setTypeface(lightFont);
    		
    		dialogNumberInput = (EditText) addressDialog.findViewById(AppResources.IdRes.dialog_number_input);
    		dialogNumberInput.setTypeface(lightFont);
    		
    		Button cancel = (Button) addressDialog.findViewById(AppResources.IdRes.cancel_button);
    		cancel.setTypeface(mediumFont);
    		cancel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					addressDialog.dismiss();					
				}
			});
    		
    		Button confirm = (Button) addressDialog.findViewById(AppResources.IdRes.confirm_button);
    		confirm.setTypeface(mediumFont);
    		confirm.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					searchClicked = false;
	                // Confirm does nothing and keeps the dialog open until street, number, city
	                // and state are all filled. A label still showing the placeholder counts as
	                // empty.
	                if(dialogStreetInput.getText().toString().equals("")
	                		|| dialogNumberInput.getText().toString().equals("") 
	                		|| cityText.getText().toString().equals(getResources().getString(AppResources.StringRes.select_placeholder))
	                		|| stateText.getText().toString().equals(getResources().getString(AppResources.StringRes.select_placeholder))) {
	                } else {
	                	//fall back to the values shown in the dialog
						if(deliveryAddress.getPrefix() == null) {
							// Any field the user never changed falls back to the label's text, so
							// searchAddress has a prefix, city and state to send. These calls must
							// run before searchAddress, which reads them.
							deliveryAddress.setPrefix(neighborhoodText.getText().toString());
						}
						
						if(deliveryAddress.getCity() == null) {
							deliveryAddress.setCity(cityText.getText().toString());
						}
						
						if(deliveryAddress.getState() == null) {
							deliveryAddress.setState(stateText.getText().toString(), false);
						}
						// The city chosen here is the address's city, as a CEP's city is in citiesCallback.
						selectedCity = deliveryAddress.getCityByName(deliveryAddress.getCity());
						
						searchAddress();							
						addressDialog.dismiss();
	                }	                				
					
				}
			});

            dialog = addressDialog;

		} else if (87 == id) {

			stateDialog = new Dialog(this);
			stateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			stateDialog.setCancelable(true);
            stateDialog.setCanceledOnTouchOutside(true);

            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(addressInput.getWindowToken(),	0);
            } catch (Exception e) {
                System.out.println(e);
            }
			setupStateDialog(stateDialog);
            dialog = stateDialog;

		} else if (88 == id) {

		    cityDialog = new Dialog(this);
		    cityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    cityDialog.setCancelable(true);
            cityDialog.setCanceledOnTouchOutside(true);

            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(addressInput.getWindowToken(),	0);
            } catch (Exception e) {
                System.out.println(e);
            }
    		setupCityDialog(cityDialog);
            dialog = cityDialog;

		} else if (89 == id) {

		    neighborhoodDialog = new Dialog(this);
		    neighborhoodDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    neighborhoodDialog.setCancelable(true);
            neighborhoodDialog.setCanceledOnTouchOutside(true);

            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(addressInput.getWindowToken(),	0);
            } catch (Exception e) {
                System.out.println(e);
            }
		    setupNeighborhoodDialog(neighborhoodDialog);
            dialog = neighborhoodDialog;

		} else if (76 == id) {

		    // The location hint uses a translucent full-screen theme. Its neutral button also
		    // clears locationDialogPending, but a tap on the background only dismisses the dialog,
		    // leaving the flag set.
		    locationDialog = new Dialog(this, android.R.style.Theme_Translucent);
		    locationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    locationDialog.setCancelable(true);
		    locationDialog.setContentView(AppResources.LayoutRes.dialog_location_hint);

		    TextView departmentText = (TextView) locationDialog.findViewById(AppResources.IdRes.department_text);

		    AutoCompleteTextView autoTextView = (AutoCompleteTextView) locationDialog.findViewById(AppResources.IdRes.hint_input);
		    autoTextView.setText(hintResId);

		    departmentText.setText(departmentResId);

		    Button neutral = (Button) locationDialog.findViewById(AppResources.IdRes.neutral_button);
		    neutral.setOnClickListener(new OnClickListener() {
			
		    	@Override
		    	public void onClick(View v) {
		    		locationDialogPending = false;
		    		locationDialog.dismiss();
		    	}
		    });

		    RelativeLayout background = (RelativeLayout) locationDialog.findViewById(AppResources.IdRes.background_layout);
		    background.setOnClickListener(new OnClickListener() {
			
		    	@Override
		    	public void onClick(View v) {
		    		locationDialog.dismiss();
		    	}
		    });

            dialog = locationDialog;

		} else if(60 == id) {

    		messageDialog = new Dialog(this);
            messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            messageDialog.setCanceledOnTouchOutside(true);
		    messageDialog.setContentView(AppResources.LayoutRes.dialog_message);
		    TextView textView = (TextView) messageDialog.findViewById(AppResources.IdRes.message_text);
		    textView.setText(dialogMessage);

		    RelativeLayout accept = (RelativeLayout) messageDialog.findViewById(AppResources.IdRes.accept_layout);
		    accept.setOnClickListener(new OnClickListener() {
			
		    	@Override
		    	public void onClick(View v) {
			    messageDialog.dismiss();
		    	}
		    });

            dialog = messageDialog;
	    
		} else if(58 == id) {

            addressPickerDialog = new AddressPickerDialog(this);
            // For a picked candidate without street name or type, the "not valid" message is shown
            // and the screen stays open. Otherwise the picked city becomes the session city, the
            // address is saved and put in the session, the selection type is recorded as
            // "Multiple", and the activity finishes with a result.
            addressPickerDialog.setOnAddressSelectedListener(new AddressPickerDialog.OnAddressSelectedListener() {
				
				@Override
				public void onAddressSelected(Address address, int position) {
					
					System.out.println(address.getStreetName() + " "
							+ address.getStreetType());

					String streetName = address.getStreetName();
                    String streetType = address.getStreetType();

                    if(streetName == null && streetType == null) {

                        dialogMessage = getString(AppResources.StringRes.address_not_valid);
                        showDialog(60);

                    } else {

                        if (auxCity != null) {
                            session.setCity(auxCity);
                        } else {
                            session.setCity(selectedCity);
                        }

                        AppUtils.setAddressFound(getApplicationContext(), true);
                        AppUtils.saveAddress(getApplicationContext(), address);
                        AppUtils
                                .setAddressSelectionType(getApplicationContext(), "Multiple");

                        session.setAddress(address);
                        finishWithResult();
                    }
					
				}
			});
            addressPickerDialog.setAddresses(addresses);
            addressPickerDialog.setCanceledOnTouchOutside(true);

            dialog = addressPickerDialog;

		} else if (90 == id) {

            cepPickerDialog = new CepPickerDialog(this);
            cepPickerDialog.setOnCepSelectedListener(new CepPickerDialog.OnCepSelectedListener() {

                @Override
                public void onCepSelected(CepAddress cep, int position) {
                    System.out.println("On CEP Selected");

                    // The CEP is stored in deliveryAddress before geocoding, because
                    // geocodeAddress with fromCep=true sends deliveryAddress.getCep() as the
                    // postal code. The number comes from the manual address dialog's input, so
                    // dialog 86 must already exist.
                    deliveryAddress.setCep(cep.getCep());
                    String street = cep.getStreetType() + " " + cep.getStreet();

                    geocodeAddress(dialogNumberInput.getText().toString(), street, cep.getCityName(), true);

                }
            });

            cepPickerDialog.setCeps(cepAddresses);
            cepPickerDialog.setCanceledOnTouchOutside(true);

            dialog = cepPickerDialog;

		} else if(59 == id) {
		    
		    errorDialog = new Dialog(this);
		    errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    // The error dialog cannot be cancelled with back. It closes only through its OK
		    // button.
		    errorDialog.setCancelable(false);

		    errorDialog.setContentView(AppResources.LayoutRes.dialog_error);

		    Button ok = (Button)errorDialog.findViewById(AppResources.IdRes.ok_button);
		    ok.setOnClickListener(new OnClickListener() {
			
		    	@Override
		    	public void onClick(View v) {
		    		errorDialog.dismiss();
		    	}
		    });

            dialog = errorDialog;

		} else {
            dialog = super.onCreateDialog(id);
        }

		return (dialog);
	}

    /**
     * Fills the shared option-list layout with the states in deliveryAddress. This runs on
     * creation and again on every prepare, so the list always reflects current data. When no state
     * is stored yet, the first pass adds the state label's text as the selected row and stores it
     * as the state, so later rows are compared with that text. The first visible row is saved on
     * dismiss and restored here.
     */
    private void setupStateDialog(Dialog stateDialog) {

		this.stateDialog = stateDialog;
		this.stateDialog.setContentView(AppResources.LayoutRes.dialog_option_list);
   
		//button and title
		final ListView listView = (ListView) this.stateDialog.findViewById(AppResources.IdRes.option_list);
		
		TextView title = (TextView) this.stateDialog.findViewById(AppResources.IdRes.option_list_title);
		title.setTypeface(regularFont);

		this.stateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            public void onDismiss(DialogInterface dialog) {
            	stateScroll = listView.getFirstVisiblePosition();
            }
        });
		
		title.setText(getString(AppResources.StringRes.select_state));
		
		ArrayList<AddressListItem> states = new ArrayList<AddressListItem>();
		
		for(int i=0;i<deliveryAddress.getStates().size();i++){

			if(deliveryAddress.getState() == null) {
				states.add(new AddressListItem(true, stateText.getText().toString()));
				deliveryAddress.setState(stateText.getText().toString(), false);
			} else {
				if(deliveryAddress.getStates().get(i).equals(deliveryAddress.getState())) {
					states.add(new AddressListItem(true, deliveryAddress.getStates().get(i)));
				} else {
					states.add(new AddressListItem(false, deliveryAddress.getStates().get(i)));
				}
			}
		}
		
		stateAdapter = new AddressListAdapter(this, states, this);
		listView.setAdapter(stateAdapter);
       
        listView.setSelectionFromTop(stateScroll, 0);

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				AddressListAdapter adapter = (AddressListAdapter) parent.getAdapter();
				AddressListItem clickedItem = adapter.getListItem(position);

				//deselect all
				for(int i=0; i < adapter.getCount(); i++) {
					adapter.getListItem(i).setSelected(false);
				}
				//select only clicked
				clickedItem.setSelected(true);
				stateSelection = position;
				adapter.notifyDataSetChanged();
				
				if(stateSelection != -2) {

					// Choosing a state also moves the city to the first city in deliveryAddress's
					// list whose state equals the new state. This keeps the city label consistent
					// with the state, and the city dialog filters its list by that label. If no
					// city has that state, the previous city stays.
					deliveryAddress.setState(clickedItem.getText(), false);				
					stateText.setText(clickedItem.getText());
					stateText.setTextColor(getResources().getColor(AppResources.ColorRes.selected_text));
				
					// pick the first city of the selected state
					for(int i=0;i<deliveryAddress.getCities().size();i++) {
						if(deliveryAddress.getCities().get(i).getState().equals(stateText.getText().toString())) {
							cityText.setText(deliveryAddress.getCities().get(i).getDisplayName());
							deliveryAddress.setCity(deliveryAddress.getCities().get(i).getDisplayName());
							break;
						}
					}
				}
				
				updateSearchState();
				
				SearchByAddressActivity.this.stateDialog.dismiss();
			}
		});
		
		Button cancel = (Button) this.stateDialog.findViewById(AppResources.IdRes.option_list_cancel);
		cancel.setTypeface(regularFont);
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				stateSelection = -1;
				SearchByAddressActivity.this.stateDialog.dismiss();				
			}
		});
	}

    /**
     * Lists only the cities whose state equals the state label's current text, so the state must
     * be chosen before this list is useful. When no city is stored, each matching city adds a
     * selected row with the city label's text and stores it as the city. A click stores the picked
     * display name as the delivery city and updates the label.
     */
    private void setupCityDialog(Dialog cityDialog) {
		this.cityDialog = cityDialog;
		this.cityDialog.setContentView(AppResources.LayoutRes.dialog_option_list);
   
		//button and title
		final ListView listView = (ListView) this.cityDialog.findViewById(AppResources.IdRes.option_list);
		
		TextView title = (TextView) this.cityDialog.findViewById(AppResources.IdRes.option_list_title);
		title.setTypeface(regularFont);

		this.cityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            public void onDismiss(DialogInterface dialog) {
            	cityScroll = listView.getFirstVisiblePosition();
            }
        });
		
		title.setText(getString(AppResources.StringRes.select_city));
		
		ArrayList<AddressListItem> cities = new ArrayList<AddressListItem>();
		
		for(int i=0;i<deliveryAddress.getCities().size();i++){

			if(deliveryAddress.getCities().get(i).getState().equals(stateText.getText().toString())) {
				
				if(deliveryAddress.getCity() == null) {
					cities.add(new AddressListItem(true, cityText.getText().toString()));
					deliveryAddress.setCity(cityText.getText().toString());
				} else {
					if(deliveryAddress.getCities().get(i).getDisplayName().equals(deliveryAddress.getCity())) {
					
						cities.add(new AddressListItem(true,deliveryAddress.getCities().get(i).getDisplayName()));
					} else {
						cities.add(new AddressListItem(false, deliveryAddress.getCities().get(i).getDisplayName()));
					}
				}				
			}
		}
		
		cityAdapter = new AddressListAdapter(this, cities, this);
		listView.setAdapter(cityAdapter);
        
        listView.setSelectionFromTop(cityScroll, 0);

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				AddressListAdapter adapter = (AddressListAdapter) parent.getAdapter();
				AddressListItem clickedItem = adapter.getListItem(position);

				//deselect all
				for(int i=0; i < adapter.getCount(); i++) {
					adapter.getListItem(i).setSelected(false);
				}
				//select only clicked
				clickedItem.setSelected(true);
				citySelection = position;
				adapter.notifyDataSetChanged();
				
				if(citySelection != -2) {

					deliveryAddress.setCity(clickedItem.getText());				
					cityText.setText(clickedItem.getText());
					cityText.setTextColor(getResources().getColor(AppResources.ColorRes.selected_text));
				}
				
				updateSearchState();
				
				SearchByAddressActivity.this.cityDialog.dismiss();
			}
		});
		
		Button cancel = (Button) this.cityDialog.findViewById(AppResources.IdRes.option_list_cancel);
		cancel.setTypeface(regularFont);
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				stateSelection = -1;
				SearchByAddressActivity.this.cityDialog.dismiss();				
			}
		});
	}

	/**
	 * Lists the prefixes in deliveryAddress, preselecting the stored one. When none is stored, the
	 * first pass adds the neighborhood label's text as the selected row and stores it. The picked
	 * prefix is later placed before the street when searchAddress geocodes a Brazil address.
	 */
	private void setupNeighborhoodDialog(Dialog neighborhoodDialog) {
		
		this.neighborhoodDialog = neighborhoodDialog;
		this.neighborhoodDialog.setContentView(AppResources.LayoutRes.dialog_option_list);
   
		//button and title
		final ListView listView = (ListView) this.neighborhoodDialog.findViewById(AppResources.IdRes.option_list);
		
		TextView title = (TextView) this.neighborhoodDialog.findViewById(AppResources.IdRes.option_list_title);
		title.setTypeface(regularFont);

		this.neighborhoodDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            public void onDismiss(DialogInterface dialog) {
            	neighborhoodScroll = listView.getFirstVisiblePosition();
            }
        });
		
		title.setText(getString(AppResources.StringRes.select_city));
		
		ArrayList<AddressListItem> neighborhoods = new ArrayList<AddressListItem>();
		
		for(int i=0;i<deliveryAddress.getPrefixes().size();i++){
			
			if(deliveryAddress.getPrefix() == null) {
				neighborhoods.add(new AddressListItem(true, neighborhoodText.getText().toString()));
				deliveryAddress.setPrefix(neighborhoodText.getText().toString());
			} else {
				if(deliveryAddress.getPrefixes().get(i).equals(deliveryAddress.getPrefix())) {
					neighborhoods.add(new AddressListItem(true, deliveryAddress.getPrefixes().get(i)));
				} else {
					neighborhoods.add(new AddressListItem(false, deliveryAddress.getPrefixes().get(i)));
				}
			}
		}
		
		neighborhoodAdapter = new AddressListAdapter(this, neighborhoods, this);
		listView.setAdapter(neighborhoodAdapter);
        
        listView.setSelectionFromTop(neighborhoodScroll, 0);

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				AddressListAdapter adapter = (AddressListAdapter) parent.getAdapter();
				AddressListItem clickedItem = adapter.getListItem(position);
				
				//deselect all
				for(int i=0; i < adapter.getCount(); i++) {
					adapter.getListItem(i).setSelected(false);
				}
				//select only clicked
				clickedItem.setSelected(true);
				neighborhoodSelection = position;
				adapter.notifyDataSetChanged();
				
				if(neighborhoodSelection != -2) {

					deliveryAddress.setPrefix(clickedItem.getText());		
					neighborhoodText.setText(clickedItem.getText());
					neighborhoodText.setTextColor(getResources().getColor(AppResources.ColorRes.selected_text));
				}
				
				updateSearchState();
				
				SearchByAddressActivity.this.neighborhoodDialog.dismiss();
			}
		});
		
		Button cancel = (Button) this.neighborhoodDialog.findViewById(AppResources.IdRes.option_list_cancel);
		cancel.setTypeface(regularFont);
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				stateSelection = -1;
				SearchByAddressActivity.this.neighborhoodDialog.dismiss();				
			}
		});
	}
	
	/**
	 * Dismisses the progress indicator of each task created during this activity's life and
	 * cancels the task. Without this, a task finishing after destruction would call back into a
	 * destroyed activity and show dialogs on it.
	 */
	@Override
	protected void onDestroy() {
		
		super.onDestroy();

        if (geocodeTask != null) {
            geocodeTask.dismissProgress();
            geocodeTask.cancel(true);
        }
		
		if (addressLookupTask != null) {
			addressLookupTask.dismissProgress();
			addressLookupTask.cancel(true);
		}

        if (savedAddressTask != null) {
            savedAddressTask.dismissProgress();
            savedAddressTask.cancel(true);
        }

        if(cityLookupTask != null) {
            cityLookupTask.dismissProgress();
            cityLookupTask.cancel(true);
        }

        if (cepLookupTask != null) {
            cepLookupTask.dismissProgress();
            cepLookupTask.cancel(true);
        }
	
        if (prefixesTask != null) {
        	prefixesTask.dismissProgress();
	        prefixesTask.cancel(true);
        }
        
        if (citiesTask != null) {
        	citiesTask.dismissProgress();
        	citiesTask.cancel(true);
        }
	}

	/**
	 * Replaces the action bar's title with a custom view that shows only the text, with the flag
	 * view hidden, in the medium font. When highlight is true, the highlight color is used.
	 */
	private void setActionBarTitle(String title, boolean highlight) {
		actionBar.setIcon(AppResources.CountryFlags.action_bar_icon);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setCustomView((View) null);
		LayoutInflater inflater = (LayoutInflater) getSystemService(
				LAYOUT_INFLATER_SERVICE);
		View customTitleView = inflater.inflate(AppResources.LayoutRes.action_bar_custom_title,
				null);

		TextView flagView = (TextView) customTitleView
				.findViewById(AppResources.IdRes.flag_view);
		flagView.setVisibility(View.GONE);

		TextView tvTitle = (TextView) customTitleView
				.findViewById(AppResources.IdRes.action_bar_title);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText(title);
		if(highlight) {
			tvTitle.setTextColor(getResources().getColor(AppResources.ColorRes.highlight_text));
		}

		tvTitle.setTypeface(mediumFont);

		actionBar.setCustomView(customTitleView);

	}

    /**
     * The managed dialogs are removed before saving state, so the framework does not try to
     * recreate and restore them after a restart. Dialogs such as 86 and the pickers would be
     * rebuilt from deliveryAddress and candidate lists that are not in the bundle. Only the
     * session, both cities and the country are saved, under the same keys onCreate reads.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        removeDialog(60);
        removeDialog(84);
        removeDialog(58);
        removeDialog(90);
        removeDialog(86);
        removeDialog(87);
        removeDialog(88);
        removeDialog(89);

        outState.putSerializable("extra_session", session);
        outState.putSerializable("extra_city", selectedCity);
        outState.putSerializable("extra_country", selectedCountry);
        outState.putSerializable("extra_city_aux", auxCity);

        super.onSaveInstanceState(outState);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

        boolean shouldAccept;

		switch (item.getItemId()) {

            // The action bar's up button follows the same path as the back key, so it also saves
            // the typed address and returns the session as RESULT_CANCELED.
            case android.R.id.home:
			    onBackPressed();
                shouldAccept = true;
                break;

            default:
                shouldAccept = super.onOptionsItemSelected(item);
                break;

        }

        return (shouldAccept);
	}

	/**
	 * Resolves whether the current country is Colombia, in this order: auxCity, then selectedCity,
	 * then the session city. A Brazil selectedCountry overrides a Colombian session city.
	 */
	private boolean isColombia() {

		boolean isColombia = false;

        if(auxCity != null && auxCity.getCountry().getShortName().equals("co")) {
            isColombia = true;

        } else if(auxCity != null && !auxCity.getCountry().getShortName().equals("co")) {
            isColombia = false;

        } else if(selectedCity != null && selectedCity.getCountry().getShortName().equals("co")) {
            isColombia = true;

        } else if(selectedCity == null && !session.getCity().getCountry().getShortName().equals("co")) {
			isColombia = false;
			
		} else {

            if(session.getCity().getCountry().getShortName().equals("co")) {
                isColombia = true;

                if(selectedCountry != null && selectedCountry.getShortName().equals("br"))
                    isColombia = false;
            }
		}


		return (isColombia);
	}

    /**
     * Resolves Brazil mode in this order: a Brazil selectedCountry gives true; a non-Brazil
     * auxCity, selectedCity or session city gives false, checked in that order. Otherwise the
     * session city's country decides. When selectedCountry is null, the session city must be
     * non-null.
     */
    private boolean isBrazil() {

        boolean isBrazil = false;

        if (selectedCountry != null && selectedCountry.getShortName().equals("br")) {
            isBrazil = true;

        } else if (auxCity != null && !auxCity.getCountry().getShortName().equals("br")) {
            isBrazil = false;

        } else if (selectedCity != null && !selectedCity.getCountry().getShortName().equals("br")) {
            isBrazil = false;

        } else if (!session.getCity().getCountry().getShortName().equals("br")) {
            isBrazil = false;

        } else {

            if (session.getCity().getCountry().getShortName().equals("br"))
                isBrazil = true;
        }

        return (isBrazil);
    }

    /**
     * Click handler for the search button. While the button is disabled it only shows the
     * "complete the fields" message. Otherwise it hides the keyboard, saves the typed text as the
     * last address for the country, and validates the input. A Brazil CEP then goes to searchCep
     * and other text goes to searchAddress.
     */
    public void onSearchByAddressClick(View view) {

        if (searchEnabled) {

            searchClicked = true;

            //Close soft keyboard
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(addressInput.getWindowToken(), 0);

            String text = addressInput.getText().toString();

            isColombia();
            boolean isBrazil = isBrazil();

            // For Brazil the saved text is "CEP number", the form fillCityFields and
            // fillCountryFields split on a space.
            if (isBrazil)
                text = cepInput.getText() + " " + numberInput.getText();

            //Save last address
            if(isBrazil) {
                AppUtils.saveLastAddress(this, text, "br");
            } else {
                if(auxCity != null) //use aux if not null
                    AppUtils.saveLastAddress(this, text, auxCity.getCountry().getShortName());
                else
                    AppUtils.saveLastAddress(this, text, selectedCity.getCountry().getShortName());
            }

            if (isBrazil) {

                // The CEP must be exactly five digits, a hyphen and three digits. "12345-678"
                // passes, while "12345678" or "12345-67" open the invalid-CEP message.
                Pattern p = Pattern.compile("([0-9]{5}-[0-9]{3})"); // the pattern to search for
                Matcher m = p.matcher(cepInput.getText().toString());

                if (!ViewUtils.isEmpty(cepInput) && !ViewUtils.isEmpty(numberInput) && (m.matches())) {
                    searchCep();

                } else {

                    dialogMessage = getString(AppResources.StringRes.enter_valid_cep);
                    showDialog(60);
                }

            } else {

                if (!ViewUtils.isEmpty(addressInput)) {

                    searchAddress();

                } else {

                    dialogMessage = getString(AppResources.StringRes.enter_street_and_number) + hintSuffix;
                    showDialog(60);
                }
            }

        } else {

            dialogMessage = getString(AppResources.StringRes.complete_address_fields);
            showDialog(60);
        }
    }

	public void onSelectCityAndCountryClick(View v) {

        openCityPicker();
	}

    /**
     * Opens the city picker activity with request code 14 and keeps the typed address, so it can
     * be prefilled if the user comes back to the same country. The cityPickerOpen flag ignores
     * repeated taps until onResume clears it. The city passed to the picker is auxCity when set,
     * else selectedCity.
     */
    private void openCityPicker() {

        if(!cityPickerOpen) {

            cityPickerOpen = true;

            //Close soft keyboard
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(addressInput.getWindowToken(), 0);

            String text = addressInput.getText().toString();

            isColombia();
            boolean isBrazil = isBrazil();

            if (isBrazil)
                text = cepInput.getText() + " " + numberInput.getText();

            // After a Brazil pick no city is set (country mode); the text is kept under "br".
            if (isBrazil)
                AppUtils.saveLastAddress(this, text, "br");
            else if(auxCity != null) //use aux if not null
                AppUtils.saveLastAddress(this, text, auxCity.getCountry().getShortName());
            else
                AppUtils.saveLastAddress(this, text, selectedCity.getCountry().getShortName());

            Intent selectCityIntent = new Intent(this, SelectCityActivity.class);
            selectCityIntent.putExtra("extra_session", session);

            if (auxCity != null) {
                selectCityIntent.putExtra("extra_city", auxCity);
            } else {
                selectCityIntent.putExtra("extra_city", selectedCity);
            }

            startActivityForResult(selectCityIntent, 14);
        }
    }

	/**
	 * Saved addresses belong to one country, so the session list is cleared when the launching or
	 * picked city is in a different country from the session city. The typed text is saved under
	 * the matching country code. The session is then returned as RESULT_CANCELED, so the caller
	 * still receives these changes.
	 */
	@Override
	public void onBackPressed() {

        if(selectedCity != null && !selectedCity.getCountry().getShortName().equals(session.getCity().getCountry().getShortName())) {
            session.getAddresses().clear();
        }

        if(auxCity != null && !auxCity.getCountry().getShortName().equals(session.getCity().getCountry().getShortName())) {
            session.getAddresses().clear();
        }

        //Close soft keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(addressInput.getWindowToken(), 0);

        String text = addressInput.getText().toString();

        isColombia();
        boolean isBrazil = isBrazil();

        if (isBrazil)
            text = cepInput.getText() + " " + numberInput.getText();

        // The country code is chosen by precedence: Brazil country mode, then auxCity, then
        // selectedCity. Only if none applies does isBrazil decide whether to save under "br".
        if((selectedCountry != null && selectedCountry.getShortName().equals("br"))) {

            AppUtils.saveLastAddress(this, text, "br");

        } else if(auxCity != null) { //use aux if not null

            AppUtils.saveLastAddress(this, text, auxCity.getCountry().getShortName());

        } else if(selectedCity != null) {

            AppUtils.saveLastAddress(this, text, selectedCity.getCountry().getShortName());

        } else {

            if (isBrazil) {
                AppUtils.saveLastAddress(this, text, "br");
            }
        }

        Intent intent = new Intent();
        intent.putExtra("extra_session", session);
        setResult(RESULT_CANCELED, intent);

        finish();
	}

    /**
     * Persists the resolved country code and city, then returns the session as RESULT_OK. In
     * country mode the city is looked up in deliveryAddress by its city name, so deliveryAddress
     * must be set. The session's selected address is cleared before the session is sent back.
     */
    void finishWithResult() {

        if(auxCity != null) {
            AppUtils.saveCountryCode(this, auxCity.getCountry().getShortName());
            AppUtils.saveCity(this, auxCity);
        } else if(selectedCity != null) {
            AppUtils.saveCountryCode(this, selectedCity.getCountry().getShortName());
            AppUtils.saveCity(this, selectedCity);
        } else if(selectedCountry != null) {
            AppUtils.saveCountryCode(this, selectedCountry.getShortName());
            AppUtils.saveCity(this, deliveryAddress.getCityByName(deliveryAddress.getCity()));
        }

		Intent intent = new Intent();
        session.setSelectedAddress(null);
		intent.putExtra("extra_session", session);
		setResult(RESULT_OK, intent);

		finish();
	}

	/**
	 * Handles the city picker's result. Cancel copies only the country list back from the returned
	 * session. RESULT_OK with "isBrazil" switches to country mode and clears the cities and
	 * addresses. Any other result treats the returned extra as a newly picked city. The whole
	 * method is inside a try block, so missing data or a null extra only prints an error.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {

            // Select City
            if (RESULT_CANCELED == resultCode && 14 == requestCode) {

                Session2 tmpSession = (Session2) data.getSerializableExtra("extra_session");

                try {
                    session.setCountries(tmpSession.getCountries());
                } catch (Exception e) {
                    System.out.println("CANCELED GO TO SELECT CITY");
                }

            } else if (RESULT_OK == resultCode && 14 == requestCode) {

				session = (Session2) data.getSerializableExtra("extra_session");
				// In country mode selectedCity and auxCity are cleared, so later precedence checks
				// fall through to selectedCountry and deliveryAddress. searchEnabled is reset
				// because the address field was emptied.
				boolean isBrazil = data.getBooleanExtra("isBrazil", false);

				if (isBrazil) {

                    selectedCountry = (Country) data.getSerializableExtra("extra_country");
                    selectedCity = null;
                    auxCity = null;

                    session.getAddresses().clear();
                    addressInput.setText("");

                    searchEnabled = false;

                    applyCountryLayout(selectedCountry);
                    fillCountryFields(selectedCountry);
                    cityNameView.setText(selectedCountry.getName());

				} else {

                    City newCity = (City) data.getSerializableExtra("extra_city");
                    auxCity = newCity;
                    cityNameView.setText(newCity.getDisplayName());

                    // Cities in mx, ve, pa and ec, and Uruguayan cities other than Montevideo,
                    // finish at once without an address. Other cities stay on this screen so an
                    // address can be entered.
                    if (!newCity.getCountry().getShortName().equals("mx")
                            && !newCity.getCountry().getShortName().equals("ve")
                            && !newCity.getCountry().getShortName().equals("pa")
                            && !newCity.getCountry().getShortName().equals("ec")) {

                        applyCountryLayout(newCity.getCountry());

                        searchEnabled = false;

                        if(newCity.getCountry().getShortName().equals("uy") && !newCity.getDisplayName().equals("Montevideo")) {

                            //We complete immediately
                            session.setCity(newCity);
                            completeCitySelection();

                        } else {

                            //if the country did not change, the session addresses are kept
                            finishAfterLookup = false;
                            // Picking a city in the same country keeps the session's saved
                            // addresses and just refills the fields. In a different country the
                            // addresses are cleared, and a logged-in user's addresses are
                            // reloaded; savedAddressCallback then refills the fields.
                            // finishAfterLookup is false here, so that callback does not close the
                            // screen.
                            if (lastCountryCode.equals(newCity.getCountry().getShortName())) {

                                fillCityFields(newCity);
                                refreshAddressSuggestions();

                            } else {

                                session.getAddresses().clear();

                                //load the saved addresses of a logged user
                                if (session.getUser() != null) {
                                    loadSavedAddresses(newCity);

                                } else {
                                    fillCityFields(newCity);
                                    refreshAddressSuggestions();
                                }
                            }

                            //Open soft keyboard
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        }

                    } else {

                        session.setCity(newCity);
                        completeCitySelection();
                    }
                }

            } else {

                City newCity = (City) data.getSerializableExtra("extra_city");
                selectedCountry = null;
                auxCity = newCity;
                cityNameView.setText(newCity.getDisplayName());

                if (!newCity.getCountry().getShortName().equals("mx")
                        && !newCity.getCountry().getShortName().equals("ve")
                        && !newCity.getCountry().getShortName().equals("pa")
                        && !newCity.getCountry().getShortName().equals("ec")) {

                    // In this branch a Colombian city clears the saved addresses and the text
                    // field and prefills from the last address. It does not reload saved addresses
                    // from the server.
                    if (newCity.getCountry().getShortName().equals("co")) {

                        session.getAddresses().clear();
                        addressInput.setText("");

                        searchEnabled = false;

                        applyCountryLayout(newCity.getCountry());
                        fillCityFields(newCity);

                    } else {

                        applyCountryLayout(newCity.getCountry());

                        searchEnabled = false;

                        if (newCity.getCountry().getShortName().equals("uy") && !newCity.getDisplayName().equals("Montevideo")) {

                            //We complete immediately
                            session.setCity(newCity);
                            completeCitySelection();

                        } else {

                            //if the country did not change, the session addresses are kept
                            finishAfterLookup = false;
                            if (lastCountryCode.equals(newCity.getCountry().getShortName())) {

                                fillCityFields(newCity);
                                refreshAddressSuggestions();

                            } else {

                                session.getAddresses().clear();

                                //load the saved addresses of a logged user
                                if (session.getUser() != null) {
                                    loadSavedAddresses(newCity);

                                } else {
                                    fillCityFields(newCity);
                                    refreshAddressSuggestions();
                                }
                            }

                            //Open soft keyboard
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        }
                    }

                } else {

                    session.setCity(newCity);
                    completeCitySelection();
                }
            }

        } catch (Exception e) {

            System.out.println(e);
		}
	}

    /**
     * Used when a city needs no address entry. It clears the session's addresses and current
     * address and records the new country as lastCountryCode. A logged-in user's saved addresses
     * are fetched first: with finishAfterLookup set, savedAddressCallback calls finishWithResult
     * once they arrive. A guest finishes at once.
     */
    private void completeCitySelection() {

        finishAfterLookup = true;

        lastCountryCode = session.getCity().getCountry().getShortName();
        session.getAddresses().clear();

        //clear the current address
        session.setAddress(null);

        //Close keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(addressInput.getWindowToken(), 0);

        //Determine next action depending on remote saved address
        if (session.getUser() != null) {
            loadSavedAddresses(session.getCity());

        } else {

            finishWithResult();
        }

    }

    @Override
    public void onMenuAction(int position) {

    }

    /**
     * Both overloads fetch the saved addresses by country id. Results arrive in
     * savedAddressCallback, and the task replaces any earlier savedAddressTask reference.
     */
    private void loadSavedAddresses(City city) {

        savedAddressTask = new GetSavedAddressTask(this, true);
        savedAddressTask.setCallback(savedAddressCallback);
        savedAddressTask.execute(city.getCountry().getId());
    }

    private void loadSavedAddresses(Country country) {

        savedAddressTask = new GetSavedAddressTask(this, true);
        savedAddressTask.setCallback(savedAddressCallback);
        savedAddressTask.execute(country.getId());

    }

    /**
     * Chooses which inputs decide the button state. For Brazil, whether through the resolved
     * city's country or through country mode, the CEP and number must both be non-empty; elsewhere
     * the free-text address must be non-empty. The city is resolved as auxCity, then selectedCity,
     * then the session city.
     */
    private void updateSearchState() {

        if(auxCity != null) {

            if(auxCity.getCountry().getShortName().equals("br")
                    || (selectedCountry != null && selectedCountry.getShortName().equals("br"))){

                updateBrazilSearchState();

            } else {

                updateDefaultSearchState();
            }

        } else if(selectedCity != null) {

            if(selectedCity.getCountry().getShortName().equals("br")
                    || (selectedCountry != null && selectedCountry.getShortName().equals("br"))){

                updateBrazilSearchState();

            } else {

                updateDefaultSearchState();
            }

        } else {

            if(session.getCity().getCountry().getShortName().equals("br")
                    || (selectedCountry != null && selectedCountry.getShortName().equals("br"))) {

                updateBrazilSearchState();

            } else {

                updateDefaultSearchState();
            }
        }
    }

    /**
     * Only checks that both fields are non-empty. The full CEP format is checked on click, so
     * "123" with a number enables the button and then shows the invalid-CEP message.
     */
    private void updateBrazilSearchState() {

        //Check if CEP or number are empty
        if(cepInput.getText().toString().equals("") ||
                numberInput.getText().toString().equals("")) {

            searchButton.setBackgroundResource(AppResources.CountryFlags.button_disabled);
            searchButton.setTextColor(getResources().getColor(AppResources.ColorRes.button_disabled_text));
            searchEnabled = false;

        } else {

            searchButton.setBackgroundResource(AppResources.CountryFlags.button_enabled);
            searchButton.setTextColor(getResources().getColor(AppResources.ColorRes.button_enabled_text));
            searchEnabled = true;
        }
    }

    private void updateDefaultSearchState() {

        //Check if not empty
        if(addressInput.getText().toString().equals("")) {

            searchButton.setBackgroundResource(AppResources.CountryFlags.button_disabled);
            searchButton.setTextColor(getResources().getColor(AppResources.ColorRes.button_disabled_text));
            searchEnabled = false;

        } else {

            searchButton.setBackgroundResource(AppResources.CountryFlags.button_enabled);
            searchButton.setTextColor(getResources().getColor(AppResources.ColorRes.button_enabled_text));
            searchEnabled = true;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /**
     * Registered on the address, CEP and number inputs, so every edit in any of them recomputes
     * searchEnabled and the button's look.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        updateSearchState();
    }

    /**
     * Runs a city lookup with an action name, the picked or session city, and a detail string; the
     * callers pass the session token. cityLookupCallback ignores successful results and shows the
     * error dialog only on failure.
     */
    public void lookupCity(String action, String detail){

        cityLookupTask = new CityLookupTask(this);
        cityLookupTask.setCallback(cityLookupCallback);

        if(auxCity != null) {
            cityLookupTask.execute(action, auxCity, detail);
        } else {
            cityLookupTask.execute(action, session.getCity(), detail);
        }
    }

    public void onDontKnowCEPClick(View v) {
        handleDontKnowCep();
    }

    /**
     * The fallback when the user has no usable CEP. If cities and prefixes were already loaded,
     * the manual address dialog opens at once. Otherwise the chain is loadCities, then
     * citiesCallback, which loads prefixes because dontKnowCep is true, then prefixesCallback,
     * which opens dialog 86. The CEP lookup's "not found" answer also leads here.
     */
    private void handleDontKnowCep() {

        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getWindow().getCurrentFocus().getWindowToken(),	0);
        } catch (Exception e) {
            System.out.println(e);
        }

        dontKnowCep = true;
        //If state lookup did happen we already have suggestions.
        if(deliveryAddress != null && deliveryAddress.getCities() != null && deliveryAddress.getPrefixes() != null) {

            showDialog(86);

            //If it didn't we have to prompt user for state
        } else {

            //If we did not have selected a new country, get saved
            if(selectedCountry == null) {
                loadCities(session.getCity().getCountry().getId());

            //Else get brazil country cities
            } else {
                loadCities(selectedCountry.getId());
            }
        }
    }

    /**
     * dontKnowCep is cleared first, so the citiesCallback triggered by this lookup geocodes
     * directly and does not open the manual dialog.
     */
    public void searchCep(){

        dontKnowCep = false;
        cepLookupTask = new CepLookupTask(this, true);
        cepLookupTask.setCallback(cepLookupCallback);
        cepLookupTask.execute(cepInput.getText().toString());
    }

    /**
     * The cities for the given country arrive in citiesCallback. They fill deliveryAddress's city
     * and state lists and are attached to the Brazil country in the session.
     */
    private void loadCities(Long countryId) {

        citiesTask = new CitiesTask(this, true);
        citiesTask.setCallback(citiesCallback);
        citiesTask.execute(countryId);
    }

    //
    // SERVICES CALLING
    //
    private ResultCallback<AddressResponse> addressLookupCallback = new ResultCallback<AddressResponse>() {

        // Handles the address-lookup service's answer for Uruguay and Colombia. With a nonzero
        // status code, the candidate list is read for the country's short name: no candidates
        // shows "not found", more than one opens the picker, and a single one is saved and
        // finishes the screen. A zero status code runs lookupCity with "GetCoordinates".
        @Override
        public void onResult(AddressResponse result) {

            if (result == null || result.statusCode != 0) {

                ArrayList<Address2> addressList = result.getAddressList();
                if(auxCity != null) {
                    addresses = result.getAddresses(auxCity.getCountry().getShortName());
                } else {
                    addresses = result.getAddresses(selectedCity.getCountry().getShortName());
                }

                if (addressList.isEmpty() || addresses == null || addresses.size() == 0) {

                    Country country;

                    // A picked auxCity becomes selectedCity here too, before the country used for
                    // the suggestion report is chosen.
                    if(auxCity != null) {
                        selectedCity = auxCity;
                        country = selectedCity.getCountry();
                    } else if(selectedCity != null) {
                        country = selectedCity.getCountry();
                    } else {
                        country =  SearchByAddressActivity.this.selectedCountry;
                    }

                    //report the address that was not found
                    if(AppUtils.isAddressSuggestionEnabled(getApplicationContext())) {

                        if(country.getShortName().equals("uy")) {
                            AddressSuggester.getInstance().suggestAddress(session, addressInput.getText().toString(), getApplicationContext());
                        } else if(country.getShortName().equals("co")) {

                        }
                    }

                    dialogMessage = getString(AppResources.StringRes.address_not_found);
                    showDialog(60);

                } else {

                    // The multiple-match check counts the raw address list, but the picker shows
                    // the converted addresses list through onPrepareDialog.
                    if (addressList.size() > 1) { //Multiple elements

                        showDialog(58);

                        //Single address returned
                    } else {

                        session.setAddress(addresses.get(0));
                        AppUtils.setAddressFound(getApplicationContext(), true);
                        AppUtils.saveAddress(getApplicationContext(),
                                addresses.get(0));

                        //use temporary city if available
                        if (auxCity != null) {
                            session.setCity(auxCity);
                        } else {
                            session.setCity(selectedCity);
                        }

                        AppUtils
                                .setAddressSelectionType(getApplicationContext(), "Direct");

                        finishWithResult();
                    }
                }

            } else { //or we did receive an error

                lookupCity("GetCoordinates", session.getToken());
            }
        }

        // On failure the session address is cleared and the address is marked not found before the
        // error dialog opens. The try block only guards showDialog.
        @Override
        public void onFailure() {

            try {
                session.setAddress(null);
                AppUtils.setAddressFound(
                        getApplicationContext(), false);

                showDialog(59);

            } catch (Exception e){
                //Do nothing
            }
        }
    };

    /**
     * Handles geocode results for all geocode paths: free text, Brazil CEP, and the manual dialog.
     * Each candidate receives a location name from LocationMatcher for the resolved country; the
     * names are matched by index, so the matcher must return at least one name per address. No
     * result shows "not found" and may report the text; several open the picker; one is saved and
     * finishes the screen.
     */
    private ResultCallback<GoogleLocationResponse> geocodeCallback = new ResultCallback<GoogleLocationResponse>() {

        @Override
        public void onResult(GoogleLocationResponse result) {

            if (result == null || result.statusCode != 0) {

                addresses = result.getAddresses();

                ArrayList<GeocodeResult> results = result.getResults();
                ArrayList<String> duplicatedNames = null;
                Country country;

                if(auxCity != null) {
                    duplicatedNames = LocationMatcher.matchLocationNames(results, auxCity.getCountry().getShortName());
                    country = auxCity.getCountry();
                } else if(selectedCity != null) {
                    duplicatedNames = LocationMatcher.matchLocationNames(results, selectedCity.getCountry().getShortName());
                    country = selectedCity.getCountry();
                } else if(selectedCountry != null) {
                    duplicatedNames = LocationMatcher.matchLocationNames(results, selectedCountry.getShortName());
                    country = selectedCountry;
                } else {
                    duplicatedNames = LocationMatcher.matchLocationNames(results, session.getCity().getCountry().getShortName());
                    country = session.getCity().getCountry();
                }

                for (int i = 0; i < addresses.size(); i++) {
                    addresses.get(i).setLocationName(duplicatedNames.get(i));
                }



                if (results.isEmpty() ||  addresses.isEmpty() || addresses == null || addresses.size() == 0) {

                    if (AppUtils.isAddressSuggestionEnabled(getApplicationContext())) {

                        // The unmatched text is reported in the form the user typed: "CEP number"
                        // for Brazil, the free text otherwise.
                        if (country.getShortName().equals("br")) {

                            //no cep - so include cep
                            AddressSuggester.getInstance().suggestAddress(session, cepInput.getText().toString() + " " + numberInput.getText().toString(), getApplicationContext());

                        } else {

                            //normal case
                            AddressSuggester.getInstance().suggestAddress(session, addressInput.getText().toString(), getApplicationContext());
                        }
                    }

                    dialogMessage = getString(AppResources.StringRes.address_not_found);
                    showDialog(60);

                } else {

                    // The choice between picker and direct pick counts the raw geocode results,
                    // while the picker shows the converted addresses list.
                    if (results.size() > 1) {

                        //Multiple elements
                        showDialog(58);

                        //Single address returned
                    } else {

                    		Address address = addresses.get(0);
                        AppUtils.setAddressFound(getApplicationContext(), true);
                        AppUtils.saveAddress(getApplicationContext(), address);

                        //use temporary city if available
                        if (auxCity != null) {
                            // In country mode there is no city, so the session city is taken from
                            // deliveryAddress's chosen city. selectedCity is set to match, and
                            // finishWithResult and later checks rely on that.
                            session.setCity(auxCity);
                        } else if (selectedCity != null) {
                            session.setCity(selectedCity);
                        } else if(deliveryAddress != null) {
                            session.setCity(deliveryAddress.getCityByName(deliveryAddress.getCity()));
                            selectedCity = session.getCity();
                        }

                        // The typed CEP is stored as the postal code only when the flow started
                        // from the search button with a Brazil session city. The manual dialog's
                        // confirm clears searchClicked, so the picker flow does not attach the
                        // CEP.
                        if (searchClicked &&
                                session.getCity().getCountry().getShortName().equals("br")
                                && !cepInput.getText().equals("")) {

                            //store the cep on the address
                            address.setPostalCode(cepInput.getText().toString());
                        }

                        session.setAddress(address);

                        //reset
                        AppUtils.setAddressSelectionType(getApplicationContext(), "Direct");

                        finishWithResult();
                    }
                }

            } else {

                // A zero status code runs lookupCity with "GetGoogleLocation" and does not finish
                // the screen.
                lookupCity("GetGoogleLocation", session.getToken());
            }
        }

        @Override
        public void onFailure() {
            try {

                AppUtils.setAddressFound(
                        getApplicationContext(), false);
                session.setAddress(null);

                showDialog(59);

            } catch (Exception e) {
                System.out.println(e);
            }
        }
    };

    /**
     * Stores the fetched saved addresses in the session, then refills the inputs for the picked
     * city, country-mode country or launching city, in that order. It then rebuilds the
     * autocomplete list. When completeCitySelection started the fetch, finishAfterLookup is set
     * and the screen closes with the result.
     */
    private ResultCallback<GetSavedAddressResult> savedAddressCallback = new ResultCallback<GetSavedAddressResult>() {

        @Override
        public void onResult(GetSavedAddressResult response) {

            if (response == null || response.statusCode != 0) { //if ok

                session.setAddresses(response.getAddresses());

                //Update when there were no address
                if(auxCity != null) {
                    fillCityFields(auxCity);
                } else if(selectedCountry != null) {
                    fillCountryFields(selectedCountry);
                } else {
                    fillCityFields(selectedCity);
                }

                //addresses
                refreshAddressSuggestions();

                if(finishAfterLookup) {
                    finishWithResult();
                }

            } else {

                lookupCity("GetLocations", session.getToken());
            }
        }

        @Override
        public void onFailure() {
            try {

                showDialog(59);

            } catch (Exception e) {
                //Do nothing
            }
        }
    };


    /**
     * Successful city lookups have no handler; only a failure reaches the user, as the error
     * dialog.
     */
    private ResultCallback<CityLookupResponse> cityLookupCallback = new ResultCallback<CityLookupResponse>() {

        @Override
        public void onResult(CityLookupResponse response) {
        }

        @Override
        public void onFailure() {
            try {

                showDialog(59);

            } catch (Exception e) {
                System.out.println(e);
            }
        }
    };

    //Brazil Callbacks
    private ResultCallback<CepLookupResponse> cepLookupCallback = new ResultCallback<CepLookupResponse>() {

        // The CEP lookup answer decides the Brazil path. Status 0 runs lookupCity with
        // "invokeBrAddress". The message "CEP_NOT_FOUND" falls back to the manual address flow.
        // "CEP_NOT_EXISTS" shows a message. Any other answer supplies the city, prefix, street and
        // state, after which the cities are loaded so citiesCallback can find the city object and
        // geocode.
        @Override
        public void onResult(CepLookupResponse result) {

            if (result != null && result.statusCode == 0) {

                lookupCity("invokeBrAddress", session.getToken());

            } else if(result != null
                    && result.message != null
                    && result.message.equals("CEP_NOT_FOUND")){

                handleDontKnowCep();

            } else if(result != null
                    && result.message != null
                    && result.message.equals("CEP_NOT_EXISTS")){

                dialogMessage = getString(AppResources.StringRes.cep_not_exists);
                showDialog(60);

            }else {

                // A fresh DeliveryAddress drops cities, prefixes and selections left from an
                // earlier CEP.
                deliveryAddress = new DeliveryAddress(); //clean just in case
                deliveryAddress.setCity(result.getCity());
                deliveryAddress.setPrefix(result.getPrefix());
                deliveryAddress.setStreet(result.getStreet());
                // The boolean passed with the state differs from the false used by the option
                // dialogs and the confirm button; the DeliveryAddress class defines its meaning.
                deliveryAddress.setState(result.getState(), true);

                // The country id comes from selectedCountry in country mode, otherwise from the
                // session city.
                if(selectedCountry == null) {
                    loadCities(session.getCity().getCountry().getId());
                } else {
                    loadCities(selectedCountry.getId());
                }
            }
        }

        @Override
        public void onFailure() {
            try {

                showDialog(59);

            } catch (Exception e) {
                System.out.println(e);
            }
        }
    };

    /**
     * Stores the fetched cities in deliveryAddress and builds its state list. For the session
     * country with short name "br" it also finds the city named by the CEP lookup, links every
     * city to that country, and attaches the list to it. States are kept in first-seen order:
     * cities in states X, Y and X give [X, Y]. It then either loads prefixes for the manual dialog
     * or geocodes the CEP's street.
     */
    private ResultCallback<CitiesResponse> citiesCallback = new ResultCallback<CitiesResponse>() {

        @Override
        public void onResult(CitiesResponse response) {

            if (response != null && response.statusCode == 0) {

                lookupCity("invokeGetCities", session.getToken());

            } else {

                ArrayList<City> cities = response.getCities();
                City  currentCity = null;

                //store the cities in the delivery address
                if(deliveryAddress != null) {
                    deliveryAddress.setCities(cities);
                } else {
                    deliveryAddress = new DeliveryAddress();
                    deliveryAddress.setCities(cities);
                }

                //collect the states and attach the cities to brazil
                ArrayList<String> states = new ArrayList<String>();
                for(int i=0;i<session.getCountries().size();i++) {

                    if(!session.getCountries().get(i).getShortName().equals("br"))
                        continue;

                    for(int j=0;j<cities.size();j++){

                        // currentCity is the city whose display name equals the one from the CEP
                        // lookup. It replaces selectedCity, and its display name goes to the
                        // geocoder, so the direct geocode path needs a match.
                        if(deliveryAddress.getCity() != null && deliveryAddress.getCity().equals(cities.get(j).getDisplayName())) {
                            currentCity = cities.get(j);
                        }

                        if(!states.contains(cities.get(j).getState())){
                            states.add(cities.get(j).getState());
                        }
                        cities.get(j).setCountry(session.getCountries().get(i));
                    }

                    session.getCountries().get(i).setCities(cities);
                }

                deliveryAddress.setStates(states);

                if(currentCity != null) //UPDATE CITY IF IT CHANGED
                    selectedCity = currentCity;


                //Check if we shall prompt the user for state selection or continue in process
                if(dontKnowCep){
                    loadPrefixes();
                } else {
                    // The street sent to the geocoder is the CEP's prefix, a space, and the CEP's
                    // street, together with the typed house number.
                    geocodeAddress(numberInput.getText().toString(), deliveryAddress.getPrefix() + " " + deliveryAddress.getStreet(), currentCity.getDisplayName(), false);
                }
            }
        }

        @Override
        public void onFailure() {
            try {

                showDialog(59);

            } catch (Exception e) {
                System.out.println(e);
            }
        }
    };

    /**
     * Sends a Brazil address to the geocoder, with results in geocodeCallback. Called from
     * citiesCallback, the country name comes from selectedCountry or the session city and the
     * typed CEP is the postal code. Called from the CEP picker (fromCep true), the country is
     * "Brasil" and the postal code is the CEP stored in deliveryAddress. Both paths pass
     * deliveryAddress's state.
     */
    @SuppressLint("DefaultLocale")
    private void geocodeAddress(String number, String street, String city, boolean fromCep){

        Map<String, Object> addressMap = new HashMap<String, Object>();

        if(selectedCountry == null) {
            addressMap.put("CountryName", session.getCity().getCountry().getName());
        } else {
            addressMap.put("CountryName", selectedCountry.getName());
        }
        addressMap.put("Value", cepInput.getText().toString() + " " + numberInput.getText().toString());

        geocodeTask = new GeocodeTask(this, true);
        geocodeTask.setCallback(geocodeCallback);

        if(!fromCep) {
            //call geocode
            if(selectedCountry == null) {
                geocodeTask.execute(number, street, city, session.getCity().getCountry().getName(),
                        "", deliveryAddress.getState(), cepInput.getText().toString());
            } else {
                geocodeTask.execute(number, street, city, selectedCountry.getName(),
                        "", deliveryAddress.getState(), cepInput.getText().toString());
            }

        } else {

            //call geocode
            geocodeTask.execute(number, street, city, "Brasil",
                    "", deliveryAddress.getState(), deliveryAddress.getCep());
        }
    }

    /**
     * Fetches the street prefixes used by the neighborhood list. Results arrive in
     * prefixesCallback, which then opens the manual address dialog.
     */
    public void loadPrefixes() {

        prefixesTask = new PrefixesTask(this, true);
        prefixesTask.setCallback(prefixesCallback);
        prefixesTask.execute();
    }

    /**
     * Status 0 runs lookupCity with "invokeBrPrefixes". Otherwise the prefixes are stored in
     * deliveryAddress, created if needed, and the manual address dialog opens; its neighborhood
     * label starts with the first prefix.
     */
    private ResultCallback<PrefixesResponse> prefixesCallback = new ResultCallback<PrefixesResponse>() {

        @Override
        public void onResult(PrefixesResponse response) {

            if (response != null && response.statusCode == 0) {

                lookupCity("invokeBrPrefixes", session.getToken());

            } else {

                if(deliveryAddress != null) {
                    deliveryAddress.setPrefixes(response.getPrefixes());
                } else {
                    deliveryAddress = new DeliveryAddress();
                    deliveryAddress.setPrefixes(response.getPrefixes());
                }

                showDialog(86);
            }
        }

        @Override
        public void onFailure() {
            try {

                showDialog(59);
            } catch (Exception e) {
                System.out.println(e);
            }
        }
    };


    /**
     * Sends a screen view to the analytics tracker unless tracking is disabled. The screen name
     * comes from the class's simple name and the campaign parameters from the stored client id. A
     * failure here is printed and does not stop the activity.
     */
    @Override
    protected void onStart() {
        super.onStart();

        try {

            if(!AppUtils.isTrackingDisabled(getApplicationContext())) {

                tracker = ((RenreTix) getApplication()).getTracker();
                tracker.setScreenName(ScreenNames.getScreenName(getClass().getSimpleName()));

                clientId = AppUtils.getClientId(this);

                tracker.send(new HitBuilders.ScreenViewBuilder().setCampaignParamsFromUrl(clientId).build());
            }


        } catch (Exception e) {

            e.printStackTrace();
        }
    }

}
