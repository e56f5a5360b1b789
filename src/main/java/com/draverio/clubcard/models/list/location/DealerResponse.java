/*
 * Wraps a dealer list: getResponse().getDealers() reaches the DealerModel list, and either level
 * may be null when it was not filled in.
 */
package com.draverio.clubcard.models.list.location;

import java.util.List;

public class DealerResponse {
    private SubResponse Response;

    public SubResponse getResponse() {
        return Response;
    }

    public class SubResponse {
        List<DealerModel> Dealers;

        public List<DealerModel> getDealers() {
            return Dealers;
        }
    }


}
