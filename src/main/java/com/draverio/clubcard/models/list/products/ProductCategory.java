package com.draverio.clubcard.models.list.products;

import com.draverio.clubcard.models.list.ListItem;

/**
 * Gson list item of "Id" and "Name".
 */
public class ProductCategory extends ListItem<ProductCategory> {
}
