/*
 * Screen where a user enters an email to request a password reset. onViewReady titles the host
 * LandingActivity and wires both the send button and the Enter or D-pad-center key on the email
 * field, and each of these calls Auth.forgotPassword with the typed email. Replies arrive as
 * EventBus events, so the fragment listens only between onStart and onStop. A successful reply
 * shows a confirmation whose close returns to the previous screen; a failed one shows the server
 * message.
 */
package live.gem.coreapp.android.fragment.landing;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.LandingActivity;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.server.request.Auth;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.server.transformer.BaseTransformer;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ForgotPasswordFragment extends BaseFragment implements View.OnClickListener
{
    public static final String TAG = ForgotPasswordFragment.class.getName().toString();

    @BindView(R.id.sendBTN)
    View sendBTN;

    @BindView(R.id.emailET)
    EditText emailET;

    private LandingActivity landingActivity;

    public static ForgotPasswordFragment newInstance()
    {
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        return fragment;
    }

    @Override
    public void onViewReady()
    {
        // getContext() must be a LandingActivity, or this cast throws ClassCastException.
        landingActivity = (LandingActivity) getContext();
        landingActivity.setTitle("FORGOT PASSWORD");
        landingActivity.showBackButton(true);
        keyBoardActionDone();


        sendBTN.setOnClickListener(this);

    }

    public void keyBoardActionDone()
    {
        emailET.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Only the key-down event sends the request, so one press does not also send on
                // key-up; returning true consumes the key.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER))
                {

                    Auth.getDefault().forgotPassword(getContext(),emailET.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // EventBus delivers nothing while the fragment is unregistered, so a reply that arrives
        // after onStop is not handled here.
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
        return R.layout.fragment_forgot_password;
    }

    /**
     * On this screen a login reply is only logged, at error level, with its server message.
     */
    @Subscribe
    public void onResponse(Auth.LoginResponse response)
    {
        SingleTransformer transformer = response.getData(BaseTransformer.class);

       Log.e("Message",transformer.msg);


    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.sendBTN:
                Auth.getDefault().forgotPassword(getContext(),emailET.getText().toString());
                break;
        }
    }

    @Subscribe
    public void onResponse(Auth.ForgotPasswordResponse response)
    {
        BaseTransformer transformer = response.getData(BaseTransformer.class);

        // status chooses between a dialog with its own close handling and a plain message dialog.
        if (transformer.status)
        {
            ConfirmationDialog.newInstance().setMessage(transformer.msg).setListener(new ConfirmationDialog.Listener()
            {
                @Override
                public void onOkClicked(Object data)
                {

                }

                @Override
                public void onCancelClicked(Object data)
                {

                }

                // The OK and Cancel callbacks are empty; going back happens only in onClose.
                @Override
                public void onClose(Object data)
                {
                    landingActivity.onBackPressed();
                }
            }).show(getChildFragmentManager(), ConfirmationDialog.TAG);

        }else{
            ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), transformer.msg);
        }

    }

}
