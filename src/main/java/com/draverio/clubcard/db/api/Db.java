/*
 * Creates the Retrofit service interfaces for the app's repositories. Each getter calls
 * retrofit(bearer), which builds a new OkHttp client and Retrofit instance, so nothing is shared
 * or cached between repositories. Responses are delivered on the main thread, and Gson reads Date
 * fields with DATE_FORMAT. The bearer repositories read the stored token on every request, so a
 * token saved after the repository was made is still picked up.
 */
package com.draverio.clubcard.db.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;
import com.draverio.clubcard.db.repositories.AuthRepository;
import com.draverio.clubcard.db.repositories.CampaignRepository;
import com.draverio.clubcard.db.repositories.ListRepository;
import com.draverio.clubcard.db.repositories.UserRepository;
import com.draverio.clubcard.db.repositories.UtilRepository;
import com.draverio.clubcard.tools.helper.DataSource;
import com.draverio.clubcard.tools.helper.Routes;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit repositories. Plain repositories send the API user's Basic credentials;
 * the bearer ones, from Db(Context), send the stored access token. The system property
 * "clubcard.api" replaces Routes.BASE_URL.
 */
public class Db {
    public static final String DATE_FORMAT = "dd-MM-yyyy";

    private final Context context;

    public Db() {
        // With no context, the bearer repositories of this instance send no Authorization header
        // at all.
        this(null);
    }

    public Db(Context context) {
        this.context = context;
    }

    /**
     * The interceptor picks the header per request. Without bearer it is always Basic with the API
     * user's credentials. With bearer, a context and a stored token, it is "Bearer " plus the
     * token. With bearer but no context or no token, the request goes out unchanged.
     */
    private Retrofit retrofit(boolean bearer) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            // A new DataSource is built on each request so that the current stored token is read,
            // not one captured when the client was built.
            String token = bearer && context != null ? new DataSource(context).getToken() : null;
            String authorization = bearer
                    ? (token == null ? null : "Bearer " + token)
                    : Credentials.basic(Routes.USER_NAME, Routes.USER_PASSWORD);
            if (authorization == null) return chain.proceed(chain.request());
            return chain.proceed(chain.request().newBuilder().header("Authorization", authorization).build());
        }).build();
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("clubcard.api", Routes.BASE_URL))
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setDateFormat(DATE_FORMAT).create()))
                .build();
    }

    public AuthRepository getAuthRepository() {
        return retrofit(false).create(AuthRepository.class);
    }

    public AuthRepository getBearerAuthRepository() {
        return retrofit(true).create(AuthRepository.class);
    }

    /**
     * UserRepository has only a bearer variant, so its calls need the Context constructor and a
     * saved token to be authorised.
     */
    public UserRepository getUserRepository() {
        return retrofit(true).create(UserRepository.class);
    }

    public ListRepository getListRepository() {
        return retrofit(false).create(ListRepository.class);
    }

    public ListRepository getBearerListRepository() {
        return retrofit(true).create(ListRepository.class);
    }

    public UtilRepository getUtilRepository() {
        return retrofit(false).create(UtilRepository.class);
    }

    public CampaignRepository getCampaignRepository() {
        return retrofit(false).create(CampaignRepository.class);
    }
}
