package com.draverio.clubcard.interfaces;

import com.draverio.clubcard.models.error.ErrorBody;

/**
 * Listener interface for Applications internal services.
 * Object type should specified as model class,
 * Or can set whatever you want to allow to work with its object.
 *
 * @param <M> Model object type || can be anything
 */
public interface ResponseListener<M> {
    /**
     * Default Callback interface method for application services
     * Always receives 3 parameters.
     * Response object type specified as generic
     * Or can set whatever you want to allow to work with its object.
     *
     * @param response Response object
     * @param success Status of the response
     * @param errorBody In case of failure if applicable
     */
    void onDone(M response, boolean success, ErrorBody errorBody);
}
