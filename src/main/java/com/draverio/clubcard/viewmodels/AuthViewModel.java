/*
 * Sends authentication requests through an AuthRepository and reports each outcome to a
 * ResponseListener as (body, ok, error). Every method enqueues its call and applies the same rule
 * in the callback. Only a present response with code 200 and a non-null body counts as success.
 * Anything else gives (null, false, ErrorBody.fromResponse(response)).
 */
package com.draverio.clubcard.viewmodels;

import android.content.Context;

import androidx.annotation.NonNull;

import com.draverio.clubcard.db.api.Db;
import com.draverio.clubcard.db.repositories.AuthRepository;
import com.draverio.clubcard.interfaces.OnDoneListener;
import com.draverio.clubcard.interfaces.ResponseListener;
import com.draverio.clubcard.models.auth.PasswordChange.PasswordChangeRequest;
import com.draverio.clubcard.models.auth.PasswordChange.PasswordChangeResponse;
import com.draverio.clubcard.models.auth.login.LoginResponse;
import com.draverio.clubcard.models.auth.otp.OtpRequestModel;
import com.draverio.clubcard.models.auth.otp.OtpResponseModel;
import com.draverio.clubcard.models.auth.otp.OtpVerifyRequestModel;
import com.draverio.clubcard.models.auth.register.RegisterModel;
import com.draverio.clubcard.models.auth.register.RegisterResponse;
import com.draverio.clubcard.models.auth.verifyTc.TcVerifyRequest;
import com.draverio.clubcard.models.auth.verifyTc.TcVerifyResponse;
import com.draverio.clubcard.models.error.ErrorBody;

public class AuthViewModel {

    private AuthRepository repository;

    /**
     * The no-argument form takes Db's plain auth repository and the context form takes its bearer
     * one; every request below goes through whichever was chosen.
     */
    public AuthViewModel() {
        repository = new Db().getAuthRepository();
    }

    public AuthViewModel(Context context) {
        repository = new Db(context).getBearerAuthRepository();
    }

    public void sendOtp(OtpRequestModel body, @NonNull ResponseListener<OtpResponseModel> responseListener) {
        repository.sendOtp(body).enqueue((OnDoneListener<OtpResponseModel>) (call, response, t) -> {
            // The code must be exactly 200, so a 201 or 204 reply is reported as failure even when
            // it has a body.
            if (response != null && response.code() == 200 && response.body() != null) {
                responseListener.onDone(response.body(), true, null);
            } else {
                // When the call failed without a reply, response is null here and is handed to
                // ErrorBody.fromResponse unchanged.
                responseListener.onDone(null, false, ErrorBody.fromResponse(response));
            }
        });
    }

    public void changePassword(PasswordChangeRequest body, @NonNull ResponseListener<PasswordChangeResponse> responseListener) {
        // Same success test as sendOtp; a 200 with an empty body also lands in the error branch.
        repository.changePassword(body).enqueue((OnDoneListener<PasswordChangeResponse>) (call, response, t) -> {
            if (response != null && response.code() == 200 && response.body() != null) {
                responseListener.onDone(response.body(), true, null);
            } else {
                responseListener.onDone(null, false, ErrorBody.fromResponse(response));
            }
        });
    }

    public void register(RegisterModel body, @NonNull ResponseListener<RegisterResponse> responseListener) {
        // Success passes the RegisterResponse body straight through to the listener with true and
        // a null error.
        repository.register(body).enqueue((OnDoneListener<RegisterResponse>) (call, response, t) -> {
            if (response != null && response.code() == 200 && response.body() != null) {
                responseListener.onDone(response.body(), true, null);
            } else {
                responseListener.onDone(null, false, ErrorBody.fromResponse(response));
            }
        });
    }

    public void registerV2(RegisterModel body, @NonNull ResponseListener<RegisterResponse> responseListener) {
        // Only the repository method differs from register; the body and the listener are handled
        // the same way.
        repository.registerV2(body).enqueue((OnDoneListener<RegisterResponse>) (call, response, t) -> {
            if (response != null && response.code() == 200 && response.body() != null) {
                responseListener.onDone(response.body(), true, null);
            } else {
                responseListener.onDone(null, false, ErrorBody.fromResponse(response));
            }
         });
    }

    public void verifyTc(TcVerifyRequest body, @NonNull ResponseListener<TcVerifyResponse> responseListener) {
        // The TcVerifyRequest goes out unchanged, and the outcome rule matches the other methods.
        repository.verifyTc(body).enqueue((OnDoneListener<TcVerifyResponse>) (call, response, t) -> {
            if (response != null && response.code() == 200 && response.body() != null) {
                responseListener.onDone(response.body(), true, null);
            } else {
                responseListener.onDone(null, false, ErrorBody.fromResponse(response));
            }
        });
    }

    public void login(String id, String password, @NonNull ResponseListener<LoginResponse> responseListener) {
        // The fixed string "password" is passed first, ahead of the caller's id and password.
        repository.login("password", id, password).enqueue((OnDoneListener<LoginResponse>) (call, response, t) -> {
            if (response != null && response.code() == 200 && response.body() != null) {
                responseListener.onDone(response.body(), true, null);
            } else {
                responseListener.onDone(null, false, ErrorBody.fromResponse(response));
            }
        });
    }

    public void sendOtpVerify(OtpVerifyRequestModel body, @NonNull ResponseListener<OtpResponseModel> responseListener) {
        // Uses the same OtpResponseModel type as sendOtp and sends the OtpVerifyRequestModel body
        // as given.
        repository.sendOtpVerify(body).enqueue((OnDoneListener<OtpResponseModel>) (call, response, t) -> {
            if (response != null && response.code() == 200 && response.body() != null) {
                responseListener.onDone(response.body(), true, null);
            } else {
                responseListener.onDone(null, false, ErrorBody.fromResponse(response));
            }
        });
    }

}
