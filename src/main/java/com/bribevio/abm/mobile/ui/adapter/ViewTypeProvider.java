/*
 * Declares one method through which an implementer reports an integer view type.
 */
package com.bribevio.abm.mobile.ui.adapter;

public interface ViewTypeProvider {

    int getViewType();

}
