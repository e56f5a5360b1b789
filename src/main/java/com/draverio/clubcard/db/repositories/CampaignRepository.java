/*
 * Declares an empty interface with no endpoint methods.
 */
package com.draverio.clubcard.db.repositories;

public interface CampaignRepository {
}
