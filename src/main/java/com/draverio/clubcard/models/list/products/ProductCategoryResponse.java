/*
 * Wraps a product category list: the Response key fills a ProductResult, whose ProductCategories
 * key becomes the list. The setter replaces that list and returns this for chaining.
 */
package com.draverio.clubcard.models.list.products;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductCategoryResponse {
    /**
     * This field is package-private, unlike the other fields, so code in the same package can read
     * it directly.
     */
    @SerializedName("Response")
    ProductResult response;

    public ProductResult getResponse() {
        return response;
    }

    public class ProductResult {
        @SerializedName("ProductCategories")
        private List<ProductCategory> productCategories;

        public List<ProductCategory> getProductCategories() {
            return productCategories;
        }

        public ProductResult setProductCategories(List<ProductCategory> productCategories) {
            this.productCategories = productCategories;
            return this;
        }
    }
}
