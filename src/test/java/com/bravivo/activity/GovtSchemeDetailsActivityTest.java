/*
 * Reruns every inherited crop details test on the scheme details screen, swapping in its screen
 * class, data node, list id and title id.
 */
package com.bravivo.activity;

import com.bravivo.R;

/** The scheme details screen's own code, through the same jobs as the crop details screen. */
public class GovtSchemeDetailsActivityTest extends CropsDetailsActivityTest {

    public GovtSchemeDetailsActivityTest() {
        screenClass = GovtSchemeDetailsActivity.class;
        node = "govt_scheme_details";
        listId = R.id.recycler_view_govt;
        titleId = R.id.tv_govt_scheme_name;
    }
}
