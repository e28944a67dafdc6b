/*
 * Runs a two-step OTP sign-in: send asks the server for a code for the typed number, verify
 * submits that number with the typed code, and each reply goes to an OtpCallback that shows the
 * server's message. Only a successful verify reply leads on to CheckUserInfo's login-details
 * fetch, and only if that finds details does the story list replace the form.
 */
package com.obdafen.bhoutik.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obdafen.bhoutik.R;
import com.obdafen.bhoutik.api.OtpResponse;
import com.obdafen.bhoutik.api.RetrofitClient;
import com.obdafen.bhoutik.fragment.UGCListFragment;
import com.obdafen.bhoutik.other.CheckUserInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs the user in with an OTP, then shows their uploaded stories.
 */
public class MainActivity extends FragmentActivity {

    public static View songProgressLayout;

    private EditText msisdn;
    private EditText otp;
    private TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        songProgressLayout = findViewById(R.id.songProgressLayout);
        msisdn = findViewById(R.id.et_msisdn);
        otp = findViewById(R.id.et_otp);
        message = findViewById(R.id.tv_message);

        // A send reply is given null as its number, so it never signs anyone in, even when its
        // result is success.
        findViewById(R.id.btn_send_otp).setOnClickListener(v -> RetrofitClient.Companion.getInstance(this).getApi()
                .sendOTP(msisdn.getText().toString(), "android").enqueue(new OtpCallback(null)));
        findViewById(R.id.btn_verify).setOnClickListener(v -> {
            // Read at click time, so login details are later fetched for this value, not for
            // whatever the field holds when the reply arrives.
            String number = msisdn.getText().toString();
            RetrofitClient.Companion.getInstance(this).getApi()
                    .verifyOTP(number, otp.getText().toString()).enqueue(new OtpCallback(number));
        });
    }

    /**
     * Shows the server's message; for a verified code, signs the user in and opens the story list.
     * Retrofit may call back off the main thread, so views are touched through runOnUiThread.
     */
    private class OtpCallback implements Callback<OtpResponse> {
        private final String verifiedMsisdn;

        OtpCallback(String verifiedMsisdn) {
            this.verifiedMsisdn = verifiedMsisdn;
        }

        @Override
        public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
            OtpResponse body = response.body();
            // The conditions short-circuit, so the synchronous login-details request runs only
            // after a successful verify reply. If that request finds no details, the message is
            // still shown but the list is not.
            boolean signedIn = body != null && verifiedMsisdn != null && "success".equals(body.getResult())
                    && CheckUserInfo.requestLoginDetails(verifiedMsisdn);
            runOnUiThread(() -> {
                // Retrofit gives a null body for a non-2xx reply, so the HTTP status message is
                // shown in that case.
                message.setText(body != null ? body.getMessage() : response.message());
                if (signedIn)
                    showStories();
            });
        }

        @Override
        public void onFailure(Call<OtpResponse> call, Throwable t) {
            runOnUiThread(() -> message.setText(t.getMessage()));
        }
    }

    private void showStories() {
        findViewById(R.id.login_layout).setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new UGCListFragment(), UGCListFragment.FRAGMENT_TAG)
                .commit();
    }
}
