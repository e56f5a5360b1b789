package com.draverio.clubcard.models.gift;

import com.draverio.clubcard.models.list.ListItem;

/**
 * Gson list item of "Id" and "Name".
 */
public class GiftCategory extends ListItem<GiftCategory> {
}
