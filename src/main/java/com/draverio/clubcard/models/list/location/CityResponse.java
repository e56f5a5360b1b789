/*
 * Wraps a city list: getResponse().getCities() reaches the CityModel list, and either step may
 * give null if it was never filled.
 */
package com.draverio.clubcard.models.list.location;

import java.util.List;

public class CityResponse {

    private SubResponse Response;

    public SubResponse getResponse() {
        return Response;
    }

    public class SubResponse {
        public List<CityModel> Cities;

        public List<CityModel> getCities() {
            return Cities;
        }

    }


}
