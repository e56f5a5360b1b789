package com.draverio.clubcard.models.transactions;

import com.draverio.clubcard.models.list.ListItem;

/**
 * Gson list item of "Id" and "Name".
 */
public class TransactionType extends ListItem<TransactionType> {
}
