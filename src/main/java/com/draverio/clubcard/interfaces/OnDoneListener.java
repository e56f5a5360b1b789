package com.draverio.clubcard.interfaces;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Default response listener interface for retrofit
 * all override methods are default if class needs not any requirements
 * Class only requires the onDone method,
 * to get callback when the online operation completed.
 *
 * @param <T> Model object type
 */
public interface OnDoneListener<T> extends Callback<T> {
    /**
     * override method for retrofit,
     * Called when service successfully communicated with server
     * onDone(...) will be called when this method executed
     *
     * @param call     request method
     * @param response Success response
     */
    @Override
    default void onResponse(Call<T> call, Response<T> response) {
        // Logs every response code at error level, including successes; the catch stops a logging
        // failure from skipping onDone.
        try {
            Log.e(getClass().getSimpleName(), "onResponse: " + response.code());
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "onFailure: ", e);
        }
        // Retrofit calls onResponse for any HTTP reply, so receivers must check the response code;
        // t is always null here.
        onDone(call, response, null);
    }

    /**
     * override method for retrofit,
     * Called when service failed with server
     * onDone(...) will be called when this method executed
     *
     * @param call    request method
     * @param t Error
     */
    @Override
    default void onFailure(Call<T> call, Throwable t) {
        try {
            // Logging is wrapped the same way, so onDone still runs if logging throws.
            Log.e(getClass().getSimpleName(), "onFailure: ", t);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "onFailure: ", e);
        }
        // On failure the response is always null and t carries the error.
        onDone(call, null, t);
    }

    /**
     * non-implemented method in activity fragment or somewhere
     * Receives 3 parameters
     * first parameter >> the service's original request
     * second parameter >> Service response if its success
     * third parameter >> Error if its failed
     *
     * @param call    request object
     * @param response response object, null on failure
     * @param t error, null on response
     */
    void onDone(Call<T> call, Response<T> response, Throwable t);
}
