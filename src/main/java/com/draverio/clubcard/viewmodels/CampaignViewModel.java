/*
 * Holds a CampaignRepository taken from a newly built Db; it defines no request methods of its
 * own.
 */
package com.draverio.clubcard.viewmodels;

import android.content.Context;

import com.draverio.clubcard.db.api.Db;
import com.draverio.clubcard.db.repositories.CampaignRepository;

public class CampaignViewModel {

    private CampaignRepository repository;

    public CampaignViewModel(Context context) {
        repository = new Db().getCampaignRepository();
    }

}
