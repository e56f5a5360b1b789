/*
 * Wraps a county list: getResponse().getCounties() reaches the CountyModel list, and either level
 * may be null when it was not filled in.
 */
package com.draverio.clubcard.models.list.location;

import java.util.List;

public class CountyResponse {
    private SubResponse Response;

    public SubResponse getResponse() {
        return Response;
    }

    public class SubResponse {
        List<CountyModel> Counties;

        public List<CountyModel> getCounties() {
            return Counties;
        }
    }

}
