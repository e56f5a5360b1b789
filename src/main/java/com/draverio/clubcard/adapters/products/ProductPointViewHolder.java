/*
 * Fills one product row with the product name and four point values (the clerk point and the
 * end-user standard, silver and gold points), all run through the same number formatting.
 */
package com.draverio.clubcard.adapters.products;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draverio.clubcard.R;
import com.draverio.clubcard.adapters.base.BaseViewHolder;
import com.draverio.clubcard.models.list.products.Product;
import com.draverio.clubcard.tools.helper.S;

class ProductPointViewHolder extends BaseViewHolder<Product>
{
    @BindView(R.id.title) TextView title;
    @BindView(R.id.t_point) TextView t_point;
    @BindView(R.id.u_point) TextView u_point;
    @BindView(R.id.s_point) TextView s_point;
    @BindView(R.id.g_point) TextView g_point;

    ProductPointViewHolder(View itemView)
    {
        super(itemView);
        // bind must run here, before any onBind, because onBind dereferences all five @BindView
        // fields.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBind(Product product, int pos)
    {
        title.setText(product.getProductName());
        t_point.setText(formatNumber(product.getClerkPoint()));
        u_point.setText(formatNumber(product.getEndUserPointStandart()));
        s_point.setText(formatNumber(product.getEndUserPointSilver()));
        g_point.setText(formatNumber(product.getEndUserPointGold()));
    }

    /**
     * Chooses between two renderings of a double, and S.isInteger(point) picks which one is used.
     * The (int) cast with %d prints 12.0 as "12", while point + "" always keeps a decimal part, as
     * in "12.0" or "12.5". The cast drops any fraction and clamps values beyond the int range.
     */
    private String formatNumber(double point)
    {
        if (S.isInteger(point))
        {
            return String.format("%d", (int) point);
        }
        else
        {
            return point + "";
        }
    }
}
