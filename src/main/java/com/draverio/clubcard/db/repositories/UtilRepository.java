/*
 * Retrofit GET endpoints that check whether the app version is accepted for an OS type and whether
 * the system is in maintenance.
 */
package com.draverio.clubcard.db.repositories;

import com.draverio.clubcard.models.util.AppVersionResponse;
import com.draverio.clubcard.models.util.SystemMaintenanceResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface UtilRepository {

    /**
     * Both values are strings placed into the path in order, OS type first and then the version.
     */
    @GET("/api/v1/AppVersion/{OSTypeId}/{VersionNo}")
    Call<AppVersionResponse> checkAppVersion(@Path("OSTypeId") String osType, @Path("VersionNo") String versionNo);

    @GET("/api/v1/SystemMaintenance")
    Call<SystemMaintenanceResponse> checkSystemMaintenance();
}
