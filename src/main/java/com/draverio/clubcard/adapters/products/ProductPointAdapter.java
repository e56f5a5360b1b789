/*
 * Supplies the rows of a RecyclerView that lists products with their point values: each row is
 * inflated from product_point_item_view and wrapped in a ProductPointViewHolder, which fills it
 * from a Product.
 */
package com.draverio.clubcard.adapters.products;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draverio.clubcard.R;
import com.draverio.clubcard.adapters.base.BaseRecyclerViewAdapter;
import com.draverio.clubcard.models.list.products.Product;

import java.util.List;

public class ProductPointAdapter extends BaseRecyclerViewAdapter<Product, ProductPointViewHolder>
{
    public ProductPointAdapter(Context context, List<Product> list)
    {
        super(context, list);
    }

    @Override
    public ProductPointViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; the parent
        // is passed so the row's layout params are built for it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.product_point_item_view, viewGroup, false);
        return new ProductPointViewHolder(view);
    }
}
