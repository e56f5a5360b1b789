/*
 * Retrofit interface for the authentication endpoints: sending and verifying a one-time code,
 * checking an identity number, creating an account through two API versions, logging in for a
 * token and changing a password. Each method returns a Retrofit Call that has not run yet, and the
 * caller must execute or enqueue it. JSON bodies are converted by whatever converter the Retrofit
 * instance was built with.
 */
package com.draverio.clubcard.db.repositories;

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

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AuthRepository {

    /**
     * Asks the server to send a code; the same response type also comes back from the verify call
     * below.
     */
    @POST("/api/v1/OTPCodeSend")
    Call<OtpResponseModel> sendOtp(@Body OtpRequestModel otpRequestModel);

    @POST("/api/v1/OTPCodeVerify")
    Call<OtpResponseModel> sendOtpVerify(@Body OtpVerifyRequestModel otpVerifyRequestModel);

    @POST("/api/v1/IdentityNumberVerify")
    Call<TcVerifyResponse> verifyTc(@Body TcVerifyRequest tcVerifyRequest);

    /**
     * Same request model and response as register, but on the v2 path, so the caller picks the
     * server version by picking the method.
     */
    @POST("/api/v2/UserCreate")
    Call<RegisterResponse> registerV2(@Body RegisterModel registerModel);

    @POST("/api/v1/UserCreate")
    Call<RegisterResponse> register(@Body RegisterModel registerModel);

    @FormUrlEncoded
    @POST("/Token")
    Call<LoginResponse> login(@Field("grant_type") String grantType, @Field("username") String username, @Field("password") String password);

    /**
     * The new and old password details travel in the request object, not in the path.
     */
    @POST("/api/v1/PasswordChange")
    Call<PasswordChangeResponse> changePassword(@Body PasswordChangeRequest passwordChangeRequest);

}
