/*
 * Runs two app-wide status checks, system maintenance and app version, through a UtilRepository
 * and reports each to a ConditionListener. A reply with status 200 and a body arrives as that body
 * with true; any other outcome, including a null response, arrives as null with false and no error
 * detail.
 */
package com.draverio.clubcard.viewmodels;

import com.draverio.clubcard.db.api.Db;
import com.draverio.clubcard.db.repositories.UtilRepository;
import com.draverio.clubcard.interfaces.ConditionListener;
import com.draverio.clubcard.interfaces.OnDoneListener;
import com.draverio.clubcard.models.util.AppVersionResponse;
import com.draverio.clubcard.models.util.SystemMaintenanceResponse;

public class UtilViewModel {

    private UtilRepository repository;

    public UtilViewModel() {
        // Unlike UserViewModel, this builds its Db without a context.
        this.repository = new Db().getUtilRepository();
    }

    public void checkSystemMaintenance(ConditionListener<SystemMaintenanceResponse> listener) {
        repository.checkSystemMaintenance().enqueue((OnDoneListener<SystemMaintenanceResponse>) (call, response, error) -> {
            // request success
            if (response != null && response.code() == 200 && response.body() != null) {
                listener.onDone(response.body(), true);
            }
            // request failed
            else {
                listener.onDone(null, false);
            }
        });
    }

    public void checkAppVersion(ConditionListener<AppVersionResponse> listener) {
        // The same two fixed string arguments are sent on every call; nothing from the caller is
        // passed to the repository.
        repository.checkAppVersion("1", "1").enqueue((OnDoneListener<AppVersionResponse>) (call, response, error) -> {
            // request success; the caller reads Required from the body
            if (response != null && response.code() == 200 && response.body() != null) {
                listener.onDone(response.body(), true);
            }
            // request failed
            else {
                listener.onDone(null, false);
            }
        });
    }
}
