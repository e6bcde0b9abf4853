/*
 * Login screen that also fetches app settings when it opens. onViewReady titles the host
 * LandingActivity, wires the next and forgot-password buttons and the Enter key on the password
 * field, and asks Settings.app for settings. Both login and settings replies come through
 * EventBus, so the fragment listens only between onStart and onStop. A settings reply replaces the
 * local Realm country, city and currency rows, then either shows a blocking update prompt or, if
 * UserData reports a login, moves on to the venue screen. A login reply stores the token and the
 * user, then redirects by role.
 */
package live.gem.coreapp.android.fragment.landing;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import io.realm.Realm;

import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.LandingActivity;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.data.model.api.CityModel;
import live.gem.coreapp.data.model.api.CountryModel;
import live.gem.coreapp.data.model.api.CurrencyModel;
import live.gem.coreapp.data.model.api.UserModel;
import live.gem.coreapp.data.model.db.CityLocal;
import live.gem.coreapp.data.model.db.CountryLocal;
import live.gem.coreapp.data.model.db.CurrencyLocal;
import live.gem.coreapp.data.preference.UserData;
import live.gem.coreapp.server.request.Auth;
import live.gem.coreapp.server.request.Settings;
import live.gem.coreapp.server.transformer.SettingsTransformer;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginFragment extends BaseFragment implements View.OnClickListener
{
    public static final String TAG = LoginFragment.class.getName().toString();

    @BindView(R.id.nextBTN)
    View nextBTN;

    @BindView(R.id.emailET)
    EditText emailET;

    @BindView(R.id.passwordET)
    EditText passwordET;


    @BindView(R.id.forgotPasswordBTN)
    View forgotPasswordBTN;

    private LandingActivity landingActivity;

    public static LoginFragment newInstance()
    {
        LoginFragment fragment = new LoginFragment();
        return fragment;
    }

    @Override
    public void onViewReady()
    {
        landingActivity = (LandingActivity) getContext();
        landingActivity.setTitle("LOG IN");
        landingActivity.showBackButton(false);

        nextBTN.setOnClickListener(this);
        forgotPasswordBTN.setOnClickListener(this);
        keyBoardActionDone();
        getSettings();
    }

    public void keyBoardActionDone()
    {
        // The request fires on key-down only and the key is consumed, so one Enter press sends one
        // login.
        passwordET.setOnKeyListener((v, keyCode, event) -> {
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER))
            {
                attemptLogin();
                return true;
            }
            return false;
        });
    }


    private void getSettings()
    {
        Settings.getDefault().app(getContext());
    }


    private void attemptLogin()
    {
        // The fields are sent as typed with no local check; for empty input the server decides,
        // and its message is shown on failure.
        Auth.getDefault().login(getContext(), emailET.getText().toString(), passwordET.getText().toString());
    }

    @Override
    public void onStart()
    {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop()
    {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public int onLayoutSet()
    {
        return R.layout.fragment_login;
    }

    @Subscribe
    public void onResponse(Auth.LoginResponse response)
    {
        SingleTransformer transformer = response.getData(SingleTransformer.class);

        if (transformer.status)
        {
            // On success the token is stored under "authorization" before the user model, and
            // transformer.data must be a UserModel for these casts to hold.
            UserData.insert("authorization", transformer.token);
            UserData.insert((UserModel) transformer.data, getActivity());
            // The role comes from the user just returned, not from stored data.
            redirect(((UserModel) transformer.data).type);
        }
        else
            ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), transformer.msg);
    }

    @Subscribe
    public void onResponse(Settings.AppSettingsResponse response)
    {
        SettingsTransformer transformer = response.getData(SettingsTransformer.class);

        // On a false status the settings request is simply sent again.
        if (transformer.status)
        {
            // The local tables are refreshed before the version check, so they are updated even
            // when the update prompt then ends the app.
            updateCountries(transformer.countries);
            updateCurrency(transformer.currencies);

            // Server reports a newer Android version than this build
            if (transformer.version.android > 62)
            {
                // Every choice in this dialog ends the process; OK first opens the store page for
                // this package and falls back to the web store page when no app handles the market
                // scheme.
                ConfirmationDialog.newInstance(getString(R.string.app_outdated), getString(R.string.update), getString(R.string.close_app),
                        new ConfirmationDialog.Listener()
                        {
                            @Override
                            public void onOkClicked(Object data)
                            {
                                String packageName = getActivity().getPackageName();
                                try
                                {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                                }
                                catch (ActivityNotFoundException anfe)
                                {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                                }

                                // killProcess runs as soon as startActivity returns, ending this
                                // app while the store opens.
                                Process.killProcess(Process.myPid());
                            }

                            @Override
                            public void onCancelClicked(Object data)
                            {
                                Process.killProcess(Process.myPid());
                            }

                            @Override
                            public void onClose(Object data)
                            {
                                Process.killProcess(Process.myPid());
                            }
                        }).show(getChildFragmentManager(), "version_checking");
            }
            else
                authenticated();
        }
        else
            getSettings();
    }

    private void updateCountries(List<CountryModel> countries)
    {
        // The work runs in one transaction: existing countries are deleted and rebuilt from the
        // server list, and if anything throws before the commit, finally cancels so the old rows
        // remain.
        Realm realm = Realm.getDefaultInstance();
        try
        {
            realm.beginTransaction();

            realm.where(CountryLocal.class).findAll().deleteAllFromRealm();

            CountryLocal countryLocal;
            for (CountryModel model : countries)
            {
                // The primary key comes from CountryLocal.getNextID(), while the server's id goes
                // into the separate id field.
                countryLocal = realm.createObject(CountryLocal.class, CountryLocal.getNextID());
                countryLocal.id = model.id;
                countryLocal.country_name = model.country_name;
                countryLocal.iso = model.iso;
                countryLocal.contact_code = model.contact_code;

                CityLocal cityLocal;
                // model.cities.data must not be null; each city is created and linked into this
                // country's cities list.
                for (CityModel cityModel : model.cities.data)
                {
                    cityLocal = realm.createObject(CityLocal.class, CityLocal.getNextID());
                    cityLocal.name = cityModel.name;
                    cityLocal.is_active = cityModel.is_active;
                    countryLocal.cities.add(cityLocal);
                }
            }

            realm.commitTransaction();
        }
        finally
        {
            // After a successful commit no transaction is open, so this cancels only on failure;
            // close runs in both cases.
            if (realm.isInTransaction())
                realm.cancelTransaction();
            realm.close();
        }
    }

    private void updateCurrency(List<CurrencyModel> currencies)
    {
        // The same delete-and-rebuild as updateCountries, applied to currencies in a single
        // transaction.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        realm.where(CurrencyLocal.class).findAll().deleteAllFromRealm();

        CurrencyLocal currencyLocal;
        for (CurrencyModel model : currencies)
        {
            currencyLocal = realm.createObject(CurrencyLocal.class, CurrencyLocal.getNextID());
            currencyLocal.id = model.id;
            currencyLocal.code = model.code;
            currencyLocal.name = model.name;
        }

        realm.commitTransaction();
        realm.close();
    }

    private void authenticated()
    {
        // Only an existing login redirects; otherwise the user stays on the form.
        if (UserData.isLogin())
        {
            redirect(UserData.getUserModel().type);
        }

         dd("Is Login "+UserData.isLogin());
    }

    private void redirect(String role)
    {
        dd(role);

        // Each known role maps to a value from 0 to 4, and all of them open the same "home"
        // screen; an unknown role keeps -1 and nothing happens, so "guest" leaves the user on the
        // login form.
        int type = -1;
        switch (role)
        {
            case "venue_manager":
                type = 0;
                break;
            case "venue_owner":
                type = 1;
                break;
            case "front_of_house":
                type = 2;
                break;
            case "manager":
                type = 3;
                break;
            case "floor_staff":
                type = 4;
                break;
        }

        switch (type)
        {
            case 1:
            case 0:
            case 2:
            case 3:
            case 4:
                landingActivity.startVenueMainActivity("home");
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.forgotPasswordBTN:
                // The host activity handles the move to the reset screen.
                landingActivity.openForgotPasswordFragment();
                break;

            case R.id.nextBTN:
                attemptLogin();
                break;
        }
    }
}
