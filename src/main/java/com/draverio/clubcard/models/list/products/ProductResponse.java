/*
 * Wraps a product list: Gson fills Response into a ProductResult, whose Products key becomes the
 * Product list, which callers reach through getResponse().getProducts().
 */
package com.draverio.clubcard.models.list.products;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductResponse {
    @SerializedName("Response")
    private ProductResult response;

    public ProductResult getResponse() {
        return response;
    }

    public class ProductResult {
        @SerializedName("Products")
        private List<Product> products;

        public List<Product> getProducts() {
            return products;
        }
    }
}
