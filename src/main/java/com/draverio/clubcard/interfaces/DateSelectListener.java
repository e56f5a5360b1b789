/*
 * Callback receiving a Date plus an untyped extra object per selection.
 */
package com.draverio.clubcard.interfaces;

import java.util.Date;

public interface DateSelectListener {
    void onSelectDate(Date date,Object object);
}
